/*
 * Checks the face-verification screens against a face SDK whose licence check fails in tests. The
 * first test reads the SDK settings loaded at startup. The second goes through FaceHomeActivity's
 * agreement and error toasts. The third posts a liveness result to a local server set as the
 * compare URL.
 */
package com.minovia.jsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.minovia.jsty.config.AppConfig;
import com.minovia.jsty.manager.QualityConfigManager;
import com.minovia.jsty.ui.activity.FaceHomeActivity;
import com.minovia.jsty.ui.activity.FaceHomeAgreementActivity;
import com.minovia.jsty.ui.activity.FaceLivenessExpActivity;
import com.minovia.mylibrary.utils.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The face SDK set up from the quality file, its always refused licence, the face home screen, and
 * the liveness result sent to the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    @Test
    public void mainConfiguresTheSdkFromTheQualityFileAndTheLicenceIsRefused() throws Exception {
        // Only the setup done while MainActivity starts is checked, not the page it loads.
        Support.startMain("http://127.0.0.1:9/");
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        assertEquals(0.5f, config.get("blurnessValue"));
        assertEquals(220f, config.get("brightnessMaxValue"));
        assertEquals(18, config.get("headYawValue"));
        // The default true would come back if nothing were stored, so false shows that startup
        // recorded a failed initialisation.
        assertEquals(false, PreferenceUtil.get(App.getInstance(), "IsInitSuccess", true));
    }

    @Test
    public void faceHomeChecksAgreementAndSdkStateAndMissingLevelFails() {
        FaceHomeActivity home = Robolectric.buildActivity(FaceHomeActivity.class).setup().get();
        // The refused licence is reported as soon as the screen is created.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化失败 = " + FaceSDKManager.LICENSE_REFUSED));
        home.findViewById(R.id.but_start_gather).performClick();
        assertEquals("请先同意《人脸验证协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        home.findViewById(R.id.but_start_gather).performClick();
        // Even with the agreement ticked, the button still refuses, because the SDK never finished
        // initialising.
        assertEquals("初始化中，请稍候...", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.face_agreement).performClick();
        Intent agreement = shadowOf(home).getNextStartedActivity();
        assertEquals(FaceHomeAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        FaceHomeAgreementActivity page = Robolectric.buildActivity(FaceHomeAgreementActivity.class, agreement).setup().get();
        page.findViewById(R.id.agreement_return).performClick();
        assertTrue(page.isFinishing());

        // Stores a quality level that the quality file has no entry for, so the next
        // FaceHomeActivity finds no config and reports a parse error.
        PreferenceUtil.put(App.getInstance(), "quality_save", 9);
        Robolectric.buildActivity(FaceHomeActivity.class).setup();
        assertNull(QualityConfigManager.getInstance().getConfig());
        assertEquals("初始化失败 = json配置文件解析出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void livenessResultIsComparedByThePortalAndFailureShowsTheMessage() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        HttpServer server = Support.server(exchange -> {
            sent.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Support.reply(exchange, 200, "{res:true,msg:人脸对比成功}".getBytes(StandardCharsets.UTF_8));
        });
        // The compare URL is a static field, so setting it here sends the activity's request to
        // the local server.
        AppConfig.faceCompareUrl = Support.url(server) + "/faceCompare";
        try {
            Intent intent = new Intent(App.getInstance(), FaceLivenessExpActivity.class).putExtra("face", "100001");
            FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent).setup().get();
            // A timeout status only shows its message.
            face.onLivenessCompletion(FaceStatusEnum.Error_Timeout, "采集超时", null);
            assertEquals("采集超时", ShadowToast.getTextOfLatestToast());
            assertFalse(face.isFinishing());

            // An OK status sends the intent's face extra and the image as JSON, then stores the
            // raw reply under response and finishes. The test has to wait because the request
            // completes asynchronously.
            face.onLivenessCompletion(FaceStatusEnum.OK, "", "aW1hZ2U=");
            Support.idleUntil(face::isFinishing);
            assertEquals("{\"face\":\"100001\",\"image\":\"aW1hZ2U=\"}", sent.get());
            assertEquals("{res:true,msg:人脸对比成功}", PreferenceUtil.get(App.getInstance(), "response", ""));
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0);
        }
    }
}
