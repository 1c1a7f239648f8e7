/*
 * A SuperBaseActivity that loads one web page into an AgentWeb placed in the layout's ll
 * container. The url comes from the start bundle. The base class calls initParms before initView,
 * so url is set before the page loads, and the web view is released in onDestroy.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.minovia.jsty.R;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.utils.ToolbarHelper;

/**
 * Shows the policy page "url"; the toolbar's back image finishes.
 */
public class AgreementActivity extends SuperBaseActivity {
    private AgentWeb mAgentWeb;
    private String url;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("隐私政策", Color.BLACK, 16);
        helper.setPic(R.mipmap.back);
        // finishActivity finishes only this screen.
        helper.setOnClick(v -> finishActivity());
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
        // parms is the start Intent's extras, so the caller must pass a bundle that holds "url".
        url = parms.getString("url");
    }

    @Override
    public void initView(View view) {
        // If the main frame fails to load, web_error_page is shown, and its tv_refurbish view is
        // the one AgentWeb uses to reload.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent($(R.id.ll), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.web_error_page, R.id.tv_refurbish)
                .createAgentWeb()
                .ready()
                .go(url);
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
    protected void onDestroy() {
        // Lets AgentWeb release its web view before the base class unregisters this screen and
        // removes it from its list.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
