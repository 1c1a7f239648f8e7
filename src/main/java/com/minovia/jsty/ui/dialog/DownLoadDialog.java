/*
 * Downloads one file while a circular progress indicator shows the percentage, then reports the
 * outcome. newInstance stores the file name and URL in the arguments. bindView reads them back,
 * builds an OkDownload DownloadTask that writes into a download directory formed from
 * SportsConfig.ALL_PATH, and enqueues it at once through init. Progress callbacks update the
 * circle. taskEnd closes the dialog and reports ERROR as downLoadError; any other end cause is
 * reported as downLoadSuccess with the task's file. The listener is read only in taskEnd, so it
 * can be set after the dialog is created, as long as that happens before the download ends.
 */
package com.minovia.jsty.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovia.jsty.R;
import com.minovia.jsty.config.SportsConfig;
import com.minovia.jsty.ui.widget.CircleProgressBar;
import com.minovia.mylibrary.base.BaseDialog;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.socks.library.KLog;

import java.io.File;

public class DownLoadDialog extends BaseDialog {

    //文件名
    private String fileName;
    //文件下载地址
    private String urls;
    //下载工具类
    private DownloadTask downloadTask;
    //圆圈控件
    private CircleProgressBar circle_progress;

    private DownLoadListener downLoadListener;

    /**
     * The keys "fileName" and "urls" must match the ones bindView reads back.
     */
    public static DownLoadDialog newInstance(String filename, String url) {
        DownLoadDialog dialog = new DownLoadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", filename);
        bundle.putString("urls", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected String getDialogTag() {
        return this.getClass().getSimpleName();
    }


    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        fileName = arguments.getString("fileName");
        urls = arguments.getString("urls");
        circle_progress = findViewById(R.id.circle_progress);
        // String.format fills ALL_PATH's format specifier with "/downLoad" to get the target
        // directory, and setFilename names the file inside it.
        downloadTask = new DownloadTask.Builder(urls,
                new File(String.format(SportsConfig.ALL_PATH, "/downLoad")))
                .setFilename(fileName)
                // the minimal interval milliseconds for callback process
                .setMinIntervalMillisCallbackProcess(30)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
        // init needs downloadTask already built, so this call must come after the builder.
        init();
    }

    private void init() {
        // enqueue starts the download asynchronously. DownloadListener1 reduces the events to
        // start, connect, progress, retry and end; only progress and taskEnd do anything here.
        downloadTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long
                    totalLength) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // The multiplication is done in long before dividing, so large byte counts keep
                // their precision; 512,000 of 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
                circle_progress.setProgress((int) ((currentOffset * 100) / totalLength));
                // This repeats the same calculation, only for logging.
                int percent = (int) ((currentOffset * 100) / totalLength);
                KLog.d(percent);
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                // The dialog closes before the listener runs, so the listener's work happens after
                // the progress view is gone.
                dismiss();
                if (downLoadListener != null) {
                    // Only ERROR counts as failure; CANCELED and every other EndCause are reported
                    // through downLoadSuccess with task.getFile().
                    if (cause == EndCause.ERROR) {
                        downLoadListener.downLoadError();
                    } else {
                        downLoadListener.downLoadSuccess(task.getFile());
                    }
                }
            }
        });
    }

    /**
     * This returns this so it can chain after newInstance(url, name).
     */
    public DownLoadDialog setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
        return this;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.download_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.style_dialog;
    }

    public interface DownLoadListener {
        void downLoadSuccess(File file);

        void downLoadError();
    }
}
