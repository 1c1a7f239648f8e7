/*
 * Abstract base activity whose initView reports an app start to the Umeng push agent, so a
 * subclass that overrides initView drops this report unless it calls super.
 */
package com.minovia.jsty.ui.activity;

import android.view.View;

import com.minovia.mylibrary.base.SuperBaseActivity;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends SuperBaseActivity {
    @Override
    public void initView(View saveInstanceState) {
        PushAgent.getInstance(this).onAppStart();
    }
}
