/*
 * Static server addresses: a fixed face compare address and a login page template that callers
 * fill with String.format.
 */
package com.minovia.jsty.config;

public class AppConfig {
    /**
     * Shared base for the portal pages; GetWebUrls appends the login page to it.
     */
    private static final String PORTAL = "https://app.sports.example/sportsPortalApp/";

    /**
     * Where FaceLivenessExpActivity sends the face image to be compared.
     */
    public static String faceCompareUrl = "https://app.sports.example/sportsPortal/s/ajax/faceCompare";

    /**
     * The login page; the three %s are the login id, the password and the account to authorise.
     */
    public static String GetWebUrls() {
        return PORTAL + "login.html?loginid=%s&userpwd=%s&account=%s";
    }
}
