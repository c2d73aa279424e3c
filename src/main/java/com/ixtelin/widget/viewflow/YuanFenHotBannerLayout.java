/*
 * Acts as an HttpCallback for the batch say-hello request. When the request starts it shows the
 * host activity's loading dialog, and when it ends it shows the server message or the error text
 * as a short toast. The constructors capture the hosting BCBaseActivity, and when the context is
 * some other type every dialog step is skipped. Pressing back on the loading dialog cancels that
 * request through ApiClient, keyed by this callback and the path.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.base.http.HttpCallback;
import com.base.ui.BaseActivity;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.model.response.HomeSayHelloResponse;
import com.ixtelin.api.ApiClient;
import com.ixtelin.ui.BCBaseActivity;

/**
 * 推荐banner
 */
public class YuanFenHotBannerLayout extends LinearLayout  implements HttpCallback {

    private BCBaseActivity activity;
    public YuanFenHotBannerLayout(Context context) {
        super(context);
        // When the context is not a BCBaseActivity, activity stays null and the callbacks below
        // only show toasts.
        if (context instanceof BCBaseActivity) {
            activity = (BCBaseActivity) context;
        }
    }

    /**
     * item 点击监听
     */
    public void setOnItemClickListener(ItemClickListener listener) {

    }

    /**
     *
     * 设置加载等待框的返回取消监听
     *
     */
    private void setOnBackCancelListener(final String path) {
        BaseActivity baseActivity = activity;
        if (baseActivity == null) return;
        LoadingDialog loadingDialog = baseActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    // The cancel is keyed by this layout as the callback plus the request path, so
                    // only the request that opened the dialog is targeted.
                    ApiClient.getInstance().cancelRequestFor(YuanFenHotBannerLayout.this, path);
                }
            });
        }

    }


    @Override
    public void onLoading(String path, long count, long curPos) {
    }

    @Override
    public void onResponeStart(String path) {
        // Only this path shows the dialog, so other paths handled by this callback run without a
        // loading indicator.
        if ("/msg/batchSayHelloToDriver".equals(path)) {
            if (activity != null) {
                activity.showLoadingDialog("");// 尝试添加弹出式等待框
                setOnBackCancelListener(path);
            }
        }
    }

    @Override
    public void onSuccess(String path, Object data) {
        if (activity != null) {
            // The dialog is dismissed for every path, before the path is checked.
            activity.dismissLoadingDialog();
        }
        if ("/msg/batchSayHelloToDriver".equals(path)) {
            if (data == null) return;
            if (data instanceof HomeSayHelloResponse) {
                HomeSayHelloResponse response = (HomeSayHelloResponse) data;
                if (response != null) {
                    // Both branches show the server message, so the result flag does not change
                    // what the user sees.
                    if (response.getIsSucceed()==1) {
                        AppUtils.showShortToast(response.getMsg());
                    } else {
                        AppUtils.showShortToast(response.getMsg());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String path, Throwable error, int errorNo, String strMsg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if ("/msg/batchSayHelloToDriver".equals(path)) {
            // The strMsg from the failure callback is shown as it was given.
            AppUtils.showShortToast(strMsg);
        }
    }


    public YuanFenHotBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captures the activity in the same way as the one-argument constructor, so a layout
        // inflated from XML behaves the same.
        if (context instanceof BCBaseActivity) {
            activity = (BCBaseActivity) context;
        }
    }

    /**
     * 推荐item的点击监听
     */
    public interface ItemClickListener {


    }
}
