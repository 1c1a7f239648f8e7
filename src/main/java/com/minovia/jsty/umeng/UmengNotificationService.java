/*
 * Each started intent that has a "url" extra becomes one notification on the "push" channel.
 * Tapping it starts ResulrService with the url under "urls", the key that service reads. The
 * service stops itself after each start.
 */
package com.minovia.jsty.umeng;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.minovia.jsty.R;

/**
 * Receives a push message (extras "title", "text" and "url") and shows it as a notification whose
 * tap goes through ResulrService to the page "url". An intent without a message does nothing.
 */
public class UmengNotificationService extends Service {
    private static final String CHANNEL_ID = "push";
    /**
     * Static counter that gives each notification its own id and PendingIntent request code; it
     * starts again from 0 when the process restarts.
     */
    private static int notificationId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26. Creating an existing channel again only updates
                // it, so this can run for every message.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = new Intent(this, ResulrService.class).putExtra("urls", url);
            int id = ++notificationId;
            // A distinct request code per notification keeps the PendingIntents apart, so each tap
            // opens its own url. With a shared code, FLAG_UPDATE_CURRENT would give every
            // notification the newest url. FLAG_IMMUTABLE is required from API 31.
            PendingIntent pendingIntent = PendingIntent.getService(this, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.icon_launcher)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("text"))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
