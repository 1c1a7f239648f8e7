/*
 * Shows the files of the app's download folder in a vertical list and opens a tapped file in
 * whichever external app handles its MIME type. initView reads the folder once and builds the
 * adapter. setListener then attaches a click handler to that adapter, so initView must run before
 * setListener. openAndroidFile turns the file into a content URI and sends a view intent that
 * carries a temporary read grant.
 */
package com.minovia.jsty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovia.jsty.R;
import com.minovia.jsty.config.SportsConfig;
import com.minovia.jsty.ui.adapter.DownLoadListAdapter;
import com.minovia.jsty.utils.FileType;
import com.minovia.mylibrary.base.SuperBaseActivity;
import com.minovia.mylibrary.utils.ToolbarHelper;
import com.minovia.mylibrary.weigit.RecycleViewDivider;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;

import java.io.File;
import java.util.List;

public class DownLoadListActivity extends SuperBaseActivity {
    private RecyclerView rv;
    private DownLoadListAdapter downLoadListAdapter;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setBackground(Color.WHITE);
        toolbarHelper.setTitle("文件列表", Color.BLACK, 14);
        toolbarHelper.setPic(R.mipmap.back);
        toolbarHelper.setOnClick(v -> finishActivity());
    }

    @Override
    public int bindLayout() {
        return R.layout.down_load_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View saveInstanceState) {
        rv = $(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The folder is read only here, so files added or removed while the screen is open do not
        // appear until the activity is created again.
        List<File> list = RxFileTool.listFilesInDir(String.format(SportsConfig.ALL_PATH, "/downLoad"), false);
        downLoadListAdapter = new DownLoadListAdapter(R.layout.down_load_list_item, list);
        rv.setLayoutManager(manager);
        // The divider is drawn two units thick, converted with px2dip, in a light grey.
        rv.addItemDecoration(new RecycleViewDivider(this, 0, RxImageTool.px2dip(2), Color.parseColor("#e9edee")));
        rv.setAdapter(downLoadListAdapter);
    }

    @Override
    public void setListener() {
        downLoadListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only clicks on the row's rl child view act; clicks on other child views fall through
            // and do nothing.
            if (view.getId() == R.id.rl) {
                File item = downLoadListAdapter.getItem(position);
                openAndroidFile(item);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }


    public void openAndroidFile(File file) {
        Intent intent = new Intent();
        // A URI from the file provider is used instead of the raw path, so the receiving app needs
        // the read grant added below to open it.
        Uri uri = RxFileTool.getUriForFile(this, file);
        // 授予临时读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // The MIME type is worked out from the file, so the system picks a viewer that matches the
        // file type.
        String type = FileType.getMIMEType(file);
        intent.setDataAndType(uri, type);
        //跳转
        startActivity(intent);
    }
}
