/*
 * Wraps one Toolbar and changes views inside it that are looked up by fixed ids, so the toolbar's
 * layout must contain toolbar_title and both left images. The two image setters also make their
 * image visible. setOnClick only attaches a listener to the first left image, whether or not it is
 * shown.
 */
package com.minovia.mylibrary.utils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.minovia.mylibrary.R;

/**
 * Fills the shared toolbar of SuperBaseActivity: a left image, a second left image and a title.
 */
public class ToolbarHelper {
    private final Toolbar toolbar;

    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setMenuTitleImageTwoLeft(int resId, View.OnClickListener listener) {
        ImageView image = toolbar.findViewById(R.id.toolbar_menu_title_image_two_left);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
        image.setOnClickListener(listener);
    }

    /**
     * State 1 hides the toolbar; any other state shows it.
     */
    public void frameState(Toolbar toolbar, Activity activity, int state) {
        // Acts on the toolbar passed in, not on the one this helper holds.
        toolbar.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
    }

    public void setBackground(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setTitle(String title, int color, int sp) {
        TextView view = toolbar.findViewById(R.id.toolbar_title);
        view.setText(title);
        view.setTextColor(color);
        // The size is given in scaled pixels, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setPic(int resId) {
        ImageView image = toolbar.findViewById(R.id.toolbar_menu_title_image_left);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
    }

    public void setOnClick(View.OnClickListener listener) {
        toolbar.findViewById(R.id.toolbar_menu_title_image_left).setOnClickListener(listener);
    }
}
