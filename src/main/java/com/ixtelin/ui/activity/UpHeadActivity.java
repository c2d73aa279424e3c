/*
 * Shows the current user's head portrait and lets them replace it with a picture from the image
 * select dialog, which is uploaded through ApiClient with this activity as the HttpCallback.
 * Tapping the confirm text first checks the camera and storage permissions; if either is missing,
 * UpHeadActivityPermissionsDispatcher asks for them, otherwise the dialog opens. onResponeStart
 * shows a loading dialog, and onSuccess and onFailure dismiss it. On a successful upload the new
 * image is stored in preferences, put at the front of the user's image list and drawn with a check
 * overlay, then a ToggleState event is posted and the activity finishes.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import com.base.BaseApplication;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.image.BitmapLoader;
import com.base.util.image.BitmapLoader2;
import com.base.widget.ImageSelectDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ToggleState;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.settings.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The dispatcher calls needs, showRationale, denied and neverAskAgain; their annotations list the
 * same two permissions it requests.
 */
@RuntimePermissions
public class UpHeadActivity extends BCBaseActivity implements View.OnClickListener, HttpCallback {

    private TextView mTvUpHeadYes;
    private ImageView mImgUpHead;
    private User mUser;
    /**
     * Set only after uploadImg is called without throwing; onSuccess swaps the user's main image
     * only while this is true.
     */
    private boolean isUploadHead;
    /**
     * Overlay drawn as the top layer over the portrait; it stays null until initData loads it, so
     * setHeaderImage must not run before that.
     */
    private Drawable checkImgCircle = null;

