/*
 * Loads one quality level at a time from a JSON asset and caches it in one shared instance.
 * readQualityFile must run before getConfig, and each call replaces the level read before.
 */
package com.minovia.jsty.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the face quality levels from the asset quality_config.json, an object keyed by level.
 */
public class QualityConfigManager {
    private static final String FILE_NAME = "quality_config.json";
    private static final QualityConfigManager INSTANCE = new QualityConfigManager();
    private QualityConfig config;

    public static QualityConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the given level's settings for getConfig(), or null when the file or the level can't be
     * read.
     */
    public void readQualityFile(Context context, int qualityLevel) {
        // Cleared first, so a failed read leaves null rather than the level read before.
        config = null;
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8")) {
            // The level number becomes the key, so level 0 reads the object's "0" member, and a
            // missing key gives null. getAsJsonObject throws IllegalStateException when the file's
            // top level is not an object, and the catch below covers that.
            JsonElement level = JsonParser.parseReader(reader).getAsJsonObject().get(String.valueOf(qualityLevel));
            if (level != null) {
                config = new Gson().fromJson(level, QualityConfig.class);
            }
        } catch (IOException | JsonSyntaxException | IllegalStateException e) {
            Log.e("QualityConfigManager", "readQualityFile: " + e);
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
