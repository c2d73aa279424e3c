/*
 * Shows a two-button prompt that, when confirmed, opens the host activity's crop-and-select image
 * dialog and uploads the chosen file as the current user's avatar. getInstance hands every caller
 * one shared object. The showing flag is true from view creation until dismiss or cancel. The
 * upload result arrives later through uploadCallback, which updates the cached user and
 * preferences, toggles the activity's loading dialog and dismisses this prompt.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppUtils;
import com.base.widget.ImageSelectDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.settings.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AvatarUploadDialog extends DialogFragment implements View.OnClickListener {

    private Button cancelButton;
    private Button okButton;

    /**
     * Host used by pickAvatarImage and by uploadCallback. It is set only when getActivity is a
     * BCBaseActivity, so otherwise it keeps its earlier value, which is null before the first
     * assignment.
     */
    private BCBaseActivity activity;
    /**
     * Held in a static field, so the object and its fields are shared by every getInstance caller.
     */
    private static AvatarUploadDialog instance;
    private boolean showing = false;

    public static AvatarUploadDialog getInstance() {
        if (instance == null) {
            instance = new AvatarUploadDialog();
        }
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }


    /**
     * Returns quietly when no host activity is known, the chosen path is blank or no user is
     * signed in; otherwise the selected file is opened and the upload is started from the crop
     * dialog's callback.
     */
    private void pickAvatarImage() {
        // 上传头像
        if (getActivity() instanceof BCBaseActivity) {
            activity = (BCBaseActivity) getActivity();
        }
        if (activity == null) {
            return;
        }

        activity.showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {
            @Override
            public void onAddImageFinish(String imagePath, Bitmap imageBitmap) {
                if (InputUtils.isBlankText(imagePath)) {
                    return;
                }

                UserBase bcUser = BCApplication.getInstance().getCurrentUser();
                if (bcUser == null) {
                    return;
                }

                String fileName = ApiInitializer.getFileName(imagePath);

                // A missing or unreadable file throws FileNotFoundException, which is only
                // printed, so no upload starts and no message is shown.
                try {
                    FileInputStream sourceInputStream = new FileInputStream(new File(imagePath));

                    UploadImgRequest request = new UploadImgRequest(1, sourceInputStream, fileName);
                    ApiClient.getInstance().uploadImg(request, UploadImgResponse.class, uploadCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the activity's loading dialog when the request starts and hides it on both success and
     * failure; every UI call here uses the activity field set by pickAvatarImage.
     */
    HttpCallback uploadCallback = new HttpCallback() {

        @Override
        public void onResponeStart(String action) {
            activity.showLoadingDialog("");
        }

        @Override
        public void onSuccess(String action, Object data) {
            // Only a response carrying an image updates the user, stores the thumbnail URL and
            // closes this dialog. Any other data falls through to the dismissal below, which also
            // runs again on the image path.
            if (data != null && data instanceof UploadImgResponse) {
                UploadImgResponse resp = (UploadImgResponse) data;

                if (resp != null && resp.getImage() != null) {
                    Image image = resp.getImage();
                    if (image != null) {
                        UserBase user = BCApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            user.setImage(image);
                        }
                        AppPreferences.getInstance().setImageUrl(image.getThumbnailUrl());
                        AppUtils.showShortToast(""+activity.getString(StringRes.str_avatar_head_suc));
                        activity.dismissLoadingDialog();
                        dismiss();
                    }
                }
            }
            activity.dismissLoadingDialog();
        }

        @Override
        public void onFailure(String action, Throwable error, int errorNo, String strMsg) {
            // The server's message is preferred; a blank one falls back to the generic network
            // string.
            if (!InputUtils.isBlankText(strMsg)) {
                AppUtils.showShortToast(strMsg);
            } else {
                AppUtils.showShortToast(""+activity.getString(StringRes.str_network_b));
            }
            activity.dismissLoadingDialog();

            dismiss();
        }

        @Override
        public void onLoading(String action, long count, long current) {

        }

    };

    private void initView(View view) {
        cancelButton = (Button) view.findViewById(ViewIds.man_upload_userportrait_cancle);
        okButton = (Button) view.findViewById(ViewIds.man_upload_userportrait_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    /**
     * Clears showing first, then dismisses allowing state loss so a call after the host saved its
     * state doesn't throw; the plain dismiss is only a fallback.
     */
    @Override
    public void dismiss() {
        try {
            showing = false;
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        showing = false;
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        if (ViewIds.man_upload_userportrait_cancle == v.getId()) {
            dismiss();
        } else if (ViewIds.man_upload_userportrait_ok == v.getId()) {
            // 确定后的动作
            pickAvatarImage();
            // Image selection is requested before this dismissal, so pickAvatarImage reads
            // getActivity while the fragment is still attached.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's XML layout parameters are not applied; showing turns true
        // only once the view exists.
        View view = inflater.inflate(LayoutIds.man_upload_userportriait_dialog, null);
        showing = true;

        initView(view);
        return view;
    }

}
