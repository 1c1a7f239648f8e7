/*
 * A plain Dialog whose constructor passes the theme to the superclass and then sets the layout
 * resource as its content view.
 */
package com.minovia.jsty.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows the given layout in the given style; its views can be looked up at once.
 */
public class BaseUpDateDialog extends Dialog {

    public BaseUpDateDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
