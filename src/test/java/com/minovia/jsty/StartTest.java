/*
 * Starts the app the way the launcher does and follows SplashActivity through its steps. It starts
 * two services and shows the agreement dialog on the first run. Once the user agrees, it opens
 * MainActivity on the portal login page. A second launch in the same test checks that the
 * agreement is remembered and the dialog skipped.
 */
package com.minovia.jsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.minovia.jsty.ui.MainActivity;
import com.minovia.jsty.ui.activity.AgreementActivity;
import com.minovia.jsty.ui.activity.SplashActivity;
import com.minovia.jsty.umeng.ResulrService;
import com.minovia.jsty.umeng.UmengNotificationService;
import com.minovia.jsty.utils.AndroidMessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The app as a user starts it from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static ActivityController<SplashActivity> launch() {
        App app = App.getInstance();
        // Resolving the package's launch intent proves that the manifest names SplashActivity as
        // the launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Runs the main looper 1.1 seconds ahead, so anything the splash screen delays by up to
        // that long has run before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return controller;
    }

    static DialogFragment agreementDialog(SplashActivity splash) {
        // Null when no dialog was shown under the tag AgreementDialog.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
    }

    @Test
    public void firstRunAgreeOpensPortalAndLaterRunsSkipTheDialog() {
        SplashActivity splash = launch().get();
        // ResulrService is started before UmengNotificationService, and the two calls take the
        // recorded starts in that order.
        assertEquals(ResulrService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(UmengNotificationService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        DialogFragment dialog = agreementDialog(splash);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.go_app).performClick();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The activity extra tells MainActivity that it was opened from the splash screen.
        assertEquals("SplashActivity", main.getStringExtra("activity"));
        assertTrue(splash.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowWebView web = Support.web(activity);
        assertTrue(web.getLastLoadedUrl().startsWith("https://app.sports.example/sportsPortalApp/login.html"));
        assertTrue(web.getJavascriptInterface("AndroidMessageUtil") instanceof AndroidMessageUtil);

        // The agreement given above persists, so this launch goes straight to MainActivity without
        // a dialog.
        SplashActivity again = launch().get();
        assertNull(agreementDialog(again));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementIsModalItsLinksOpenThePrivacyPageAndQuitFinishes() {
        SplashActivity splash = launch().get();
        DialogFragment dialog = agreementDialog(splash);
        // Both the policy link and the agreement link open AgreementActivity on the same privacy
        // page URL.
        for (int link : new int[]{R.id.tv_zheng_ce, R.id.tv_xie_yi}) {
            dialog.getDialog().findViewById(link).performClick();
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://portal.example/portalApp/privacy.html", page.getStringExtra("url"));
        }
        assertFalse(dialog.isCancelable());
        // The dialog cannot be cancelled, so back leaves it showing; only the exit button ends the
        // splash screen.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.exit_app).performClick();
        assertTrue(splash.isFinishing());
    }
}
