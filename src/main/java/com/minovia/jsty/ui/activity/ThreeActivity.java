/*
 * Opens a page in a web view locked to landscape. initView fixes the orientation, wires a close
 * button and title on the toolbar, then builds the AgentWeb inside mViewParent and loads the
 * "path" intent extra. Page scripts get an AndroidMessageUtil bridge, media may play without a
 * tap, and over-scroll effects are turned off. The web view's pause, resume and destroy follow the
 * activity lifecycle, so mAgentWeb must already be built in initView.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovia.jsty.R;
import com.minovia.jsty.ui.MainActivity;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.utils.ToolbarHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;

/**
 * 电子阅文章中转
 */
public class ThreeActivity extends SuperBaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    private AgentWeb mAgentWeb;
    String path = "http://203.0.113.10:7679/styjAuthlogin?t=" + System.currentTimeMillis();
    private LinearLayout mViewParent;
    ImageView mImLeft;
    TextView mTvTitle;

    @Override
    protected void initToolbar(ToolbarHelper mHelper) {
    }

    @Override
    public int bindLayout() {
        // enableSlowWholeDocumentDraw exists from API 21 and must be called before any WebView is
        // created, so it runs here ahead of initView, where the web view is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_three;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        //强制为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setScreenRoate(true);
        initFindViewById();
        // The page address comes only from the "path" extra; a missing extra passes null to go().
        mAgentWeb = AgentWeb.with(ThreeActivity.this)
                .setAgentWebParent(mViewParent, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) // 父控件
                .useDefaultIndicator()// 默认webView 的进度条
                .setMainFrameErrorView(R.layout.web_error_page, R.id.tv_refurbish)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("path"));
        // Lets page audio or video start without a user tap.
        mAgentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
        // Exposes the bridge under the name page scripts call, with this activity, the web wrapper
        // and the base class toolbar.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidMessageUtil", new AndroidMessageUtil(ThreeActivity.this, mAgentWeb, toolbar));
        // Removes the edge glow or stretch shown when the page is scrolled past its ends.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        AgentWebConfig.debug();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

    /**
     * Uses the base class's $ lookup for the toolbar views. The left image becomes a visible close
     * icon that finishes the activity, and the title is fixed text.
     */
    private void initFindViewById() {
        mViewParent = $(R.id.mViewParent);
        mImLeft = $(R.id.toolbar_menu_title_image_left);
        mTvTitle = $(R.id.toolbar_title);
        mImLeft.setVisibility(View.VISIBLE);
        mImLeft.setImageResource(R.drawable.ic_close);
        mImLeft.setOnClickListener(v -> finish());

        mTvTitle.setText("电子阅文");
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity itself is destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
