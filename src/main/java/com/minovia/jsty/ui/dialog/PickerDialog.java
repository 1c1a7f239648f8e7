/*
 * Offers a choice between camera and image. photo, image and lin_dismiss each call one IsQuit
 * method (camera, image or cancel) when a callback is set, then close the dialog, so every tap
 * ends in dismiss. The callback is attached through the chainable setIsQuit and is read when the
 * tap happens.
 */
package com.minovia.jsty.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minovia.jsty.R;
import com.minovia.mylibrary.base.BaseDialog;

public class PickerDialog extends BaseDialog {
    private IsQuit isQuit;
    private TextView photo;
    private TextView image;
    private LinearLayout lin_dismiss;

    public static PickerDialog newInstance() {
        return new PickerDialog();
    }

    @Override
    protected String getDialogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        // The BaseDialog implementation runs before the views are looked up; the other dialogs
        // here skip this call.
        super.bindView(savedInstanceState);
        photo = findViewById(R.id.photo);
        image = findViewById(R.id.image);
        lin_dismiss = findViewById(R.id.lin_dismiss);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.camera();
                }
                dismiss();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.image();
                }
                dismiss();
            }
        });
        // lin_dismiss reports through cancel before closing, so the caller can tell a dismissal
        // apart from a choice.
        lin_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.cancel();
                }
                dismiss();
            }
        });
    }

    /**
     * This returns this for chaining after newInstance(). A null argument makes all three taps
     * only close the dialog.
     */
    public PickerDialog setIsQuit(IsQuit isQuit) {
        this.isQuit = isQuit;
        return this;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.picker_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.style_dialog;
    }

    /**
     * Exactly one of these methods is called per dialog when a callback is set, matching the view
     * the user tapped.
     */
    public interface IsQuit {
        void camera();

        void image();

        void cancel();
    }
}
