/*
 * Shows each dialog over a real DownLoadListActivity, clicks its buttons, and checks which
 * callback ran and that the dialog closed. All callbacks add to the one shared calls list, so the
 * final assertions check both which controls report and in what order.
 */
package com.minovia.jsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.minovia.jsty.ui.activity.DownLoadListActivity;
import com.minovia.jsty.ui.dialog.CustomDialog;
import com.minovia.jsty.ui.dialog.PickerDialog;
import com.minovia.jsty.ui.dialog.QuitDialog;
import com.minovia.mylibrary.base.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs that nothing in the app opens yet, shown over a real activity as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<String> calls = new ArrayList<>();
    private DownLoadListActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DownLoadListActivity.class).setup().get();
    }

    /**
     * Showing a dialog fragment commits a transaction that is posted to the main looper, so the
     * looper is idled before the dialog's views exist.
     */
    private <T extends BaseDialog> T show(T dialog) {
        dialog.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDialog is null until the fragment has created its dialog, and that case counts as not
     * showing.
     */
    private static boolean showing(DialogFragment dialog) {
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void shareSheetSitsAtTheBottomAndPassesPlatformCodes() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setOnClickListener(calls::add);
        // The cancel button comes last and adds nothing to calls, which is why five platform codes
        // are expected from six clicks.
        int[] targets = {R.id.Wechat, R.id.WechatMoments, R.id.QQ, R.id.QZone, R.id.SinaWeibo, R.id.cancel};
        for (int target : targets) {
            // The same CustomDialog is shown again before each click, because every click is
            // expected to dismiss it.
            dialog.show();
            dialog.findViewById(target).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"), calls);
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(Gravity.BOTTOM, window.gravity);
        assertEquals(screen.widthPixels, window.width);
        // The window fills the screen's width and a third of its height; on a screen 1920 pixels
        // tall that is 640.
        assertEquals(screen.heightPixels / 3, window.height);
    }

    @Test
    public void pickerAndQuitDialogsCallTheirChoiceAndClose() {
        PickerDialog.IsQuit picker = new PickerDialog.IsQuit() {
            public void camera() {
                calls.add("camera");
            }

            public void image() {
                calls.add("image");
            }

            public void cancel() {
                calls.add("dismiss");
            }
        };
        for (int control : new int[]{R.id.photo, R.id.image, R.id.lin_dismiss}) {
            // A new picker is built for each control, because each click closes the one that is
            // shown.
            PickerDialog dialog = show(PickerDialog.newInstance().setIsQuit(picker));
            click(dialog, control);
            assertFalse(showing(dialog));
        }
        for (int control : new int[]{R.id.dialog_cancel, R.id.dialog_confirm}) {
            QuitDialog dialog = show(QuitDialog.newInstance().setIsQuit(() -> calls.add("quit")));
            click(dialog, control);
            assertFalse(showing(dialog));
        }
        // Only one of the two quit-dialog buttons reaches the callback, so a single quit entry
        // follows the three picker entries.
        assertEquals(List.of("camera", "image", "dismiss", "quit"), calls);
    }
}
