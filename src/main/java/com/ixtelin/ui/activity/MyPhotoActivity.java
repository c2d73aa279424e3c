/*
 * Shows the signed-in user's photo album in a grid and lets the user add or delete photos.
 * onCreate builds the grid and requests the user's info, and onSuccess stores the User and fills
 * MyPhotoAdapter from its image list. Tapping the entry whose state is -1 starts an upload, after
 * a camera and storage check that goes through MyPhotoActivityPermissionsDispatcher; tapping any
 * other entry opens the large preview. A long press keeps the chosen image in removeImage and asks
 * for confirmation. If confirmed, a delete request is sent, and its response removes that same
 * image from the adapter and the user's list. All three requests report back through the
 * HttpCallback methods, told apart by url.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import agent.core.SessionAgent;

import com.base.BaseApplication;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.model.request.DeleteImgRequest;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.DeleteImgResponse;
import com.ixtelin.model.response.MyInfoResponse;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.MyPhotoAdapter;
import com.ixtelin.widget.ReleaseThemeImageGridView;
import com.ixtelin.widget.dialog.CommonDialogFragment;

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
 * 我的相册
 *
 */
@RuntimePermissions
public class MyPhotoActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {

    // 用户相册
    private ReleaseThemeImageGridView fg_my_photo;
    private MyPhotoAdapter myPhotoAdapter;
    /**
     * Set from the myInfo response and null until then. While it is null, taps on photos and
     * finished image picks do nothing.
     */
    private User user;
    
