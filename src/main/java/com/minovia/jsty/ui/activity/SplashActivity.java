/*
 * Runs the launch screen. It starts two background services, captures a single launch extra, and
 * fades in the logo for one second. When the fade ends it forwards to MainActivity, or on first
 * launch shows an agreement dialog first. The stored "isFirst" preference picks the branch: it
 * defaults to "0" and becomes "1" only when the user accepts the dialog, which is also when push
 * setup runs. The extra captured by getSchemeData goes to MainActivity as "Success", so
 * getSchemeData must run before the animation ends.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.minovia.jsty.App;
import com.minovia.jsty.R;
import com.minovia.jsty.ui.MainActivity;
import com.minovia.jsty.ui.dialog.AgreementDialog;
import com.minovia.jsty.umeng.ResulrService;
import com.minovia.jsty.umeng.UmInitConfig;
import com.minovia.jsty.umeng.UmengNotificationService;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.utils.PreferenceUtil;
import com.minovia.mylibrary.utils.ToolbarHelper;
import com.umeng.message.PushAgent;

import java.util.Set;

public class SplashActivity extends SuperBaseActivity {
    private ImageView iv_1;
    private static final String TAG = MainActivity.class.getSimpleName();

    private Bundle bundle;

    /**
     * 隐藏标题栏
     */
    @Override
    protected void setWindow(Window window) {
        // Requests the no-title feature in the window hook, since window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initToolbar(ToolbarHelper mHelper) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Filled by getSchemeData and read when MainActivity is started. It stays null when the launch
     * intent does not hold exactly one extra.
     */
    private String success;

    @Override
    public void initView(View view) {
        // Shared by the dialog callbacks to pass a "url" to AgreementActivity.
        bundle = new Bundle();
        iv_1 = findViewById(R.id.iv_1);
        startService(new Intent(this, ResulrService.class));
        startService(new Intent(this, UmengNotificationService.class));
    }

    @Override
    public void doBusiness(Context mContext) {
        getSchemeData();

        // A missing preference defaults to "0", so a fresh install takes the agreement path. The
        // value is read once here and captured by the animation listener.
        String isFirst = (String) PreferenceUtil.get(App.getInstance(), "isFirst", "0");
        // Fades the logo from 0.1 to full opacity over 1000 ms, and the listener's onAnimationEnd
        // drives navigation.
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        mAlphaAnimation.setDuration(1000);
        iv_1.startAnimation(mAlphaAnimation);
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isFirst.equals("0")) {
                    // On first launch, quit exits the app, openActivity shows the agreement page,
                    // and startAnimation records acceptance and continues to MainActivity.
                    AgreementDialog.newInstance().setIsQuit(new AgreementDialog.IsQuit() {
                        @Override
                        public void quit() {
                            exitApp();
                        }

                        @Override
                        public void openActivity(String url) {
                            if (url.equals("1")) {
                                bundle.putString("url", "https://portal.example/portalApp/privacy.html");
                                startActivity(AgreementActivity.class, bundle);
                            } else {
                                bundle.putString("url", "https://portal.example/portalApp/privacy.html");
                                startActivity(AgreementActivity.class, bundle);
                            }
                        }

                        @Override
                        public void startAnimation() {
                            // Saved before push setup, so the next launch goes straight to the
                            // else branch without the dialog.
                            PreferenceUtil.put(App.getInstance(), "isFirst", "1");
                            // Push initialisation and the app-start report happen here only after
                            // acceptance; the returning-user branch does neither.
                            new UmInitConfig().UMinit(getApplicationContext());
                            PushAgent.getInstance(SplashActivity.this).onAppStart();
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("Success", success);
                            intent.putExtra("activity", "SplashActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finishActivity();
                        }

                    }).show(SplashActivity.this);
                } else {
                    if (SplashActivity.this != null) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("Success", success);
                        intent.putExtra("activity", "SplashActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finishActivity();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * 获取协议内容
     */
    public void getSchemeData() {
        // This local bundle shadows the field, and only the launch intent's extras are read.
        Bundle bundle = SplashActivity.this.getIntent().getExtras();
        if (bundle != null) {
            Set<String> key = bundle.keySet();
            for (String k : key) {
                // Takes the value only when the extras hold exactly one key, whatever its name.
                // For example, extras {"data":"x"} set success to "x", while two keys leave it
                // null. getString also returns null if that single value is not a String.
                if (key.size() == 1) {
                    success = bundle.getString(k);
                    if (success != null && success.length() > 0) {
                        Log.d(TAG, "getSchemeData: " + success);
                    }
                }
            }
        }
    }

    @Override
    public void setListener() {

    }

}
