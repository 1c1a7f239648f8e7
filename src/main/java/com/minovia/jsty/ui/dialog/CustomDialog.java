/*
 * Shows a bottom-anchored share picker. onCreate inflates the layout, registers the dialog as
 * click handler for six views, and sizes the window to full screen width and one third of screen
 * height. onClick maps each platform view id to a fixed code string, hands it to the listener set
 * by setOnClickListener, then dismisses. cancel dismisses without calling the listener. onClick
 * calls the listener directly, so setOnClickListener must be called before any platform view is
 * tapped.
 */
package com.minovia.jsty.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.minovia.jsty.R;

public class CustomDialog extends AppCompatDialog implements View.OnClickListener {
    private Context context;
    private OnClickListener onClickListener;

    //分享的渠道，所要分享至的平台
    private final String Wechat  = "Wechat";
    /**
     * These strings are the only values ever passed to OnClickListener.onClick; each one matches
     * the name of its view id.
     */
    private final String WechatMoments = "WechatMoments";
    private final String QQ = "QQ";
    private final String QZone = "QZone";
    private final String SinaWeibo = "SinaWeibo";

    public CustomDialog(Context context) {
        super(context, R.style.share_dialog);
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise the window rejects
        // the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_share_dialog);
        findViewById(R.id.Wechat).setOnClickListener(this);//微信好友
        findViewById(R.id.WechatMoments).setOnClickListener(this);//微信朋友圈
        findViewById(R.id.QQ).setOnClickListener(this);//qq好友
        findViewById(R.id.QZone).setOnClickListener(this);//qq空间
        findViewById(R.id.SinaWeibo).setOnClickListener(this);//新浪微博
        findViewById(R.id.cancel).setOnClickListener(this);//取消分享


        //设置dialog窗口属性
        int width =getContext().getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度
        WindowManager.LayoutParams attributes = getWindow().getAttributes();//获取窗口的属性
        attributes.width = width;//设置宽度
        // Integer division truncates, so a 2000-pixel-tall screen gives a 666-pixel dialog.
        attributes.height = getContext().getResources().getDisplayMetrics().heightPixels / 3;//设置高度为屏幕高度的三分之一
        attributes.gravity = Gravity.BOTTOM;//设置显示的位置
        // Editing the attributes object alone does not resize the window; setAttributes is the
        // call that applies the width, height and gravity.
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Each platform case sends its code first and then dismisses, so the listener runs while
        // the dialog is still showing.
        switch (v.getId()) {
            case R.id.Wechat://微信好友
                onClickListener.onClick(Wechat);
                dismiss();
                break;
            case R.id.WechatMoments://微信朋友圈
                onClickListener.onClick(WechatMoments);
                dismiss();
                break;
            case R.id.QQ://qq好友
                onClickListener.onClick(QQ);
                dismiss();
                break;
            case R.id.QZone://qq空间
                onClickListener.onClick(QZone);
                dismiss();
                break;
            case R.id.SinaWeibo://新浪微博
                onClickListener.onClick(SinaWeibo);
                dismiss();
                break;
            case R.id.cancel://取消
                dismiss();
                break;
            // onCreate registers only these six views, so this branch is not reached from them.
            default:
                break;
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }



    /**
     * The receiver of the chosen platform code, one of the five channel strings above.
     */
    public interface OnClickListener {
        void onClick(String platformCode);
    }


}
