/*
 * Asks the user to confirm leaving. The view bound to dialog_cancel calls quit on the IsQuit set
 * through setIsQuit and then closes; dialog_confirm only closes. This goes by the click handlers,
 * not the view names.
 */
package com.minovia.jsty.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minovia.jsty.R;
import com.minovia.mylibrary.base.BaseDialog;

public class QuitDialog extends BaseDialog {
    private TextView dialog_cancel;

    private TextView dialog_confirm;

    private IsQuit isQuit;

    public static QuitDialog newInstance() {
        return new QuitDialog();
    }

    @Override
    protected String getDialogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_confirm = findViewById(R.id.dialog_confirm);

        // This is the only path that reports quit; it is skipped when no callback has been set.
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuit != null) {
                    isQuit.quit();
                }
                dismiss();
            }
        });
        // This closes the dialog without any callback, so the caller is not told about this
        // choice.
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public QuitDialog setIsQuit(IsQuit isQuit) {
        this.isQuit = isQuit;
        return this;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.quit_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.style_dialog;
    }


    /**
     * quit is the only action this dialog reports.
     */
    public interface IsQuit {
        void quit();

    }
}
