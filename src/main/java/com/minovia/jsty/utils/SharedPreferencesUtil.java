/*
 * Keeps a Context and passes each read to PreferenceUtil.get with the given default; callers cast
 * the returned Object themselves.
 */
package com.minovia.jsty.utils;

import android.content.Context;

import com.minovia.mylibrary.utils.PreferenceUtil;

/**
 * The app's preferences, read through PreferenceUtil.
 */
public class SharedPreferencesUtil {
    private final Context context;

    public SharedPreferencesUtil(Context context) {
        this.context = context;
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        return PreferenceUtil.get(context, key, defaultValue);
    }
}
