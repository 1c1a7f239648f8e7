/*
 * Shows a pushed message page in an embedded web view. initParms reads the "urls" extra, and
 * initView builds the AgentWeb inside the layout's container, loads that address and exposes an
 * AndroidMessageUtil object to page scripts. Because isRegisterEventBus returns true, the base
 * activity routes events to receiveEvent, which either calls the page's popUp script or closes
 * this screen. The web view's pause, resume and destroy follow the matching activity callbacks, so
 * mAgentWeb must already exist before any of them run.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.minovia.jsty.R;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.minovia.jsty.utils.MyWebChromeClients;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.eventbean.MessageEvent;
import com.minovia.mylibrary.utils.ToolbarHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.socks.library.KLog;

/**
 * 消息的界面显示的webview
 */

public class PushActivity extends SuperBaseActivity {


    /**
     * Created in initView and used by every lifecycle override and by receiveEvent, none of which
     * checks it for null.
     */
    private AgentWeb mAgentWeb;
    private LinearLayout ll;
    private MyWebChromeClients myWebChromeClients;
    private String urls;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initToolbar(ToolbarHelper mHelper) {

    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Only two codes are handled and any other is ignored. Code 10 must carry a Boolean and
        // code 3355443 a String, or the casts below throw ClassCastException.
        switch (event.getCode()) {
            case 10:
                boolean isForeground = (boolean) event.getData();
                // In the foreground this calls the page's JavaScript function popUp; in the
                // background it only logs.
                if (isForeground) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("popUp");
                } else {
                    KLog.d("后台");
                }
                break;
            case 3355443:
                String flag = (String) event.getData();
                // Calling equals on the payload means a null payload throws; only the exact string
                // "isback" closes this activity.
                if (flag.equals("isback")) {
                    finishActivity(PushActivity.class);
                }
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.push_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing "urls" key gives null here, and that null is then passed to go() in initView.
        urls = parms.getString("urls");
        KLog.d(urls);
    }

    @Override
    public void initView(View view) {

        ll = findViewById(R.id.ll);
        myWebChromeClients = new MyWebChromeClients();
        mAgentWeb = AgentWeb.with(PushActivity.this)
                .setAgentWebParent(ll, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) // 父控件
                .useDefaultIndicator()// 默认webView 的进度条
                .setWebChromeClient(myWebChromeClients)
                .setMainFrameErrorView(R.layout.web_error_page, R.id.tv_refurbish)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(urls);
        // Registered after go() has started loading, under the name "AndroidMessageUtil" that page
        // scripts call. It receives this activity, the web wrapper and the base class toolbar.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidMessageUtil", new AndroidMessageUtil(PushActivity.this, mAgentWeb, toolbar));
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

    @Override
    protected void onDestroy() {
        // Lets the web view release its resources before the activity itself is torn down.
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one; this method does
        // not re-read "urls" or reload the page.
        setIntent(intent);
    }
}