    /**
     * Loads url through the application's tertiary loader and draws a copy of the bitmap, either
     * alone or under checkImgCircle when needCheck is true; reTry allows one more attempt after an
     * error.
     */
    private void getBitmap(final ImageView imageView, final String url, final int width, final int height, final boolean reTry, final boolean needCheck) {
        BCApplication.getInstance().getTertiaryLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The stack trace, of the cause when one exists and otherwise of the error, is
                // printed only when the error message is blank.
                if (error != null && InputUtils.isBlankText(error.getMessage())) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        cause.printStackTrace();
                    } else {
                        error.printStackTrace();
                    }
                }
                // retry once while the view still shows this url
                if (!InputUtils.isBlankText(url) && imageView != null) {
                    // The view's tag holds the URL it should show; with reTry true and a matching
                    // tag, the second call passes reTry false, so a failing URL is fetched at most
                    // twice.
                    String tgzUrl = (String) imageView.getTag();
                    boolean isMatchUrl = url.equals(tgzUrl);
                    if (reTry && isMatchUrl) {
                        getBitmap(imageView, url, width, height, false, needCheck);
                    }
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Responses whose request URL no longer equals the view's tag are dropped, so a
                // late load cannot overwrite a newer image; a null tag never matches.
                if (response != null && imageView != null && response.getRequestUrl().equals((String) imageView.getTag())) {

                    Bitmap mCoversBiao = response.getBitmap();

                    if (mCoversBiao != null) {
                        if (!needCheck) {
                            imageView.setImageBitmap(BitmapLoader.copyBitmap(mCoversBiao));
                        } else {
                            // Layer 0 is the portrait and layer 1 the check overlay, so the
                            // overlay is drawn on top.
                            Drawable[] arrayDrawable = new Drawable[2];
                            arrayDrawable[0] = new BitmapDrawable(
                                    BitmapLoader.copyBitmap(mCoversBiao));
                            arrayDrawable[1] = checkImgCircle;
                            LayerDrawable layerView = new LayerDrawable(
                                    arrayDrawable);
                            imageView.setImageDrawable(layerView);
                        }
                    }
                }
            }
        }, width, width);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.me_cut_head_layout);
        ActionBarFragment mActionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        mActionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                agent.core.SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        mActionBarFragment.setTitle(getString(StringRes.str_head_portrait) + "");
        initView();
        initData();
    }

    /**
     * mUser comes from getCurrentUser, so list changes made to it in onSuccess also affect the
     * application's current user object.
     */
    private void initData() {
        //获取用户信息
        mUser = BCApplication.getInstance().getCurrentUser();
        checkImgCircle = this.mContext.getResources().getDrawable(DrawableIds.check_head_big_g);
        com.ixtelin.util.ImageLoader imageLoader = com.ixtelin.util.ImageLoader.getInstance();
        if (mUser != null) {
            if (mUser.getImage() != null)
                imageLoader.displayImage(mContext, mImgUpHead, mUser.getImage().getImageUrl());
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        mTvUpHeadYes = (TextView) findViewById(ViewIds.tv_up_head_yes);
        mImgUpHead = (ImageView) findViewById(ViewIds.img_up_head);
        mTvUpHeadYes.setOnClickListener(this);
        mImgUpHead.setOnClickListener(this);
    }

    /**
     * Prefers the thumbnail URL and falls back to the full image URL when the thumbnail is blank,
     * then picks a drawing path by getIsMain().
     */
    private void setHeaderImage() {
        Image img = mUser.getImage();
        if (img == null) return;
        String imgUrl = null;
        if (img != null) {
            imgUrl = img.getThumbnailUrl();
        }

        if (InputUtils.isBlankText(imgUrl))
            imgUrl = img.getImageUrl();

        // The tag must be set before any load starts, because getBitmap compares responses and
        // retries against it.
        mImgUpHead.setTag(imgUrl);
        // When getIsMain() returns 10, the overlay is shown alone right away and the portrait is
        // layered under it once decoded or fetched.
        if (img.getIsMain() == 10) {
            mImgUpHead.setImageDrawable(checkImgCircle);
            // A URL containing "headcheck.jpg" is replaced with the URL saved in AppPreferences,
            // which onSuccess sets to the uploaded thumbnail.
            if (imgUrl != null && imgUrl.contains("headcheck.jpg"))
                imgUrl = AppPreferences.getInstance().getImageUrl();
            if (InputUtils.isBlankText(imgUrl) || (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))) {
                Bitmap bitmap = BitmapLoader.decodeFile(imgUrl, mImgUpHead.getWidth(), mImgUpHead.getHeight());
                if (bitmap != null) {
                    Drawable[] arrayDrawable = new Drawable[2];
                    // The copy is used for the drawable so the decoded bitmap can be recycled at
                    // once.
                    Bitmap result = BitmapLoader.copyBitmap(bitmap);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    arrayDrawable[0] = new BitmapDrawable(result);
                    arrayDrawable[1] = checkImgCircle;
                    LayerDrawable layerView = new LayerDrawable(
                            arrayDrawable);
                    mImgUpHead.setImageDrawable(layerView);
                }
            } else
                getBitmap(mImgUpHead, imgUrl, mImgUpHead.getWidth(), mImgUpHead.getHeight(), true, true);
        } else
            BCApplication.getInstance().getTertiaryLoader().get(imgUrl, BitmapLoader2.showResourceImage(mImgUpHead, DrawableIds.default_head_round, DrawableIds.default_head_round), mImgUpHead.getWidth(), mImgUpHead.getHeight(), true);


    }

    /**
     * Posts a ToggleState carrying the user's full image URL; when called from onSuccess with
     * isUploadHead set, this is the image just uploaded.
     */
    private void upHeadSucceed() {
        ToggleState state = new ToggleState(true, true);
        state.setText(mUser.getImage().getImageUrl());
        EventBus.getDefault().post(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ViewIds.tv_up_head_yes:
                // Both storage and camera permission must already be held to open the dialog;
                // otherwise the dispatcher runs the request flow, and the user must tap again
                // after granting, because needs() does nothing. Taps on the image reach the
                // default branch and do nothing.
                if (AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA))
                    super.showInsertSinglePictureDialog(new ImageSelectDialog.ImageAddCallback() {
                        @Override
                        public void onAddImageFinish(String imgUrl, Bitmap bitmap) {
                            agent.core.SessionAgent.sendEvent(mContext, "userImageClick");
                            if (!InputUtils.isBlankText(imgUrl) && mUser != null) {
                                // The upload is skipped for a blank path or a null user; if
                                // opening the file or sending the request throws, the trace is
                                // printed and isUploadHead stays unchanged.
                                String fileName = ApiInitializer.getFileName(imgUrl);
                                try {
                                    FileInputStream srcFile = new FileInputStream(new File(imgUrl));
                                    ApiClient.getInstance().uploadImg(
                                            new UploadImgRequest(1,
                                                    srcFile, fileName),
                                            UploadImgResponse.class, UpHeadActivity.this);
                                    isUploadHead = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                else
                    UpHeadActivityPermissionsDispatcher.needsWithPermissionCheck(this);
                break;

            default:
                break;
        }

    }

    /**
     * needs() has an empty body, so a grant only lets the permission check at the next tap pass.
     */
    @Override
    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void needs(){}
    @Override
    @OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRationale(final PermissionRequest request){
        // The rationale step shows nothing and goes straight on to the system permission request.
        request.proceed();
    }
    @Override
    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void denied(){
        // Denial shows a short toast; "never ask again" is ignored.
        AppUtils.showShortToast(""+getString(StringRes.str_function_cannot_be_used));
    }
    @Override
    @OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void neverAskAgain(){}
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the dispatcher's own request code is handled there; other codes fall through
        // silently.
        UpHeadActivityPermissionsDispatcher.onRequestPermissionsResult(UpHeadActivity.this, requestCode, grantResults);
    }
    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onSuccess(String url, Object obj) {
        dismissLoadingDialog();
        // Only an UploadImgResponse for the upload path is handled; any other success only closes
        // the loading dialog.
        if ("/photo/uploadImg".equals(url)
                && obj instanceof UploadImgResponse) {
            UploadImgResponse uploadImageResponse = (UploadImgResponse) obj;
            if (uploadImageResponse != null && uploadImageResponse.getImage() != null) {

                Image image = uploadImageResponse.getImage();
                if (image != null) {
                    // The thumbnail URL is saved before the header is redrawn, because
                    // setHeaderImage may read it for a "headcheck.jpg" URL.
                    AppPreferences.getInstance().setImageUrl(image.getThumbnailUrl());
                    if (isUploadHead) {
                        mUser.setImage(image);
                        setHeaderImage();
                    }
                    List<Image> listImage = mUser.getListImage();
                    if (listImage == null)
                        listImage = new ArrayList<Image>();
                    // Inserting at index 0 keeps the newest image first; a missing list is
                    // replaced by a new one holding just this image.
                    listImage.add(0, image);
                    StatisticsManager.getInstance().onEvent("UpHead");

                    AppLog.info("上传成功");
                    if (mUser != null) {
                        mUser.setListImage(listImage);
                        try {
                            // The list is also set on the application's current user; any
                            // exception is printed and does not stop the success flow.
                            BCApplication.getInstance().getCurrentUser().setListImage(listImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The event is posted before finish, so listeners receive the new URL even as
                    // this screen closes.
                    upHeadSucceed();
                    finish();

                }
            }

        }

    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {

        // A failed request only closes the loading dialog and shows no message, leaving
        // isUploadHead unchanged.
        dismissLoadingDialog();
    }

    @Override
    public void onResponeStart(String url) {
        showLoadingDialog("");
    }
}
