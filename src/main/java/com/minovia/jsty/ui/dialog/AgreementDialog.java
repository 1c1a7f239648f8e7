/*
 * Shows an agreement prompt that the user cannot dismiss by tapping outside or pressing back, and
 * passes taps on four text views to an optional IsQuit callback set through the chainable
 * setIsQuit. exit_app and go_app call quit or startAnimation and then close the dialog.
 * tv_zheng_ce and tv_xie_yi call openActivity with "1" or "2" and leave the dialog open. When no
 * IsQuit is set, every tap skips the callback, so the two buttons only close the dialog.
 */
package com.minovia.jsty.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minovia.jsty.R;
import com.minovia.mylibrary.base.BaseDialog;

public class AgreementDialog extends BaseDialog {

    private TextView exit_app;

    private TextView go_app;

    private IsQuit isQuit;
    private TextView tv_zheng_ce;
    private TextView tv_xie_yi;

    public static AgreementDialog newInstance() {
        return new AgreementDialog();
    }

    @Override
    protected String getDialogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        // With cancel disabled, exit_app and go_app are the only ways the user can close the
        // dialog, so one of quit or startAnimation is reported whenever a callback is set.
        setCancelable(false);//设置点击外部和返回键不消失
        exit_app = findViewById(R.id.exit_app);
        go_app = findViewById(R.id.go_app);
        tv_zheng_ce = findViewById(R.id.tv_zheng_ce);
        tv_xie_yi = findViewById(R.id.tv_xie_yi);
        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.quit();
                }
                dismiss();
            }
        });
        go_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.startAnimation();
                }
                dismiss();
            }
        });

        // There is no dismiss here, so the prompt is still showing after openActivity and the user
        // must still pick exit or go.
        tv_zheng_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.openActivity("1");
                }
            }
        });
        tv_xie_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.openActivity("2");
                }
            }
        });
    }

    /**
     * This returns this so it can chain after newInstance(). The click handlers read the field
     * when tapped, so setting it after bindView still takes effect.
     */
    public AgreementDialog setIsQuit(IsQuit isQuit) {
        this.isQuit = isQuit;
        return this;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.agreement_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.style_dialog;
    }


    /**
     * The callback that receives the dialog's actions. openActivity gets "1" from tv_zheng_ce and
     * "2" from tv_xie_yi.
     */
    public interface IsQuit {
        void quit();
        void startAnimation();
        void openActivity(String id);
    }
}
