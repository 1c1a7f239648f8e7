/*
 * Follows a push message from UmengNotificationService's notification, through ResulrService, to
 * PushActivity showing the message's URL. It also checks that MainActivity registers for push and
 * tells the page when the app returns to the foreground.
 */
package com.minovia.jsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.minovia.jsty.ui.activity.PushActivity;
import com.minovia.jsty.umeng.ResulrService;
import com.minovia.jsty.umeng.UmengNotificationService;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A push message to the page it names, and the foreground event.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String PAGE = "https://app.sports.example/sportsPortalApp/notice.html?id=3";

    @Test
    public void messageNotificationTapOpensThePageWhichClosesOnIsback() {
        App app = App.getInstance();
        Intent message = new Intent(app, UmengNotificationService.class)
                .putExtra("title", "赛事通知").putExtra("text", "报名开始").putExtra("url", PAGE);
        // The notification takes its title from the title extra and carries the url extra through
        // to the tap.
        Robolectric.buildService(UmengNotificationService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("赛事通知", notification.extras.getString(Notification.EXTRA_TITLE));

        // The notification's content intent is a service intent; starting ResulrService with it is
        // what a tap does, and that service then starts PushActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(ResulrService.class, tap).create().startCommand(0, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());

        PushActivity push = Robolectric.buildActivity(PushActivity.class, open).setup().get();
        assertEquals(PAGE, Support.web(push).getLastLoadedUrl());
        ((AndroidMessageUtil) Support.web(push).getJavascriptInterface("AndroidMessageUtil")).goBack("isback");
        assertTrue(push.isFinishing());
    }

    @Test
    public void portalHearsTheAppReturnAndRegistersForPush() throws Exception {
        ActivityController<?> main = Support.startMain("http://127.0.0.1:9/");
        // Push registration has produced an id by the time MainActivity is set up.
        assertFalse(PushAgent.getInstance(App.getInstance()).getRegistrationId().isEmpty());
        main.pause().stop();
        main.start();
        // Stopping and restarting MainActivity calls popUp('1') on the page, telling it the app
        // has returned to the foreground.
        assertEquals("popUp('1')", Support.web(main.get()).getLastEvaluatedJavascript());
    }
}