    /**
     * The image chosen by the last long press. It is kept across the confirmation dialog, the
     * delete request and the delete response, which uses it to know what to remove. It is cleared
     * after a successful delete.
     */
    private Image removeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_photo_layout);
        ActionBarFragment mActionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        mActionBar.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.setTitle(getString(StringRes.str_my_photo_albums)+"");
        initView();

        // Loads the user and their image list; onSuccess fills the grid from it.
        ApiClient.getInstance().getMyInfo(MyInfoResponse.class, this);
    }

    private void initView() {
        fg_my_photo = (ReleaseThemeImageGridView) findViewById(ViewIds.fg_my_photo);
        if (myPhotoAdapter == null) {
            myPhotoAdapter = new MyPhotoAdapter(this);
            fg_my_photo.setAdapter(myPhotoAdapter);
        } else {
            fg_my_photo.setAdapter(myPhotoAdapter);
        }

        // 相册点击监听
        fg_my_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Image image = null;
                try {
                    // The tapped image is read from the cell's ViewHolder tag. If the tag is
                    // missing or of another type, image stays null and the tap is ignored.
                    MyPhotoAdapter.ViewHolder holder = (MyPhotoAdapter.ViewHolder) view.getTag();
                    image = holder.image;
                } catch (Exception e) {
                }
                if (null == image) {
                    return;
                }

                // State -1 marks the add-photo entry; any other entry opens the preview. The index
                // passed is position - 1, so grid position 1 maps to index 0 of the user's image
                // list.
                if (image.getState() == -1) {
                    addPhoto();
                } else {
                    if (null != user && null != user.getListImage()) {
                        jumpBigImagePreview(position - 1, user.getListImage());
                    }
                }
            }
        });

        // 相册长按
        fg_my_photo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                try{
                	MyPhotoAdapter.ViewHolder holder = (MyPhotoAdapter.ViewHolder) view.getTag();
                	removeImage = holder.image;
                }catch(Exception e){}
                
                if(removeImage == null){
                	return true;
                }

                // 不能删除“添加上传”项和id为"0"的图片
                if (removeImage.getState() == -1 || "0".equals(removeImage.getId())) {
                	return true;
                }

                // Confirming sends the delete request for removeImage. Cancelling does nothing,
                // and removeImage keeps the chosen image until the next long press.
                CommonDialogFragment.newInstance(20, new String[] { getString(StringRes.str_delete_the_photos)+"", getString(StringRes.str_want_to_delete_this_photo)+"" },
                        new CommonDialogFragment.DialogActionListener() {

                            @Override
                            public void onClickOk() {
                            	delImageByImageId(removeImage.getId());
                            }

                            @Override
                            public void onClickCancal() {
                            }
                        }).showDialog(getSupportFragmentManager());

                // Returning true consumes the long press in every branch, so the item click
                // listener does not also run.
                return true;
            }
        });
    }

    
    /**
     * 删除照片
     *
     * @param imageId 照片id
     */
    private void delImageByImageId(String imageId) {
        // A blank id sends nothing, so no loading dialog or response follows.
        if (InputUtils.isBlankText(imageId)) {
            return;
        }
        ApiClient.getInstance().deleteImg(new DeleteImgRequest(imageId), DeleteImgResponse.class, this);
    }
    
    /**
     * The permission library calls this once both permissions are held. Its body is empty, so
     * after a grant the picker opens only on the next tap of the add entry.
     */
    @Override
    @NeedsPermission({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void needs() {
    }

    /**
     * 添加照片
     */
    private void addPhoto() {
        // The picker opens only if write storage and camera are both already granted; otherwise
        // the dispatcher asks for them.
        if (AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA)) {
            showInsertSinglePictureDialog(new ImageSelectDialog.ImageAddCallback() {
                @Override
                public void onAddImageFinish(String path, Bitmap bitmap) {
                    SessionAgent.sendEvent(mContext, "userImageClick");
                    // An empty path, or a user not yet loaded, stops the upload before any file is
                    // opened.
                    if (InputUtils.isBlankText(path)) {
                        return;
                    }

                    if (null == user) {
                        return;
                    }

                    // The file is streamed into the upload request under the name taken from its
                    // path. If the file cannot be opened, the stack trace is printed and nothing
                    // is sent.
                    String fileName = ApiInitializer.getFileName(path);
                    try {
                        FileInputStream fos = new FileInputStream(new File(path));
                        ApiClient.getInstance().uploadImg(new UploadImgRequest(2,fos, fileName), UploadImgResponse.class, MyPhotoActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            MyPhotoActivityPermissionsDispatcher.needsWithPermissionCheck(MyPhotoActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its request code and call needs, denied
        // or neverAskAgain.
        MyPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    @OnShowRationale({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void showRationale(final PermissionRequest request) {
        // No explanation is shown; the system permission request starts at once.
        request.proceed();
    }

    @Override
    @OnPermissionDenied({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void denied() {
        AppUtils.showShortToast(getString(StringRes.str_function_cannot_be_used)+"");
    }

    /**
     * A permanent denial is ignored silently; only denied shows a toast.
     */
    @Override
    @OnNeverAskAgain({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void neverAskAgain() {

    }

    /**
     * http事件回调接口
     */
    @Override
    public void onFailure(String l, Throwable error, int errorNo, String strMsg) {
        // Every failure closes the dialog. A failed info load hides the grid and shows the
        // server's message, a failed upload shows a network message, and a failed delete shows
        // nothing more.
        dismissLoadingDialog();
        if ("/space/myInfo".equals(l)) {
            fg_my_photo.setVisibility(View.GONE);
            AppUtils.showShortToast(strMsg);
        } else if ("/photo/uploadImg".equals(l)) {
            AppUtils.showShortToast(getString(StringRes.str_network_b)+"");
        }
    }

    @Override
    public void onLoading(String l, long loaded, long total) {
    }

    @Override
    public void onResponeStart(String l) {
        // All three requests show the same loading dialog, which onSuccess and onFailure dismiss.
        if ("/space/myInfo".equals(l)) {
            showLoadingDialog("");
        } else if ("/photo/uploadImg".equals(l)) {
            showLoadingDialog("");
        } else if ("/photo/deleteImg".equals(l)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onSuccess(String l, Object response) {
        dismissLoadingDialog();

        if ("/space/myInfo".equals(l)) {
            if (response instanceof MyInfoResponse) {
                MyInfoResponse myInfoResponse = (MyInfoResponse) response;
                if (myInfoResponse == null) {
                    return;
                }
                
                user = myInfoResponse.getUser();
                List<Image> listImage = user.getListImage();
                // With no photos, the adapter is switched to its upload-only state so the add
                // entry still appears.
                if (listImage == null || listImage.size() == 0) {
                    myPhotoAdapter.setUploadPhoto();
                    myPhotoAdapter.notifyDataSetChanged();
                    fg_my_photo.setVisibility(View.VISIBLE);
                    return;
                }
                myPhotoAdapter.clearData();
                if (listImage != null && listImage.size() != 0) {
                    myPhotoAdapter.setData(listImage);
                    myPhotoAdapter.notifyDataSetChanged();
                    fg_my_photo.setVisibility(View.VISIBLE);
                } else {
                    fg_my_photo.setVisibility(View.GONE);
                }
            }
        } else if ("/photo/uploadImg".equals(l)) {
            if (response instanceof UploadImgResponse) {
                UploadImgResponse uploadImgResponse = (UploadImgResponse) response;
                if (uploadImgResponse == null || uploadImgResponse.getImage() == null) {
                    return;
                }

                Image image = uploadImgResponse.getImage();
                if (image == null) {
                    return;
                }

                // The new image is appended to the user's list, or to a new list if the user had
                // none. The same list is then set on the application's current user, and an error
                // there is only printed.
                List<Image> listImage = user.getListImage();
                if (listImage == null) {
                    listImage = new ArrayList<Image>();
                }
                listImage.add(image);
                AppUtils.showShortToast(getString(StringRes.str_up_suc)+"");

                if (user != null) {
                    user.setListImage(listImage);
                    try{
                    	BCApplication.getInstance().getCurrentUser().setListImage(listImage);
                    }catch(Exception e){
                    	e.printStackTrace();
                    }
                }
                
                // The adapter is rebuilt from the whole list rather than having the new image
                // appended.
                myPhotoAdapter.clearData();
                myPhotoAdapter.setData(listImage);
                myPhotoAdapter.notifyDataSetChanged();
                fg_my_photo.setVisibility(View.VISIBLE);
            }
        } else if ("/photo/deleteImg".equals(l) && response instanceof DeleteImgResponse) {
            DeleteImgResponse rsp = (DeleteImgResponse) response;
            if (rsp != null) {
                // The server's message is shown whatever the outcome. Only isSucceed == 1 removes
                // the image locally.
                AppUtils.showShortToast(rsp.getMsg());
                
                // 判断是否删除成功
                if (rsp.getIsSucceed() == 1) {
                	// Removal uses the same removeImage object taken from the grid, so it must
                	// still be the image the user confirmed.
                	myPhotoAdapter.removeImage(removeImage);
                	List<Image> listImage = user.getListImage();
                	if(listImage != null){
                		listImage.remove(removeImage);
                	}
                	removeImage = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
