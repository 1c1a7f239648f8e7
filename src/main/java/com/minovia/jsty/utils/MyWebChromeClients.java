/*
 * Calls AgentWeb's WebChromeClient first and then keeps the latest title; getTitle returns null
 * until a page has reported one.
 */
package com.minovia.jsty.utils;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

/**
 * Remembers the title of the page last shown.
 */
public class MyWebChromeClients extends WebChromeClient {
    private String title;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
