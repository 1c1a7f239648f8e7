// Stand-in for AgentWeb (not served): how a page may open another app.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /**
         * The only way here, unlike AgentWeb.
         */
        ASK
    }
}
