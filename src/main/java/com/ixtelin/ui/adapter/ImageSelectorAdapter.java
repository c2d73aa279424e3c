/*
 * Backs an image picker grid over a list of local image paths. setData copies paths into the
 * adapter's own list. getView binds each cell to a square thumbnail loaded through
 * LocalImageLoader, except that an entry equal to mTotalDirName becomes a camera tile. The camera
 * tile launches a capture intent that writes to a new file in the cache directory and keeps that
 * file's path in mCurrentPhotoPath, exposed through getmCurrentPhotoPath. When type is 1, tapping
 * a thumbnail returns that one path to the activity; otherwise it opens a preview, and the check
 * button toggles the path in mSelectedImage, up to ImageSelectorActivity.SELECTED_MAX_IMAGE_NUM,
 * reporting the selection to the listener after each tap.
 */
package com.ixtelin.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import lib.image.loader.LocalImageLoader;

import com.base.AppPreferences;
import com.base.DrawableIds;
import com.base.LayoutRes;
import com.base.StringIds;
import com.base.ViewIds;
import com.base.file.ApiInitializer;
import com.base.text.InputUtils;
import com.base.util.AppUtils;
import com.imageselector.imageloader.ImageSelectorPreviewActivity;
import com.ixtelin.BCApplication;
import com.ixtelin.ui.activity.ImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectorAdapter extends BaseAdapter {

    /**
     * Marker path compared with equals against each data entry; a matching entry is drawn as the
     * camera tile rather than loaded as an image, so the list entry must match this text exactly.
     */
    public String mTotalDirName = "All pictures";



    //图片列表
    private List<String> mDatas;
    /**
     * Side of a square cell in pixels, a third of the screen width by integer division (e.g. 1080
     * gives 360). If that comes out as 0, getView instead measures the view after layout.
     */
    private int imageWidht = 0;
    private  LayoutInflater inflater = null;

    private ImageSelectorActivity mActivity;
    //拍照图片路径
    private String mCurrentPhotoPath;
    /**
     * Read by getView and by the thumbnail click handler: 1 means pick one image and return at
     * once, and any other value means multi-select with preview.
     */
    private int type;
    private Drawable unselectedDraw;//未选背景
    //选择图片接口
    public interface ISelectedImage {
        public void onSelectedImages(List<String> selectedImages);
    }

    private ISelectedImage mSelectedImageListener;

    /**
     * Picked paths in tap order, kept across setData and clearData. Membership is checked with
     * contains before adding, so a path is held at most once.
     */
    private List<String> mSelectedImage = new LinkedList<>();

    public ImageSelectorAdapter(ImageSelectorActivity activity ) {
        mActivity = activity;
        imageWidht = AppPreferences.getInstance().getScreenWidth()/3;
        inflater = LayoutInflater.from(activity);
        // Unselected check icon loaded once and reused to reset every bound cell.
        unselectedDraw = activity.getResources().getDrawable(DrawableIds.picture_unselected);
    }

    /**
     * Copies the entries so later changes to the caller's list do not reach the adapter, and null
     * just leaves the list empty; mDatas stays an ArrayList, which the preview click relies on
     * when it casts it.
     */
    public void setData(List<String> data) {
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        }else {
            mDatas.clear();
        }
        if(data!= null){
            mDatas.addAll(data);
        }
      notifyDataSetChanged();
    }

    public void setSelectedImageListener(ISelectedImage listener) {
        mSelectedImageListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overwrites the path that the camera tile otherwise sets just before launching capture.
     */
    public void setmCurrentPhotoPath(String mCurrentPhotoPath) {
        this.mCurrentPhotoPath = mCurrentPhotoPath;
    }

    /**
     * Empties the paths and drops LocalImageLoader's cache, but neither notifies the view nor
     * touches the current selection.
     */
    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        LocalImageLoader.getInstance().clearCache();
    }
    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // With no data set this returns null, which getView treats like a blank path.
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        private ImageView imageView;// 图片
        private ImageButton imageItemSelect;// 是否选中选择器

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells reuse the ViewHolder stored in the view's tag, so the lookups by id run
        // only once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(LayoutRes.grid_item,null);
            holder.imageView = (ImageView) convertView.findViewById(ViewIds.id_item_image);
            holder.imageItemSelect = (ImageButton) convertView.findViewById(ViewIds.id_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String imagePath = getItem(position);
        // A null or blank path returns the view unchanged, so a recycled cell can still show what
        // it held before.
        if(InputUtils.isBlankText(imagePath)) {
            return convertView;
        }
        final ImageButton mSelect = holder.imageItemSelect;
        final ImageView mImageView = holder.imageView;
        //按image view width = height
        if(imageWidht == 0) {
            mImageView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                    lp.width = mImageView.getWidth();
                    lp.height = mImageView.getWidth();
                }
            });
        }else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            lp.width = lp.height = imageWidht;
        }

        if(mTotalDirName.equals(imagePath)) {
            mSelect.setVisibility(View.GONE);
            // The plain tag carries the marker string, so the click handler can tell the camera
            // tile apart from an image cell.
            mImageView.setTag(imagePath);
            Bitmap bitmap= BitmapFactory.decodeResource(mActivity.getResources(), DrawableIds.shoot_camerafre_nor);
            mImageView.setImageBitmap(bitmap);
            // Clears the selection tint that a recycled cell may still carry.
            mImageView.setColorFilter(null);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = (String) v.getTag();
                    if (mTotalDirName.equals(str)) {
                        try {
                            // Cleared first so that if setup fails before the file is made, no
                            // earlier path is left behind.
                            mCurrentPhotoPath = null;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // If storage is not ready, the intent is still sent but without
                            // EXTRA_OUTPUT, and mCurrentPhotoPath stays null.
                            if (ApiInitializer.isExternalStorageReady()) {
                                // The file name is the current time in milliseconds plus ".jpg",
                                // so each capture gets a new file under the cache directory's
                                // "image" folder.
                                File imageFile = new File(ApiInitializer.getCacheDirectory(mActivity).getAbsolutePath()+"/image/",System.currentTimeMillis() + ".jpg");
                                if (!imageFile.exists()) {
                                    imageFile.getParentFile().mkdir();
                                    try {
                                        imageFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mCurrentPhotoPath = imageFile.getAbsolutePath();
                                if (Build.VERSION.SDK_INT >= 24) {
                                    String packageName=BCApplication.getInstance().getPackageName();
                                    Uri imageUri = FileProvider.getUriForFile(mActivity, packageName +".provider", imageFile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                }else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(imageFile));
                                }
                            }
                            if (AppUtils.canHandleIntent(mActivity, intent)) {
                                // Launched with request code 0, so the activity's result handler
                                // receives the capture under that code.
                                mActivity.startActivityForResult(intent, 0);
                            } else {
                                AppUtils.showShortToastResource(StringIds.str_dont_have_camera_app);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showShortToastResource(StringIds.str_cant_insert_album);
                        }
                    }

                }
            });
            return convertView;
        }
        mImageView.setBackgroundDrawable(null);

        if(type == 1) {
            mSelect.setVisibility(View.GONE);//使用默认隐藏选项
        }else {
            mSelect.setVisibility(View.VISIBLE);
        }
        // Icon and image are reset before the asynchronous load so that a recycled view does not
        // show the previous path's bitmap or selected state; the selected state is reapplied at
        // the end.
        mSelect.setImageDrawable(unselectedDraw);  // 未选中
        mImageView.setImageDrawable(null);
        LocalImageLoader.getInstance(3, LocalImageLoader.Type.LIFO)
                .loadImage(imagePath, mImageView);
        mImageView.setColorFilter(null);

        // Position goes under a keyed tag because the plain tag may still hold the marker string
        // from when this view was a camera tile.
        mImageView.setTag(ViewIds.tag_position_id, position);
        mImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The position is read from the view tag at click time rather than from the
                // position captured when the listener was made.
                int iPos = (int) v.getTag(ViewIds.tag_position_id);
                if(type == 1) {
                    String path = mDatas.get(iPos);
                    Intent intent = new Intent();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    // Single-pick result is a one-element list under "listImage", set as RESULT_OK
                    // before the activity finishes.
                    intent.putExtra("listImage", list);
                    if (mActivity != null) {
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                }else {
                    Intent intent = new Intent(mActivity, ImageSelectorPreviewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imagePosition", iPos);
                    try {
                        // The cast succeeds because setData always stores an ArrayList, and the
                        // whole list goes to the preview with the tapped index.
                        ArrayList<String> data = (ArrayList<String>) mDatas;
                        intent.putExtra("listImage", data);
                    } catch (Exception e) {

                    }
                    mActivity.startActivity(intent);
                }

            }
        });

        mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a path already selected is removed; otherwise it is added only while the
                // count is below the maximum, and past the cap a toast shows the limit.
                if(mSelectedImage.contains(imagePath)) {
                    mSelectedImage.remove(imagePath);
                    mSelect.setImageResource(DrawableIds.picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    if (mSelectedImage.size() < ImageSelectorActivity.SELECTED_MAX_IMAGE_NUM) {
                        mSelectedImage.add(imagePath);
                        mSelect.setImageResource(DrawableIds.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }else {
                        AppUtils.showShortToast("最多可以选择"+ ImageSelectorActivity.SELECTED_MAX_IMAGE_NUM +"张图片");
                    }
                }
                if(mSelectedImageListener != null) {
                    // The listener receives the adapter's own live list, so later taps change the
                    // list it holds.
                    mSelectedImageListener.onSelectedImages(mSelectedImage);
                }
            }
        });

        // Reapplies the selected icon and tint on every bind, since the reset above cleared them
        // for recycled cells.
        if(mSelectedImage.contains(imagePath)) {
            mSelect.setImageResource(DrawableIds.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
        return convertView;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the mCurrentPhotoPath
     */
    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }


}
