// Stand-in for AgentWeb (not served): lets the web views be inspected from a desktop browser.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebConfig {

    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
