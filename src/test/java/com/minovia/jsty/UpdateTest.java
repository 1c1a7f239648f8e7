package com.minovia.jsty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.minovia.jsty.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MainActivity's update check on resume against a local update server.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APK = "new version".getBytes(StandardCharsets.UTF_8);
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    private void serve(String versionCode) throws Exception {
        server = Support.server(exchange -> {
            requests.incrementAndGet();
            byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? APK : ("{\"versionCode\":\"" + versionCode
                    + "\",\"url\":\"" + Support.url(server) + "/app.apk\",\"versionContent\":\"更快的成绩查询\"}").getBytes(StandardCharsets.UTF_8);
            Support.reply(exchange, 200, body);
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        serve("2.0");
        MainActivity main = Support.startMain(Support.url(server) + "/version").get();
        Support.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("更快的成绩查询", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());

        offer.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        Support.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        serve("1.0");
        Support.startMain(Support.url(server) + "/version");
        Support.idleUntil(() -> requests.get() == 1);
        Thread.sleep(300);
        Support.idleUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServerToasts() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Support.startMain("http://127.0.0.1:" + port + "/version");
        Support.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
