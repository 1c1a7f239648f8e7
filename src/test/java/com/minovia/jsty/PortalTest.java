/*
 * Drives MainActivity through the AndroidMessageUtil object that its WebView exposes, calling the
 * same methods the portal page calls from JavaScript. Each test then checks the screen that opens
 * or the script evaluated in return. setUp builds a fresh MainActivity for each test and keeps its
 * controller, shadow WebView and interface. Results from other activities are passed back by hand.
 */
package com.minovia.jsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minovia.jsty.ui.MainActivity;
import com.minovia.jsty.ui.activity.DownLoadListActivity;
import com.minovia.jsty.ui.activity.NewActivity;
import com.minovia.jsty.ui.activity.ScanActivity;
import com.minovia.jsty.ui.activity.ThreeActivity;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.minovia.mylibrary.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

/**
 * The portal page's requests through the JS object, as MainActivity handles them.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    /**
     * The portal's login page; several actions are checked by MainActivity reloading a URL that
     * begins with it.
     */
    private static final String HOME = "https://app.sports.example/sportsPortalApp/login.html";
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ShadowWebView web;
    private AndroidMessageUtil page;

    @Before
    public void setUp() throws Exception {
        controller = Support.startMain("http://127.0.0.1:9/");
        main = controller.get();
        web = Support.web(main);
        page = (AndroidMessageUtil) web.getJavascriptInterface("AndroidMessageUtil");
    }

    private Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String scan(Bitmap picture) throws Exception {
        page.openPage("ewm");
        Intent scanIntent = next(ScanActivity.class);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // ScanActivity starts the camera for a result as soon as it is set up, and that intent is
        // kept so the test can answer it.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The picture is written to scan.jpg in the cache folder before the camera result is
        // returned. That result carries no data, so the scanner reads the image from this file.
        try (FileOutputStream out = new FileOutputStream(new File(scan.getCacheDir(), "scan.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(scan.isFinishing());
        // The scanner's result is passed to MainActivity by hand, and MainActivity hands the text
        // to the page; the last evaluated script is what the page received.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return web.getLastEvaluatedJavascript();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanResultReachesThePageOrToasts() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("sign-in:42", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i lies at column i % 200 and row i / 200, so i = 401 is at (1, 2). Dark
            // modules become opaque black and the rest white.
            pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        assertEquals("smresult('sign-in:42')", scan(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)));

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        // An all-white image holds no code, so the scan ends with a toast instead of a script
        // call.
        scan(blank);
        assertTrue(ShadowToast.showedToast("解析二维码失败"));
    }

    @Test
    public void pageRequestsOpenTheirScreens() {
        // The styjAuthlogin prefix, followed by a space and a URL, opens ThreeActivity on that URL
        // in landscape.
        page.openPage("styjAuthlogin https://read.example/book?id=7");
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, next(ThreeActivity.class)).setup().get();
        assertEquals("https://read.example/book?id=7", Support.web(three).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, three.getRequestedOrientation());
        assertEquals("电子阅文", ((TextView) three.findViewById(R.id.toolbar_title)).getText().toString());
        three.findViewById(R.id.toolbar_menu_title_image_left).performClick();
        assertTrue(three.isFinishing());

        page.openLocal("fileManage");
        next(DownLoadListActivity.class);

        page.openPage("https://app.sports.example/sportsPortalApp/news.html");
        NewActivity news = Robolectric.buildActivity(NewActivity.class, next(NewActivity.class)).setup().get();
        assertEquals("https://app.sports.example/sportsPortalApp/news.html", Support.web(news).getLastLoadedUrl());
        assertTrue(Support.web(news).getJavascriptInterface("AndroidMessageUtil") instanceof AndroidMessageUtil);
        // A URL loaded through the interface goes into MainActivity's own WebView and leaves its
        // toolbar hidden.
        page.loadUrl("https://app.sports.example/sportsPortalApp/match.html");
        assertEquals("https://app.sports.example/sportsPortalApp/match.html", web.getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        news.findViewById(R.id.toolbar_menu_title_image_left).performClick();
        assertTrue(news.isFinishing());
        // Pausing and resuming MainActivity sends its WebView back to the login page.
        controller.pause().resume();
        assertTrue(web.getLastLoadedUrl().startsWith(HOME));

        page.copy("ticket 0815");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ticket 0815", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loginStateDeepLinkToolbarAndErrorPage() {
        // The login JSON, an account and a login id are passed in. The id is kept in preferences
        // under loginid, and the JSON is given back to the page on the next resume.
        page.setLoginState("{res:true,account:100}", "100", "u1");
        assertEquals("u1", PreferenceUtil.get(main, "loginid", ""));
        controller.pause().resume();
        assertTrue(web.getLastEvaluatedJavascript().startsWith("setLoginState('{res:true,account:100}')"));

        page.loadUrl("https://app.sports.example/sportsPortalApp/match.html");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("jsty://auth?x=account")));
        assertTrue(web.getLastLoadedUrl().startsWith(HOME));

        page.loadUrl("https://app.sports.example/sportsPortalApp/match.html");
        // The toolbar is shown by hand so that a click on its second left image can be seen to
        // hide it again and reload the login page.
        main.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        main.findViewById(R.id.toolbar_menu_title_image_two_left).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        assertTrue(web.getLastLoadedUrl().startsWith(HOME));

        WebView view = Support.webView(main.getWindow().getDecorView());
        // The proxy answers every WebResourceRequest call with whether the method is named
        // isForMainFrame. isForMainFrame therefore gives true and every other boolean method
        // false, so the error looks like a main-frame failure.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame"));
        web.getWebViewClient().onReceivedError(view, mainFrame, null);
        View refresh = main.findViewById(R.id.tv_refurbish);
        assertTrue(refresh.isShown());
        refresh.performClick();
        assertFalse(refresh.isShown());
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backGoesBackThenExitsOnTopPagesOnSecondPress() {
        WebView view = Support.webView(main.getWindow().getDecorView());
        // While the WebView can go back, the back key goes back in its history instead of leaving.
        web.setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());

        // The received page title marks a top page, where back needs a second press to exit.
        web.getWebChromeClient().onReceivedTitle(view, "登录");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序，确定退出吗", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
