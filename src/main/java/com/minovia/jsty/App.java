/*
 * Keeps process-wide setup and the face liveness settings in static fields, and counts started
 * activities so it can post a foreground or background MessageEvent. onCreate runs before any
 * screen: it sets SportsConfig.ALL_PATH, starts the toast and download libraries, then registers
 * itself for activity lifecycle callbacks.
 */
package com.minovia.jsty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.hjq.toast.ToastUtils;
import com.liulishuo.okdownload.OkDownload;
import com.minovia.jsty.config.SportsConfig;
import com.minovia.mylibrary.eventbean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the face settings and tells the pages, through MessageEvent code 10, when
 * the app comes to the foreground (true) or goes to the background (false).
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static App instance;
    /**
     * Static and mutable, so every writer shares these values, and they return to their initial
     * values when the process restarts.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static int qualityLevel = 0;
    public static boolean isLivenessRandom = false;
    public static boolean isOpenSound = true;
    public static boolean isActionLive = true;
    /**
     * Activities started and not yet stopped; only a move between 0 and 1 posts an event, so
     * starting a second screen (1 to 2) posts nothing.
     */
    private int startedActivities;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The trailing %s lets callers build a path with String.format(ALL_PATH, subFolder) under
        // the app's external files folder.
        SportsConfig.ALL_PATH = getExternalFilesDir(null).getPath() + "%s";
        ToastUtils.init(this);
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
        } catch (IllegalArgumentException alreadySet) {
            // okdownload keeps one instance per process; a second Application in the same
            // process (as in tests) keeps using it.
        }
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the count from before this start, so only the first started
        // activity posts true.
        if (startedActivities++ == 0) {
            EventBus.getDefault().post(new MessageEvent(10, true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the count after this stop, so only the last stopped activity
        // posts false.
        if (--startedActivities == 0) {
            EventBus.getDefault().post(new MessageEvent(10, false));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
