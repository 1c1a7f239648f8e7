/*
 * Extends the face SDK's liveness screen. When the SDK reports a finished check, an OK status
 * starts a background comparison that POSTs JSON to AppConfig.faceCompareUrl, and any other status
 * only shows the SDK's message as a toast. On success the raw reply body is stored in preferences
 * and the screen closes; on an I/O error the screen stays open and shows a toast.
 */
package com.minovia.jsty.ui.activity;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.google.gson.JsonObject;
import com.minovia.jsty.App;
import com.minovia.jsty.config.AppConfig;
import com.minovia.jsty.utils.ToastUtils;
import com.minovia.mylibrary.utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The face SDK's liveness screen. A face taken alive is sent with the "face" extra to the portal
 * for comparison; the portal's reply is kept as "response", which MainActivity hands to the page.
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, String base64Image) {
        if (status == FaceStatusEnum.OK) {
            String face = getIntent().getStringExtra("face");
            // Network calls can't run on the main thread, so compare runs on a new thread and
            // returns to the UI through runOnUiThread.
            new Thread(() -> compare(face, base64Image)).start();
        } else {
            ToastUtils.showToast(this, message);
        }
    }

    private void compare(String face, String base64Image) {
        JsonObject body = new JsonObject();
        body.addProperty("face", face);
        body.addProperty("image", base64Image);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.faceCompareUrl).openConnection();
            // setDoOutput makes HttpURLConnection send a POST that carries the body written below.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream and the loop stops there; each pass
                // copies at most 4096 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // Stored before finish, so the screen that resumes next can already read it.
            PreferenceUtil.put(App.getInstance(), "response", reply.toString("UTF-8"));
            runOnUiThread(this::finish);
        } catch (IOException e) {
            runOnUiThread(() -> ToastUtils.showToast(this, "人脸比对失败"));
        }
    }
}
