/*
 * Entry screen for face liveness capture. On create it refills the shared liveness action list,
 * pushes quality thresholds and capture settings into the Baidu face SDK config, and then starts
 * SDK initialization. The SDK callbacks set mIsInitSuccess on the UI thread. The start button
 * launches FaceLivenessExpActivity, passing on the "face" extra, only when three things hold: the
 * agreement box is checked, initialization has succeeded, and App.isActionLive is true. onDestroy
 * releases the SDK.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.minovia.jsty.App;
import com.minovia.jsty.R;
import com.minovia.jsty.manager.QualityConfig;
import com.minovia.jsty.manager.QualityConfigManager;
import com.minovia.jsty.utils.SharedPreferencesUtil;
import com.minovia.jsty.utils.ToastUtils;

public class FaceHomeActivity extends AppCompatActivity {

    /**
     * The tag is taken from FaceLivenessExpActivity, so this screen's log lines appear under that
     * class's name.
     */
    private static final String TAG = FaceLivenessExpActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Stays false until the SDK's success callback runs. It is written only inside runOnUiThread
     * and read from a click handler, so every access happens on the UI thread.
     */
    private boolean mIsInitSuccess = false;
    /****百度人脸识别******/
    private static final String licenseID = "YOUR_LICENSE_ID";// 授权id

    // 授权文件
    private static final String licenseFileName = "idl-license.faceexample-face-android-1";
    /**
     * Assigned in initData; startCollect reads it to check that the user has accepted the
     * agreement.
     */
    CheckBox isCheckBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness_exp);
        // initView must run first because it sets mContext, which the click handlers registered in
        // initData use.
        initView();
        initData();
    }

    private void initView() {
        mContext = FaceHomeActivity.this;
        // The list is static and shared, so it is cleared first to keep a re-created activity from
        // adding Eye, Mouth and HeadRight a second time. It must be filled before setFaceConfig,
        // which hands it to the SDK.
        App.livenessList.clear();
        App.livenessList.add(LivenessTypeEnum.Eye);
        App.livenessList.add(LivenessTypeEnum.Mouth);
        App.livenessList.add(LivenessTypeEnum.HeadRight);
        // On failure the method returns before initialize, so mIsInitSuccess stays false and the
        // start button only ever shows the "initializing" toast.
        if (!setFaceConfig()) {
            ToastUtils.showToast(mContext, "初始化失败 = json配置文件解析出错");
            return;
        }
        FaceSDKManager.getInstance().initialize(mContext, licenseID, licenseFileName, new IInitCallback() {
            @Override
            public void initSuccess() {
                // The callback posts its work to the UI thread so the toast and the flag update
                // run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化成功");
                        ToastUtils.showToast(mContext, "初始化成功");
                        mIsInitSuccess = true;
                    }
                });
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                        ToastUtils.showToast(mContext, "初始化失败 = " + errCode + ", " + errMsg);
                        mIsInitSuccess = false;
                    }
                });
            }
        });

    }

    private void initData() {
        // May be null if the caller passed no extra; the value is passed unchanged to the liveness
        // activity.
        String face = getIntent().getStringExtra("face");
        isCheckBox = findViewById(R.id.is_check_box);

        findViewById(R.id.face_agreement).setOnClickListener(v -> {
            Intent intentAgreement = new Intent(mContext, FaceHomeAgreementActivity.class);
            startActivity(intentAgreement);
        });

        findViewById(R.id.but_start_gather).setOnClickListener(v -> {
            startCollect(face);
        });
    }

    /**
     * 采集
     */
    private void startCollect(String face) {
        // The checks run in order: agreement, then initialization, then App.isActionLive. When all
        // three pass but isActionLive is false, the click does nothing and shows no message.
        if (isCheckBox.isChecked()) {
            if (mIsInitSuccess == false) {
                ToastUtils.showToast(mContext, "初始化中，请稍候...");
            } else {
                if (App.isActionLive) {
                    Intent intent = new Intent(mContext, FaceLivenessExpActivity.class);
                    intent.putExtra("face", face);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showToast(mContext, "请先同意《人脸验证协议》");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK singleton; the next time this screen is created, initialize runs again.
        FaceSDKManager.getInstance().release();
    }

    /**
     * Returns false only when no quality config could be loaded; otherwise it writes every setting
     * and returns true.
     */
    private boolean setFaceConfig() {
        // 获取单例对象
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 获取质量控制信息
        int qualityLevel = (int) new SharedPreferencesUtil(mContext).getSharedPreference("quality_save", -1);
        if (qualityLevel == -1) {
            qualityLevel = App.qualityLevel;
        }
        QualityConfigManager configManager = QualityConfigManager.getInstance();
        configManager.readQualityFile(mContext.getApplicationContext(), qualityLevel);
        QualityConfig qualityConfig = configManager.getConfig();
        // A null config means the quality file for this level could not be read or parsed, which
        // the caller reports as a JSON config error.
        if (qualityConfig == null) {
            return false;
        }
        // 设置模糊度阈值
        float blur = qualityConfig.getBlur();
        config.setBlurnessValue(blur);
        // 设置最小光照阈值（暗）
        float illum = qualityConfig.getMinIllum();
        config.setBrightnessValue(illum);
        // 设置最大光照阈值（亮）
        float maxIllum = qualityConfig.getMaxIllum();
        config.setBrightnessMaxValue(maxIllum);
        // 设置左眼遮挡阈值
        float leftEyeOcclusion = qualityConfig.getLeftEyeOcclusion();
        config.setOcclusionLeftEyeValue(leftEyeOcclusion);
        // 设置右眼遮挡阈值
        float rightEyeOcclusion = qualityConfig.getRightEyeOcclusion();
        config.setOcclusionRightEyeValue(rightEyeOcclusion);
        // 设置鼻子遮挡阈值
        float noseOcclusion = qualityConfig.getNoseOcclusion();
        config.setOcclusionNoseValue(noseOcclusion);
        // 设置嘴巴遮挡阈值
        float mouseOcclusion = qualityConfig.getMouseOcclusion();
        config.setOcclusionMouthValue(mouseOcclusion);
        // 设置左脸颊遮挡阈值
        float leftContourOcclusion = qualityConfig.getLeftContourOcclusion();
        config.setOcclusionLeftContourValue(leftContourOcclusion);
        // 设置右脸颊遮挡阈值
        float rightContourOcclusion = qualityConfig.getRightContourOcclusion();
        config.setOcclusionRightContourValue(rightContourOcclusion);
        // 设置下巴遮挡阈值
        float chinOcclusion = qualityConfig.getChinOcclusion();
        config.setOcclusionChinValue(chinOcclusion);
        // 设置头部姿态角
        int headPitch = qualityConfig.getPitch();
        config.setHeadPitchValue(headPitch);
        int headYaw = qualityConfig.getYaw();
        config.setHeadYawValue(headYaw);
        int headRoll = qualityConfig.getRoll();
        config.setHeadRollValue(headRoll);
        // 设置最小人脸尺寸
        config.setMinFaceSize(200);
        // 设置非人脸阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存数量
        config.setCacheImageNum(3);
        // Takes the action list filled in initView, so it must be filled before this call.
        config.setLivenessTypeList(App.livenessList);
        config.setLivenessRandom(App.isLivenessRandom);
        // 设置开启提示音
        config.setSound(App.isOpenSound);
        config.setScale(1);
        // 设置抠图高度
        config.setCropHeight(640);
        // 设置抠图宽度
        config.setCropWidth(480);
        // 设置人脸框放大倍数
        config.setEnlargeRatio(1.5f);
        // 设置加密类型  int 0:Base64加密，1：百度加密文件加密
        config.setSecType(0);
        config.setTimeDetectModule(15000);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1);
        // Writes the edited config back to the SDK singleton before initialization starts.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }


}
