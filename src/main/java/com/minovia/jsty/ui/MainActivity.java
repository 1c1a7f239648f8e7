/*
 * Hosts the sports portal as a web page inside an AgentWeb view and links that page to native
 * features. initView picks the start URL from the launching intent and builds the web view. It
 * then registers the AndroidMessageUtil JavaScript object and sets up push and face-liveness SDKs.
 * The page asks for native actions such as scanning, opening pages, copying text or loading a URL
 * through sticky events, which receiveStickyEvent handles by numeric code. onResume pushes any
 * stored login response into the page, may reload the start URL, and checks for an app update.
 * Every later use of mAgentWeb relies on initView having created it, which happens only when the
 * "activity" extra is "SplashActivity" or "NewActivity".
 */
package com.minovia.jsty.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.minovia.jsty.App;
import com.minovia.jsty.R;
import com.minovia.jsty.base.BaseUpDateDialog;
import com.minovia.jsty.bean.UpDateBean;
import com.minovia.jsty.config.AppConfig;
import com.minovia.jsty.manager.QualityConfig;
import com.minovia.jsty.manager.QualityConfigManager;
import com.minovia.jsty.ui.activity.DownLoadListActivity;
import com.minovia.jsty.ui.activity.FaceHomeActivity;
import com.minovia.jsty.ui.activity.NewActivity;
import com.minovia.jsty.ui.activity.ScanActivity;
import com.minovia.jsty.ui.activity.ThreeActivity;
import com.minovia.jsty.utils.AndroidMessageUtil;
import com.minovia.jsty.utils.MyWebChromeClients;
import com.minovia.jsty.utils.SharedPreferencesUtil;
import com.minovia.jsty.utils.ToastUtils;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.eventbean.MessageEvent;
import com.minovia.mylibrary.utils.GsonUtils;
import com.minovia.mylibrary.utils.PreferenceUtil;
import com.minovia.mylibrary.utils.ToolbarHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.vondear.rxtool.RxDeviceTool;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SuperBaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to the instance on every onResume, so it holds the most recently resumed MainActivity
     * and stays set after that instance is destroyed.
     */
    public static MainActivity _this;
    /**
     * The timestamp is read once, when the field is initialized, so each activity instance gets
     * its own query value. Every later loadUrl(path) in the same instance reuses that value.
     */
    String path = "https://app.sports.example/sportsPortalApp/login.html?t=" + System.currentTimeMillis();
    private LinearLayout ll;
    private AgentWeb mAgentWeb;
    private Context mContext;
    /**
     * Matched in onActivityResult to recognise results coming back from ScanActivity.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private MyWebChromeClients myWebChromeClients;
    /**
     * Created once in initView and shared by the scan and NewActivity launches. It is never
     * cleared, so "urls" keeps the last value put into it.
     */
    private Bundle bundle;

    private String data;
    /**
     * Filled only by getAuthAccount from the incoming intent's query string. It keeps its previous
     * value when a later intent carries no usable query.
     */
    private String accountForAuth = "";
    // 再按一次退出程序
    private boolean isExit;

    /**
     * Last page title reported by webChromeClient; onKeyDown compares it to decide between going
     * back in web history and exiting.
     */
    private String title = "";

    String as = "456";

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        // Close icon: resets the toolbar frame state, turns wide viewport and overview mode back
        // on, and reloads the start URL. These are the same steps onResume takes when the
        // "newActivity" flag is "1".
        helper.setMenuTitleImageTwoLeft(R.drawable.ic_close, v -> {
            runOnUiThread(() -> {
                helper.frameState(toolbar, this, 1);
                mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
                mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
                mAgentWeb.getWebCreator().getWebView().loadUrl(path);
            });
        });
    }

    private void myRequetPermission() {
        //读SD卡
        int SDReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (SDReadPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            Toast.makeText(this, "您已经申请了权限!", Toast.LENGTH_SHORT).show();
        }
        //写SD卡
        int SDWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (SDWritePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Toast.makeText(this, "您已经申请了权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits the whole query on '=' and takes the second piece. For example, "account=123" gives
     * "123", but "a=1&b=2" splits into ["a", "1&b", "2"] and gives "1&b". Null data, a null query
     * or a query with no '=' returns false and leaves accountForAuth unchanged.
     */
    public boolean getAuthAccount(Intent intent) {
        //得到协议地址
        Uri uri = intent.getData();
        boolean isAuthRequest = false;
        if (uri != null) {
            String queryString = uri.getQuery();
            if (queryString != null) {
                String[] split = queryString.split("=");
                Log.e("main", "queryString:" + queryString);
                if (split.length >= 2) {
                    accountForAuth = split[1];
                    isAuthRequest = true;
                }
            }
        }
        return isAuthRequest;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getAuthAccount has already stored the new account as a side effect; the page is then
        // reloaded from path, not from a URL built with that account.
        if (getAuthAccount(intent)) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(path);
        }

    }

    @Override
    protected void onResume() {
        // The web view is resumed before the base class so the page is active by the time the
        // JavaScript calls below run.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        MainActivity._this = this;
        Log.d(TAG, "onResume: 777777777777");

        // "-1" is the sentinel for "no stored response". Any other value is wrapped in single
        // quotes and passed to the page's setLoginState function.
        Object response = PreferenceUtil.get(App.getInstance(), "response", "-1");

        if (!"-1".equals(response)) {
            String format = String.format("setLoginState('%s')", response);
            mAgentWeb.getJsAccessEntrace().quickCallJs(format);
        }

        // The flag is reset to "-1" after the reload, so a "1" written elsewhere causes exactly
        // one reload on the next resume.
        String type = (String) PreferenceUtil.get(App.getInstance(), "newActivity", "");
        if ("1".equals(type)) {
            ToolbarHelper helper = new ToolbarHelper(toolbar);
            helper.frameState(toolbar, this, 1);
            mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
            mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
            mAgentWeb.getWebCreator().getWebView().loadUrl(path);
            PreferenceUtil.put(App.getInstance(), "newActivity", "-1");
        }

        // Runs on every resume, so the version request repeats each time the activity comes back
        // to the foreground.
        upDateApp();
    }

    /**
     * Fixed login-state text that the option_share menu item pushes into the page through
     * setLoginState.
     */
    String loginStateData = "{res:true,msg:人脸对比成功,account:100000000000000000001,token:YOUR_TOKEN,departtype:0,name:测试用户,departid:86,departname:阳光体育赛事报名及成绩系统,updepartid:0,faceRegistration:1}";

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes this activity to the base class's event delivery, without
        // which receiveStickyEvent is never called.
        return true;
    }

    @Override
    protected void receiveStickyEvent(MessageEvent event) {
        // Each code expects a different payload type. Code 10 casts the payload to Boolean, and
        // most others cast it to String. The clipboard case uses String.valueOf, so it accepts any
        // object. Codes not listed are ignored.
        switch (event.getCode()) {
            case 10:
                if ((boolean) event.getData()) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("popUp", "1");
                } else KLog.d("后台");
                break;
            case 1118481:
                if (event.getData().equals("ewm")) {
                    startActivityForResult(ScanActivity.class, bundle, REQUEST_CODE_SCAN);
                } else if (((String) event.getData()).contains("styjAuthlogin")) {
                    int start = ((String) event.getData()).lastIndexOf("http");
                    String url = ((String) event.getData()).substring(start, ((String) event.getData()).length());
                    Intent goThree = new Intent(this, ThreeActivity.class);
                    goThree.putExtra("path", url);
                    startActivity(goThree);
                } else {
                    // Any other string is treated as a URL and opened in NewActivity under the
                    // "urls" key of the shared bundle.
                    bundle.putString("urls", (String) event.getData());
                    startActivity(NewActivity.class, bundle);
                }
                KLog.d(event.getData());
                break;
            case 6710886:
                // Only the exact payload "fileManage" opens the local download list; other
                // payloads for this code do nothing.
                if (event.getData().equals("fileManage")) {
                    //本地文件目录
                    startActivity(DownLoadListActivity.class);
                }
                break;
            case 2236962:
                // Keeps the payload in the data field and logs it.
                data = (String) event.getData();
                KLog.d(data);
                break;
            case 7829367:
                // Copies the payload to the system clipboard as plain text.
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", String.valueOf(event.getData()));
                cm.setPrimaryClip(mClipData);
                break;
            case 8947848:
                // Resets the toolbar frame state and then loads the given URL in the existing web
                // view, unlike the default case, which starts a new activity.
                ToolbarHelper helper = new ToolbarHelper(toolbar);
                helper.frameState(toolbar, this, 1);
                mAgentWeb.getWebCreator().getWebView().loadUrl((String) event.getData());
                break;
        }
    }

    @Override
    public int bindLayout() {
        // enableSlowWholeDocumentDraw must be called before any WebView is created in the process.
        // It lets capturePicture in captureWebView record the whole document, not just the visible
        // part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        return R.layout.activity_main;
    }

    /**
     * Draws the full page Picture into a bitmap the size of the content. ARGB_4444 uses 2 bytes
     * per pixel, so a 1080x5000 page takes about 10.8 MB.
     */
    private static Bitmap captureWebView(WebView webView) {
        Picture picture = webView.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        return bitmap;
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
        // Must be set before initUmeng, which passes mContext to the push SDK.
        mContext = MainActivity.this;
        initUmeng();
        myWebChromeClients = new MyWebChromeClients();
        bundle = new Bundle();
        ll = findViewById(R.id.ll);
        // Clears the stored "account" every time the activity is created.
        PreferenceUtil.put(App.getInstance(), "account", "");
        String success = getIntent().getStringExtra("Success");
        String activity_flag = getIntent().getStringExtra("activity");
        // "SplashActivity" loads path. "NewActivity" loads the "Success" extra appended to the
        // portal base path, or path when the extra is absent. Any other value creates no web view.
        if ("SplashActivity".equals(activity_flag)) {
            initH5Page(path);
        } else if ("NewActivity".equals(activity_flag)) {
            if (success != null) {
                initH5Page("https://app.sports.example/sportsPortalApp/" + success);
            } else {
                initH5Page(path);
            }
        }
        // Registered after initH5Page so the web view exists. Page scripts reach it under the name
        // "AndroidMessageUtil", and it receives this activity, the web view wrapper and the
        // toolbar.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidMessageUtil", new AndroidMessageUtil(this, mAgentWeb, toolbar));
        initFace();
        // The return value is only logged; what matters is the side effect of filling
        // accountForAuth from the launching intent.
        boolean isAuthRequest = getAuthAccount(getIntent());
        Log.e(TAG, "initView " + "isAuthRequest" + isAuthRequest);
    }

    private void initUmeng() {
        //友盟推送
        PushAgent.getInstance(mContext).onAppStart();
        Log.d(TAG, "initUmeng: " + PushAgent.getInstance(mContext).getRegistrationId());
        if (0 == PushAgent.getInstance(mContext).getRegistrationId().length()) {
            Log.d(TAG, "initUmeng: 第一次");
            PushAgent.getInstance(mContext).register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.i(TAG, "onSuccess: " + s);
                }

                @Override
                public void onFailure(String s, String errorMessage) {
                    Log.i(TAG, "onFailure: " + s + "    ------  " + errorMessage);
                }
            });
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

    /**
     * Builds a new AgentWeb inside ll and replaces the mAgentWeb field with it. It sets the chrome
     * and view clients, an error page whose tv_refurbish view triggers a refresh, strict security
     * checks, a prompt before handing links to other apps, and interception of unknown URLs, then
     * loads the given URL.
     */
    public void initH5Page(String path) {
        Log.d(TAG, "initH5Page: " + path);
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ,如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(myWebChromeClients)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.web_error_page, R.id.tv_refurbish)//这里的id 为您布局文件中的点击刷新控件的id
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AlertDialog
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(path);
    }

    //H5对应页面标题
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Written on every title change, so onKeyDown always compares against the most recent
            // page title.
            MainActivity.this.title = title;
        }
    };

    //页面加载情况
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted: " + url);
            // Reloads about:blank when a navigation to it starts; other URLs only get logged.
            if ("about:blank".equals(url)) {
                mAgentWeb.getWebCreator().getWebView().loadUrl(url);
            }
        }
    };

    /**
     * Fills the AppConfig.GetWebUrls() template with login id, password and accountForAuth when
     * "isLogin" is "1", and with empty strings otherwise. The logged copies put "***" in the
     * password position.
     */
    private String getUrl() {
        Log.e("main", "accountForAuth:" + accountForAuth);
        String isLogin = (String) PreferenceUtil.get(App.getInstance(), "isLogin", "0");
        if (isLogin.equals("1")) {
            String id = (String) PreferenceUtil.get(App.getInstance(), "loginid", "");
            String pwd = (String) PreferenceUtil.get(App.getInstance(), "userpwd", "");
            // 日志中不输出密码
            KLog.d(String.format(AppConfig.GetWebUrls(), id, "***"));
            Log.e("main", "url1:" + String.format(AppConfig.GetWebUrls(), id, "***", accountForAuth));
            return String.format(AppConfig.GetWebUrls(), id, pwd, accountForAuth);
        } else {
            Log.e("main", "url2:" + String.format(AppConfig.GetWebUrls(), "", "", accountForAuth));
            return String.format(AppConfig.GetWebUrls(), "", "", accountForAuth);
        }
    }

    @SuppressLint("CheckResult")
    private void rxPermissionTest(String... pramse) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < pramse.length; i++) {
            stringBuffer.append(pramse[i]);
        }

        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions
                .request(stringBuffer.toString())
                .subscribe(granted -> {
                    if (granted) { // Always true pre-M
                        ToastUtils.showToast(mContext, "允许了权限!");
                    } else {
                        // Oups permission denied
                        ToastUtils.showToast(mContext, "未授权权限，部分功能不能使用");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 passes result_string to the page's smresult function, and 2 shows
                // a parse-failure toast. Any other type is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");

                    mAgentWeb.getJsAccessEntrace().quickCallJs("smresult", result);

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private String urlPath = "https://app.sports.example/sportsPortal/s/ajax/getAndroidVersion";

    /**
     * The listener parses the server reply and returns UIData when an update is needed; returning
     * null shows no dialog. The custom notification, version dialog and downloading dialog are
     * attached before executeMission starts the request.
     */
    private void upDateApp() {

        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(urlPath)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        Log.d(TAG, "onRequestVersionSuccess: " + result);

                        UpDateBean dataBean = GsonUtils.fromJson(result, UpDateBean.class);

                        String newVersionCode = dataBean.getVersionCode();
                        String oldVersionCode = RxDeviceTool.getAppVersionName(App.getInstance());

                        // The server versionCode and the local versionName are both compared as
                        // doubles. For example, "2.1" against "2.0" returns UIData and so shows a
                        // dialog. A value with two dots, such as "1.2.3", makes parseDouble throw
                        // NumberFormatException.
                        if (Double.parseDouble(newVersionCode) > Double.parseDouble(oldVersionCode)) {
                            KLog.d();
                            return crateUIData(dataBean);
                        }
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        KLog.d(message);
                        // A failed version request shows a "download failed" toast through the hjq
                        // ToastUtils.
                        com.hjq.toast.ToastUtils.show("下载失败");
                        com.hjq.toast.ToastUtils.setGravity(Gravity.BOTTOM, 0, 0);
                    }

                })
                .setNotificationBuilder(createCustomNotification())
                .setCustomVersionDialogListener(createCustomDialogTwo())
                .setCustomDownloadingDialogListener(createCustomDownloadingDialog())
                .setForceRedownload(true)
                .executeMission(this);
    }

    /**
     * Uses the same layout as the version dialog. updateUI hides the commit button, shows the
     * progress row and writes the 0–100 progress into both the bar and the text.
     */
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new BaseUpDateDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            }

            @Override
            public void updateUI(final Dialog dialog, int progress, UIData versionBundle) {
                TextView tvProgress = dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = dialog.findViewById(R.id.pb);
                LinearLayout llPb = dialog.findViewById(R.id.ll_pb);

                Button btn = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                btn.setVisibility(View.GONE);

                llPb.setVisibility(View.VISIBLE);
                pb.setProgress(progress);
                tvProgress.setText(getString(R.string.versionchecklib_progress, progress));
            }
        };
    }

    /**
     * The new version code doubles as the dialog title; the download URL and content come straight
     * from the server reply.
     */
    private UIData crateUIData(UpDateBean dataBean) {

        String downloadUrl = dataBean.getUrl();
        String title = dataBean.getVersionCode();
        String content = dataBean.getVersionContent();

        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(content);

        return uiData;
    }

    /**
     * Shows the update text with the commit button visible and the progress row hidden. A touch
     * outside the dialog dismisses it.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseUpDateDialog baseDialog = new BaseUpDateDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            LinearLayout llPb = baseDialog.findViewById(R.id.ll_pb);

            Button btn = baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
            btn.setVisibility(View.VISIBLE);

            llPb.setVisibility(View.GONE);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);

            return baseDialog;
        };
    }

    /**
     * Notification shown while the update downloads, with ringtone on and the app name plus an
     * "update" suffix as its title.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.icon_launcher)
                .setTicker("custom_ticker")
                .setContentTitle(getString(R.string.app_name) + "更新")
                .setContentText(getString(R.string.custom_content_text));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. On the listed top-level titles it starts the
        // double-press exit; otherwise it steps back in web history. A null title also goes back
        // in history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Only logs the other chrome client's title; the decision below uses the title field
            // set by webChromeClient.
            KLog.d(myWebChromeClients.getTitle());
            if (title != null) {
                if (title.equals("首页") || title.equals("我的界面") ||
                        title.equals("登录") || title.equals("网页无法打开") ||
                        title.equals("纯洁体育")) {
                    exit();
                    return true;
                }
            }
            mAgentWeb.back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void exit() {
        // The first press sets isExit and schedules a Timer task that clears it after 2000 ms on
        // the timer's thread. A second press within that window calls exitApp.
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序，确定退出吗", Toast.LENGTH_LONG).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            exitApp();
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is torn down before the base class, and the face SDK is released
        // afterwards.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        FaceSDKManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu_mormal, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // option_share pushes the fixed loginStateData, and option_share2 passes the stored
        // "account" and "loginid" to the page's setAllStorages. option_share3 opens an external
        // URL with ACTION_VIEW.
        if (item.getItemId() == R.id.option_face) {
            startActivity(new Intent(this, FaceHomeActivity.class));
        } else if (item.getItemId() == R.id.option_share) {
            String format = String.format("setLoginState('%s')", loginStateData);
            mAgentWeb.getJsAccessEntrace().quickCallJs(format);
        } else if (item.getItemId() == R.id.option_share2) {
            String accountJs = (String) PreferenceUtil.get(App.getInstance(), "account", "");
            String loginidJs = (String) PreferenceUtil.get(App.getInstance(), "loginid", "");
            mAgentWeb.getJsAccessEntrace().quickCallJs("setAllStorages", accountJs, loginidJs);
        } else if (item.getItemId() == R.id.option_share3) {
            //指定网址
            Uri uri = Uri.parse("http://www.baidu.com");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        }

        return true;
    }

    private void initFace() {
        // 为了android和ios 区分授权，appId=appname_face_android ,其中appname为申请sdk时的appname
        // 应用上下文
        // 申请License取得的APPID
        // assets目录下License文件名
        // 设置初始化回调监听
        App.livenessList.clear();
        App.livenessList.add(LivenessTypeEnum.Eye);
        App.livenessList.add(LivenessTypeEnum.Mouth);
        App.livenessList.add(LivenessTypeEnum.HeadRight);
        // 为了判断用户的初始化是否成功，
        if (setFaceConfig()) {
            FaceSDKManager.getInstance().initialize(mContext, "YOUR_FACE_LICENSE_ID", "idl-license.faceexample-face-android-1",
                    new IInitCallback() {
                        @Override
                        public void initSuccess() {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceUtil.put(App.getInstance(), "IsInitSuccess", true);
                                }
                            });
                        }

                        @Override
                        public void initFailure(final int errCode, final String errMsg) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceUtil.put(App.getInstance(), "IsInitSuccess", false);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showToast(mContext, "初始化失败 = json配置文件解析出错");
        }
    }

    /**
     * 重要参数配置
     *
     * @return json读取是否失败
     */
    private boolean setFaceConfig() {
        // Returns true when the configuration was applied and false when no QualityConfig could be
        // read. The quality level comes from "quality_save", where -1 means unset and falls back
        // to App.qualityLevel.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(mContext);
        int qualityValue = (int) preferencesUtil.getSharedPreference("quality_save", -1);
        if (qualityValue == -1) {
            qualityValue = App.qualityLevel;
        }
        QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();
        qualityConfigManager.readQualityFile(mContext.getApplicationContext(), qualityValue);
        QualityConfig qualityConfig = qualityConfigManager.getConfig();
        // A failed quality read stops before any setting is changed, so the SDK keeps its previous
        // configuration.
        if (null == qualityConfig) {
            return false;
        }
        // 模糊度
        float blur = qualityConfig.getBlur();
        config.setBlurnessValue(blur);
        // 最小光照度
        float minIllum = qualityConfig.getMinIllum();
        config.setBrightnessValue(minIllum);
        // 最大光照阈值
        float maxIllum = qualityConfig.getMaxIllum();
        config.setBrightnessMaxValue(maxIllum);
        // 左眼遮挡阈值
        float leftOcc = qualityConfig.getLeftEyeOcclusion();
        config.setOcclusionLeftEyeValue(leftOcc);
        // 右眼遮挡阈值
        float rightOcc = qualityConfig.getRightEyeOcclusion();
        config.setOcclusionRightEyeValue(rightOcc);
        // 鼻子遮挡阈值
        float noseOcc = qualityConfig.getNoseOcclusion();
        config.setOcclusionNoseValue(noseOcc);
        // 嘴巴遮挡阈值
        float mouthOcc = qualityConfig.getMouseOcclusion();
        config.setOcclusionMouthValue(mouthOcc);
        // 左脸颊遮挡阈值
        float leftContourOcc = qualityConfig.getLeftContourOcclusion();
        config.setOcclusionLeftContourValue(leftContourOcc);
        // 右脸颊遮挡阈值
        float rightContourOcc = qualityConfig.getRightContourOcclusion();
        config.setOcclusionRightContourValue(rightContourOcc);
        // 下巴遮挡阈值
        float chinOcc = qualityConfig.getChinOcclusion();
        config.setOcclusionChinValue(chinOcc);
        // 俯仰角度
        int pitch = qualityConfig.getPitch();
        config.setHeadPitchValue(pitch);
        // 左右偏转角度
        int yaw = qualityConfig.getYaw();
        config.setHeadYawValue(yaw);
        // 翻滚角度
        int roll = qualityConfig.getRoll();
        config.setHeadRollValue(roll);
        // 最小检测人脸
        config.setMinFaceSize(200);
        // 人脸置信度阈值
        config.setNotFaceValue(0.6f);
        // 闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置使用的缓存帧数
        config.setCacheImageNum(3);
        // 设置活体动作
        config.setLivenessTypeList(App.livenessList);
        // 设置活体动作是否随机
        config.setLivenessRandom(App.isLivenessRandom);
        // 设置提示音开关
        config.setSound(App.isOpenSound);
        // 原图缩放系数
        config.setScale(1.0f);
        // 抠图高
        config.setCropHeight(640);
        // 抠图宽
        config.setCropWidth(480);
        // 抠图人脸框与背景比例
        config.setEnlargeRatio(1.5f);
        // 加密类型
        config.setSecType(0);
        // 检测超时
        config.setTimeDetectModule(15000);
        // 设置人脸远近比率
        config.setFaceFarRatio(0.4f);
        // 设置人脸由远到近比率
        config.setFaceClosedRatio(1f);
        // 将这些信息配置到sdk中
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }
}
