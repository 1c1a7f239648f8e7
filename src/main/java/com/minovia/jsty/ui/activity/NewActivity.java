/*
 * A SuperBaseActivity that hosts a portal page in AgentWeb and exposes the AndroidMessageUtil
 * bridge, so the page can post requests to the app. The toolbar image closes the screen through
 * close(), and so does back once the web history is empty. The web view's pause, resume and
 * destroy follow the activity's lifecycle.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.minovia.jsty.App;
import com.minovia.jsty.R;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.utils.PreferenceUtil;
import com.minovia.mylibrary.utils.ToolbarHelper;

/**
 * Shows the page "urls" with the JS bridge. Closing it marks "newActivity"="1", so MainActivity
 * reloads its home page on resume.
 */
public class NewActivity extends SuperBaseActivity {
    private AgentWeb mAgentWeb;
    private String urls;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setPic(R.drawable.ic_close);
        helper.setOnClick(v -> close());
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
        urls = parms.getString("urls");
    }

    @Override
    public void initView(View view) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent($(R.id.ll), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.web_error_page, R.id.tv_refurbish)
                .createAgentWeb()
                .ready()
                .go(urls);
        // Added after the page load has started. The page calls the bridge's @JavascriptInterface
        // methods on a thread other than the main one, and the bridge needs this screen to be a
        // FragmentActivity for its download dialog.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidMessageUtil", new AndroidMessageUtil(this, mAgentWeb, toolbar));
    }

    private void close() {
        // Written before finishing, so the flag is already set when MainActivity resumes.
        PreferenceUtil.put(App.getInstance(), "newActivity", "1");
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // AgentWeb.back() goes one step back in the web history and returns false when there is
        // none; only then does the screen close.
        if (!mAgentWeb.back()) {
            close();
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onPause() {
        // Pauses the web view together with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
