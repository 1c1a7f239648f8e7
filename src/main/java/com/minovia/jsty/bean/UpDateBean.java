/*
 * Has getters only, so its three string fields stay null unless they are written directly;
 * versionCode is a string, not a number.
 */
package com.minovia.jsty.bean;

/**
 * The update server's answer.
 */
public class UpDateBean {
    private String versionCode;
    private String url;
    private String versionContent;

    public String getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionContent() {
        return versionContent;
    }
}
