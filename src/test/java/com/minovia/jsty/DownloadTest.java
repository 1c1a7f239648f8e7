/*
 * Runs a local HTTP server and asks the app's JS interface to download first a missing file and
 * then an existing one. It checks the failure and completion toasts and the bytes saved. It then
 * opens the download list and takes one row through its open and delete actions.
 */
package com.minovia.jsty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovia.jsty.config.SportsConfig;
import com.minovia.jsty.ui.MainActivity;
import com.minovia.jsty.ui.activity.DownLoadListActivity;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A download asked for by the page, then the list of downloaded files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Eleven bytes long, which is why the row shows a size of 11B.
     */
    private static final byte[] REPORT = "score sheet".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    @After
    public void tearDown() {
        // Stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void pageDownloadEndsInTheListWhichOpensAndDeletesIt() throws Exception {
        server = Support.server(exchange -> Support.reply(exchange,
                exchange.getRequestURI().getPath().equals("/report.txt") ? 200 : 404, REPORT));
        MainActivity main = Support.startMain(Support.url(server) + "/version").get();
        File folder = new File(String.format(SportsConfig.ALL_PATH, "/downLoad"));
        // Registers block counts for the download folder, so StatFs queries on it report non-zero
        // space.
        ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000);
        AndroidMessageUtil page = (AndroidMessageUtil) Support.web(main).getJavascriptInterface("AndroidMessageUtil");

        page.downLoad(Support.url(server) + "/missing.txt", "missing.txt");
        // The download completes asynchronously, so the test waits for the toast instead of
        // asserting straight away.
        Support.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        page.downLoad(Support.url(server) + "/report.txt", "report.txt");
        File file = new File(folder, "report.txt");
        Support.idleUntil(() -> ("下载完成: " + file.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(REPORT, Files.readAllBytes(file.toPath()));

        DownLoadListActivity list = Robolectric.buildActivity(DownLoadListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Without a measure and layout pass the RecyclerView has no child rows, and getChildAt(0)
        // would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("report.txt", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("大小: 11B", ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertEquals("地址: " + file.getPath(), ((TextView) row.findViewById(R.id.path)).getText().toString());

        // The file is opened through a content URI, not a file path.
        row.findViewById(R.id.rl).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals("content", open.getData().getScheme());

        row.findViewById(R.id.ll_del).performClick();
        assertFalse(file.exists());
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
