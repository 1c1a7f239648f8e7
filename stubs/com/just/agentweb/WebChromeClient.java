// Stand-in for AgentWeb (not served): the chrome client, which moves the page's progress bar.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        agentWeb.setProgress(newProgress);
    }
}
