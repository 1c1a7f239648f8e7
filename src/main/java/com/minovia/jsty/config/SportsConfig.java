/*
 * Holds one global path template, which stays null until App.onCreate assigns it.
 */
package com.minovia.jsty.config;

public class SportsConfig {
    /**
     * The app's own files folder followed by one %s for a sub folder; App.onCreate sets it.
     */
    public static String ALL_PATH;
}
