/*
 * Every screen built on this class goes through onCreate in a fixed order and stays in a static
 * list until onDestroy, which lets finishActivity(Class) and exitApp reach all open screens. The
 * content comes from bindView, or from bindLayout when bindView returns null, and is added under
 * base_content beneath the shared toolbar. EventBus registration is opt-in and happens last, so
 * events reach a screen only after its views are built.
 */
package com.minovia.mylibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.minovia.mylibrary.R;
import com.minovia.mylibrary.eventbean.MessageEvent;
import com.minovia.mylibrary.utils.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: puts the subclass's content under a shared toolbar and calls the subclass's steps in
 * order (initParms, setWindow, initToolbar, initView, setListener, doBusiness). Subclasses that
 * answer isRegisterEventBus() with true get MessageEvents in receiveEvent and receiveStickyEvent.
 */
public abstract class SuperBaseActivity extends AppCompatActivity {
    /**
     * Every created screen that is not yet destroyed; it holds a strong reference to each until
     * its onDestroy.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    protected Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACTIVITIES.add(this);
        // Runs before any view exists, so subclasses can read the start extras there; the extras
        // are null when the Intent carries none.
        initParms(getIntent().getExtras());
        // Called before setContentView, so window features and flags can still be changed here.
        setWindow(getWindow());
        setContentView(R.layout.layout_super_base);
        ViewGroup content = findViewById(R.id.base_content);
        View view = bindView();
        if (view == null) {
            // Inflated against content for its layout params but not attached; addView below
            // attaches it.
            view = getLayoutInflater().inflate(bindLayout(), content, false);
        }
        content.addView(view);
        // The toolbar exists only after the base layout is set; initToolbar receives it wrapped in
        // a ToolbarHelper.
        toolbar = findViewById(R.id.toolbar);
        initToolbar(new ToolbarHelper(toolbar));
        initView(view);
        setListener();
        doBusiness(this);
        // Registered after doBusiness, so sticky events, which arrive during register, reach a
        // fully built screen.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ACTIVITIES.remove(this);
        // Unregistering checks the same flag, so isRegisterEventBus must return the same value for
        // the whole life of the screen.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract void initToolbar(ToolbarHelper helper);

    public abstract int bindLayout();

    public abstract View bindView();

    public abstract void initParms(Bundle parms);

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    protected void setWindow(Window window) {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(MessageEvent event) {
    }

    protected void receiveStickyEvent(MessageEvent event) {
    }

    /**
     * EventBus finds this method through the Subscribe annotation and calls it on the main thread;
     * subclasses override receiveEvent instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        receiveEvent(event);
    }

    /**
     * A sticky event posted earlier is delivered as soon as the screen registers, and EventBus
     * keeps it for screens that register later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(MessageEvent event) {
        receiveStickyEvent(event);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(intentFor(clz, bundle));
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        startActivityForResult(intentFor(clz, bundle), requestCode);
    }

    private Intent intentFor(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void finishActivity() {
        finish();
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void finishActivity(Class<?> clz) {
        // Iterates over a copy so the list can change during the loop. The class must match
        // exactly, so subclasses of clz are not finished.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    /**
     * false locks the screen to portrait; true leaves the orientation as it is.
     */
    public void setScreenRoate(boolean isAllowScreenRoate) {
        // true leaves the requested orientation as it is, which may still be portrait from an
        // earlier call with false.
        if (!isAllowScreenRoate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
