/*
 * Downloads a file from the url argument into the app's download directory, shows progress in
 * steps of ten percent, and on completion hands the file to the package installer. The work
 * happens in onActivityCreated: it reads the url and type set by newInstance, finds the views,
 * prepares the target file and starts the request. The callbacks then update the title, percentage
 * and bar through the captured views. Type 1 hides the cancel button until a failure, while other
 * types show it from the start. A blank file name returns before any request is made.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.http.HttpTask;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;

import java.io.File;
import java.io.IOException;

public class DownloadProgressDialog extends DialogFragment {

    /**
     * Last percentage shown, raised in steps of 10 by onLoading and read by the UI-thread
     * runnable.
     */
    private int progressCount = 0;

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String downloadUrl = getArguments().getString("url");
        final int type = getArguments().getInt("type");
        final TextView title = (TextView) getView().findViewById(ViewIds.title);
        final TextView downloadCount = (TextView) getView().findViewById(ViewIds.download_count);
        final ProgressBar progressBar = (ProgressBar) getView().findViewById(ViewIds.progress);
        final Button mCancelButton = (Button) getView().findViewById(ViewIds.btn_cancel);
        String parent = ApiInitializer.getDownloadDir(getActivity()).getAbsolutePath();
        String fileName = ApiInitializer.getFileName(downloadUrl);
        // With no usable name the method stops before the request and the cancel listener are set
        // up.
        if (InputUtils.isBlankText(fileName)) {
            return;
        }
        final File file = new File(parent, fileName);

        // Creates an empty file first. A failure here is only logged, and the download still goes
        // ahead.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        /**
         * 给文件赋予权限
         */
        ProcessBuilder builder = new ProcessBuilder("chmod", "644", file.getPath());
        // Starts chmod 644 as a separate process without waiting for it; its exit status is not
        // checked.
        try {
            builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Free space at the file's location, in bytes.
        long diskCacheSize = ApiInitializer.getAvailableSpace(file);
        if (AppLog.enabled) {
            AppLog.error("getPath ===>" + file.getPath() + "diskCacheSize =============== " + diskCacheSize + "=" + ApiInitializer.formatSize(diskCacheSize));
        }

        // Whole megabytes. Example: 7,340,032 bytes gives 7, which is above 5, so a failure is
        // reported as a download error rather than as low space.
        final long sizeMb = diskCacheSize / 1024 / 1024;
        // Starts the download into the file's path and keeps the task so the cancel button can
        // stop it.
        final HttpTask requestTask = ApiClient.getInstance().executeRequest(downloadUrl, null, file.getAbsolutePath(),
                true, 1000, new HttpCallback() {

            @Override
            public void onFailure(String arg0, Throwable arg1, int code, String arg2) {
                // HTTP 416 (range not satisfiable) is treated as a finished download, and the file
                // is passed on to onSuccess.
                if (code != 416) {
                    // Read through the view: the fragment may be detached by now.
                    title.setText("" + ((sizeMb > 5) ? title.getContext().getString(StringRes.str_download_failed) : title.getContext().getString(StringRes.str_space_is_not_enough)));
                    // For type 1 the cancel button appears only now, so the user can close the
                    // dialog after a failure.
                    if (type == 1 && mCancelButton.getVisibility() != View.VISIBLE) {
                        mCancelButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    onSuccess(arg0, file);
                }
            }

            @Override
            public void onLoading(String arg0, long total, long progress) {
                if (AppLog.enabled) {
                    AppLog.debug("download =onLoading== 下载进度：" + progress + "/" + total);
                }

                // Advances one step on the first call, or when the real percentage is more than 10
                // above the shown one. Example: with 20 shown, progress 35 of 100 gives 35 - 10 =
                // 25 > 20, so the display moves to 30.
                if (progressCount == 0 || (int) (progress * 100 / total) - 10 > progressCount) {
                    progressCount += 10;
                    try {
                        // Views can only be changed on the UI thread. getActivity is null after
                        // detach, and the catch absorbs the resulting exception.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadCount.setText(progressCount + "%");
                                progressBar.incrementProgressBy(10);
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onResponeStart(String arg0) {
                // Uses the fragment's getString, whereas the other callbacks read strings through
                // the title view's context.
                title.setText("" + getString(StringRes.str_update_progress_please_wait));
            }

            @Override
            public void onSuccess(String arg0, Object arg1) {
                // Only a File result counts as success. Any other result shows the same failure
                // text as onFailure.
                if (arg1 instanceof File) {
                    title.setText("" + title.getContext().getString(StringRes.str_download_completes));
                    downloadCount.setText("100%");
                    // ProgressBar clamps at its max, so this fills a bar whose max is 100 from any
                    // point.
                    progressBar.incrementProgressBy(100);
                    File updateFile = (File) arg1;
                    // From Android 7 a file: URI may not leave the app; the installer reads the
                    // file through the app's FileProvider.
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(title.getContext(),
                            title.getContext().getPackageName() + ".provider", updateFile) : Uri.fromFile(updateFile);
                    // Opens the file as an Android package so the system installer takes over. The
                    // read-grant flag lets the installer open the content URI.
                    Intent localIntent = new Intent("android.intent.action.VIEW");
                    localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        getActivity().startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismisses even when starting the installer failed.
                    DownloadProgressDialog.this.dismiss();
                } else {
                    title.setText("" + ((sizeMb > 5) ? title.getContext().getString(StringRes.str_download_failed) : title.getContext().getString(StringRes.str_space_is_not_enough)));
                    if (type == 1 && mCancelButton.getVisibility() != View.VISIBLE) {
                        mCancelButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        // Type 1 hides cancel during the download; the failure paths show it again.
        if (type == 1) {
            mCancelButton.setVisibility(View.GONE);
        } else {
            mCancelButton.setVisibility(View.VISIBLE);
        }

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stops the request before closing the dialog.
                DownloadProgressDialog.this.setCancelable(true);
                requestTask.cancel(true);
                DownloadProgressDialog.this.dismiss();
            }
        });

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.download_progress_layout, container, false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * type controls the cancel button: 1 hides it until a failure, any other value shows it.
     */
    public static DownloadProgressDialog newInstance(int type, String url) {
        DownloadProgressDialog fragment = new DownloadProgressDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return -1;
        }
    }
}
