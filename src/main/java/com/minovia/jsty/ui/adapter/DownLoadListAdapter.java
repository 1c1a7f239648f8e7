/*
 * Lists files in a BaseQuickAdapter, showing each file's name, size and path, and lets a row be
 * deleted from both the list and the disk. Taps on the row container are reported through the
 * adapter's child-click listener, while the delete area is handled here.
 */
package com.minovia.jsty.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minovia.jsty.R;
import com.vondear.rxtool.RxFileTool;

import java.io.File;
import java.util.List;

public class DownLoadListAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    /**
     * This is the same list object passed to the base class, so removing from it changes what the
     * adapter shows.
     */
    private List<File> data;

    public DownLoadListAdapter(int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.size, "大小: " + RxFileTool.getFileSize(item))
                .setText(R.id.path, "地址: " + item.getPath());
        LinearLayout ll_del = helper.getView(R.id.ll_del);
        helper.addOnClickListener(R.id.rl);
        // Removes the item at its layout position when clicked, deletes the file, then redraws the
        // whole list.
        ll_del.setOnClickListener(view -> {
            data.remove(helper.getLayoutPosition());
            RxFileTool.deleteFile(item);
            notifyDataSetChanged();
        });
    }

}
