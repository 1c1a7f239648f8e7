/*
 * Page JavaScript calls these methods on a thread other than the main one. Most of them post a
 * MessageEvent with a fixed code and the page's string, and EventBus hands it to subscribed
 * screens on the main thread. setLoginState writes three preference keys directly, and downLoad
 * switches to the UI thread to show DownLoadDialog.
 */
package com.minovia.jsty.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.minovia.jsty.App;
import com.minovia.jsty.ui.dialog.DownLoadDialog;
import com.minovia.mylibrary.eventbean.MessageEvent;
import com.minovia.mylibrary.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The JS object "AndroidMessageUtil" of the portal's pages. Each page request is posted as a
 * MessageEvent whose code the open screens handle; the web view and toolbar are not needed for that.
 */
public class AndroidMessageUtil {
    /**
     * Used only by downLoad, for the UI thread and the toasts.
     */
    private final Activity activity;

    public AndroidMessageUtil(Activity activity, AgentWeb agentWeb, Toolbar toolbar) {
        this.activity = activity;
    }

    /**
     * The receivers match these codes, so changing a code here without changing them makes the
     * request go unhandled.
     */
    private static void post(int code, String data) {
        EventBus.getDefault().post(new MessageEvent(code, data));
    }

    /**
     * "ewm" scans a QR code; a url holding "styjAuthlogin" opens the reading page; any other url
     * opens a new page.
     */
    @JavascriptInterface
    public void openPage(String data) {
        post(1118481, data);
    }

    /**
     * "fileManage" opens the list of downloaded files.
     */
    @JavascriptInterface
    public void openLocal(String data) {
        post(6710886, data);
    }

    @JavascriptInterface
    public void keepData(String data) {
        post(2236962, data);
    }

    @JavascriptInterface
    public void copy(String text) {
        post(7829367, text);
    }

    /**
     * Loads the url in the main page, with the toolbar hidden.
     */
    @JavascriptInterface
    public void loadUrl(String url) {
        post(8947848, url);
    }

    /**
     * "isback" closes the push message page.
     */
    @JavascriptInterface
    public void goBack(String flag) {
        post(3355443, flag);
    }

    /**
     * Keeps the login state that MainActivity hands back to the page on resume.
     */
    @JavascriptInterface
    public void setLoginState(String response, String account, String loginid) {
        // Each value is stored as passed under its own key, and a later call overwrites all three.
        PreferenceUtil.put(App.getInstance(), "response", response);
        PreferenceUtil.put(App.getInstance(), "account", account);
        PreferenceUtil.put(App.getInstance(), "loginid", loginid);
    }

    /**
     * Downloads the url into the download folder as fileName, showing the progress.
     */
    @JavascriptInterface
    public void downLoad(String url, String fileName) {
        // Bridge calls arrive off the main thread, and a dialog has to be shown on it.
        activity.runOnUiThread(() -> DownLoadDialog.newInstance(fileName, url)
                .setDownLoadListener(new DownLoadDialog.DownLoadListener() {
                    @Override
                    public void downLoadSuccess(File file) {
                        ToastUtils.showToast(activity, "下载完成: " + file.getPath());
                    }

                    @Override
                    public void downLoadError() {
                        ToastUtils.showToast(activity, "下载失败");
                    }
                }).show((FragmentActivity) activity));
    }
}
