/*
 * Started through a notification's PendingIntent; it starts PushActivity and then stops itself
 * right away.
 */
package com.minovia.jsty.umeng;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minovia.jsty.ui.activity.PushActivity;

/**
 * Opens the page "urls" of a tapped push notification in PushActivity. An intent without a page
 * does nothing.
 */
public class ResulrService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check covers a start without an Intent.
        String urls = intent == null ? null : intent.getStringExtra("urls");
        if (urls != null) {
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
            startActivity(new Intent(this, PushActivity.class)
                    .putExtra("urls", urls)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // stopSelf(startId) stops only if no newer start has arrived, and START_NOT_STICKY keeps
        // the system from restarting the service.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
