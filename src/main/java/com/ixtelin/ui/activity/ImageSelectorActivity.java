/*
 * Lets the user pick one or more images from the media store, grouped by folder, or take a photo,
 * and returns the chosen file paths to the caller as a "listImage" string list with RESULT_OK.
 * onCreate reads the max and min counts from the launching intent into static fields. getImages
 * then queries MediaStore on a background thread, filling mGruopMap and mImageFloders under the
 * activity's monitor, and posts a message to mHandler. On the main thread loadAllImage selects the
 * first folder, builds the folder popup and wires the clicks; the adapter reports selection
 * changes through onSelectedImages, which drives the action bar's confirm button. A camera photo
 * path is kept in the saved-state bundle across recreation and read back in onActivityResult.
 */
package com.ixtelin.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseApplication;
import com.base.ColorRes;
import com.base.DrawableIds;
import com.base.DrawableRes;
import com.base.LayoutRes;
import com.base.ViewIds;
import com.base.util.AppLog;
import com.base.file.ApiInitializer;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.image.BitmapLoader;
import com.imageselector.bean.ImageFolder;
import com.imageselector.imageloader.ImageSelectorPreviewActivity;
import com.imageselector.imageloader.ImageDirPopupWindow;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.ImageSelectorAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

public class ImageSelectorActivity extends BCBaseActivity implements ImageDirPopupWindow.OnDirSelectedListener, ImageSelectorAdapter.ISelectedImage {
    /**
     * Anchor view below which the folder popup drops down in initEvent.
     */
    private RelativeLayout mBottomLy;

    private TextView mChooseDir;

    private TextView mImageCount;

    /**
     * Screen height in pixels, read once in onCreate; the folder popup takes 70% of it.
     */
    private int mScreenHeight;

    private ProgressDialog mProgressDialog;

    /**
     * One entry per key of mGruopMap, built in the same order at the end of the scan. The scan
     * thread shares it and guards it with the activity's monitor, and onDestroy sets it to null.
     */
    private List<ImageFolder> mImageFloders = new ArrayList<ImageFolder>();

    /**
     * Maps a folder's last path segment, or mTotalDirName for the combined group, to its image
     * paths newest first, because the query sorts by date modified descending. The first image
     * that qualifies is filed under mTotalDirName before its own folder, and LinkedHashMap keeps
     * insertion order, so the combined group is always the first key.
     */
    private LinkedHashMap<String, List<String>> mGruopMap = new LinkedHashMap<String, List<String>>();

    /**
     * 全部图片的目录名.
     */
    public String mTotalDirName = "All pictures";

    private ImageDirPopupWindow mListImageDirPopupWindow;

    private ImageSelectorAdapter mAdapter;

    private GridView mGirdView;

    /**
     * The list handed over by the adapter's callback, kept by reference; copies are made before it
     * is put in an intent.
     */
    private List<String> mSelectedImages;

    /**
     * 选择图片的最大张数.
     */
    public static int SELECTED_MAX_IMAGE_NUM = 1;

    /**
     * 最小选择图片的张数.
     */
    public static int SELECTED_MIN_IMAGE_NUM = -1;

    private ActionBarFragment actionBarFragment;

    /**
     * 10 * 1024 = 10240 bytes; media-store rows whose SIZE is below this are skipped during the
     * scan.
     */
    private static final int IMAGE_MIN_SIZE = 1024 * 10;// 10Kb

    /**
     * 拍照的请求码.
     */
    public static final int CAMERA_RESULT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.image_selector_layout);

        // Called here so that path, the camera photo file stored by onSaveInstanceState, is back
        // before any result arrives; with a null bundle it only calls super.
        onRestoreInstanceState(savedInstanceState);

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mScreenHeight = mDisplayMetrics.heightPixels;

        // These are static fields, so each launch overwrites the previous launch's values; the
        // min-count key is read as "selectMinMum". Both must be set before initActionBar, which
        // reads the max count.
        SELECTED_MAX_IMAGE_NUM = getIntent().getIntExtra("selectMaxNum", 1);
        SELECTED_MIN_IMAGE_NUM = getIntent().getIntExtra("selectMinMum", -1);

        // initView has to run before initActionBar, which hides mImageCount in single-selection
        // mode.
        initView();
        initActionBar();
        // Shows a progress dialog and starts the scan, then returns at once; mHandler fills the
        // grid later.
        getImages();
    }

    private void initActionBar() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.image_selector_action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back, new ActionBarFragment.LeftClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //多张图片的处理
        if (SELECTED_MAX_IMAGE_NUM > 1) {
            // Multi-selection mode: the right button starts as "selected0/N" and stays disabled
            // until onSelectedImages enables it. A click returns a copy of the current selection,
            // and does nothing while nothing is selected.
            actionBarFragment.setRightText("selected" + 0 + "/" + SELECTED_MAX_IMAGE_NUM, new ActionBarFragment.RightClickListener() {

                @Override
                public void onClick(View view) {
                    if (mSelectedImages != null && mSelectedImages.size() > 0) {
                        Intent intent = new Intent();
                        ArrayList<String> tempList = new ArrayList<String>();
                        tempList.addAll(mSelectedImages);
                        intent.putExtra("listImage", tempList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });

            // Converts dp to pixels for the button: 10dp horizontal padding, 2dp vertical padding
            // and a 2dp right margin.
            int padHor = (int) BitmapLoader.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            int padVer = (int) BitmapLoader.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 2.0F);
            int rightMargin = (int) BitmapLoader.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 2.0F);
            actionBarFragment.setRightMargin(rightMargin);
            actionBarFragment.setRightPadding(padHor, padVer, padHor, padVer);
            actionBarFragment.setRightBackground(DrawableIds.cf_actionbar_right_bg);
            actionBarFragment.setRightTextColor(ColorStateList.valueOf(getResources().getColor(ColorRes.cf_actionbar_right_text_color_selector)));
            actionBarFragment.setRightEnabled(false);
        } else {
            //单张图片的处理
            mImageCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, for example
        // when the user leaves during the scan.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Takes the same monitor as the scan thread. The thread therefore either finishes its
        // update before these collections are cleared, or afterwards finds mGruopMap null and
        // skips its work; that thread touches mImageFloders only after the same null check.
        synchronized (this) {
            mImageFloders.clear();
            mImageFloders = null;
            mGruopMap.clear();
            mGruopMap = null;
        }

        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter = null;
        }

        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
    }

    /**
     * 刷新图片.
     *
     * @param filePath
     */
    private void galleryAddPic(String filePath) {
        // Asks the media scanner to index the new photo file so that it appears in MediaStore
        // queries, including this screen's next scan. Any exception is printed and ignored.
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(filePath);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mGirdView = (GridView) findViewById(ViewIds.id_gridView);
        mChooseDir = (TextView) findViewById(ViewIds.id_choose_dir);
        mImageCount = (TextView) findViewById(ViewIds.id_total_count);
        mBottomLy = (RelativeLayout) findViewById(ViewIds.id_bottom_ly);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only camera results (request code CAMERA_RESULT); a cancelled capture leaves the
        // activity open.
        if (resultCode == RESULT_OK && requestCode == CAMERA_RESULT) {
            if (AppLog.enabled) AppLog.trace("InsertPictureDialog mAdapter " + mAdapter);

            if (mAdapter != null) {
                // The adapter holds the file path it gave the camera. When the adapter exists,
                // this value replaces any path restored from saved state.
                path = mAdapter.getmCurrentPhotoPath();
                if (AppLog.enabled) AppLog.trace("InsertPictureDialog mAdapter path " + path + ", data " + data);
                if (!InputUtils.isBlankText(path)) {
                    galleryAddPic(path);
                }
            }

            // Fallback when no file path is known: a path is derived from the returned intent, and
            // may be "" when the intent carries nothing usable.
            if (InputUtils.isBlankText(path)) {
                path = getImgPath(data);
            }
            // Camera mode always returns a one-element list and finishes, whatever the max count.
            Intent intent = new Intent();
            ArrayList<String> tempList = new ArrayList<String>();
            tempList.add(path);
            if (AppLog.enabled) AppLog.trace("InsertPictureDialog path " + path + ", tempList " + tempList);
            intent.putExtra("listImage", tempList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获取系统相机,返回图片的路径.
     */
    private String getImgPath(Intent data) {
        // Tries three sources in order: the content Uri resolved to a file path, then the Uri's
        // own path, then the Bitmap in the "data" extra written to a private file. Returns "" when
        // data is null or no source yields a path.
        if (data == null) return "";
        Uri originalUri = data.getData(); // 获得图片的uri
        if (AppLog.enabled) AppLog.trace("InsertPictureDialog getImgPath uri " + originalUri);

        String path = "";
        if (originalUri != null) {
            path = BitmapLoader.resolvePath(originalUri, this);
            if (AppLog.enabled) AppLog.error("PATH1: 从SDCARD获取图片" + path);

            // When resolvePath finds no file path, the raw path part of the Uri is used as it
            // stands.
            if (InputUtils.isBlankText(path)) {
                path = originalUri.getPath();
                if (AppLog.enabled) AppLog.error("PATH2: 从内存卡获取图片" + path);
            }
        } else {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = (Bitmap) bundle.get("data"); // 获取相机返回的数据，并转换为图片格式，这个bitmap就是照相机返回的bitmap
                    if (AppLog.enabled) AppLog.error("PATH2: 将返回的图片源存到sd卡中" + bitmap);

                    // Runs only when ApiInitializer.isStorageAvailable() is true and the extra
                    // held a bitmap, even though openFileOutput writes to the app's private
                    // internal storage.
                    if (ApiInitializer.isStorageAvailable() && bitmap != null) { // 检查是否有SD卡,保存该bitmap到内存卡路径
                        // The name is fixed, so each capture overwrites the previous file in the
                        // app's files directory.
                        String tempFile = "paizhao.jpg";
                        FileOutputStream outStream;// 文件输出流
                        outStream = this.openFileOutput(tempFile, MODE_PRIVATE); // 以私有模式创建文件
                        BufferedOutputStream out = new BufferedOutputStream(outStream);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); // 把位图的压缩信息写入到out路径中
                        out.flush(); // 输出缓冲区的内容
                        out.close(); // 关闭输出流
                        File temp = getFileStreamPath(tempFile); // 获得文件的路径
                        if (temp != null) {
                            path = temp.getPath();
                            if (AppLog.enabled) AppLog.error("PATH3: 返回BMP，将其存入内存卡[data/data/]" + path);
                        }
                    }

                    // The bitmap is recycled after the write, whether or not storage was
                    // available; any exception from the cast or the write is only printed.
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (AppLog.enabled) AppLog.error("上传图片获取图片错误" + "");
                }
            }
        }
        return path;
    }

    /**
     * Runs on the main thread after the scan thread posts its message. The message code is
     * ignored, so while the activity is alive any message closes the dialog and loads the grid.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets mGruopMap to null, so a message that arrives after destroy returns
            // before it touches the dialog or the views.
            if (mGruopMap == null) return;
            mProgressDialog.dismiss();
            loadAllImage();
        }
    };

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
     */
    private void getImages() {
        // Runs on the main thread and does the query on a new thread. Without mounted external
        // storage it shows a toast and sets up no dialog, grid or folder list.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "No external storage", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "loading...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();

                // Requests only JPEG and PNG rows, newest first by DATE_MODIFIED, so the first
                // path in each group is its most recent image.
                Cursor cursor = contentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpg", "image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Rows with no file path, or with no parent directory, are skipped.
                        if (InputUtils.isBlankText(path)) continue;

                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) continue;

                        String dirPath = parentFile.getAbsolutePath();
                        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        // Each row is filed while holding the monitor, so onDestroy cannot clear
                        // or null the map between the null check and the insert.
                        synchronized (ImageSelectorActivity.this) {
                        // An image that passes the size check goes into two lists: the combined
                        // group and its own folder group.
                        if (fileSize >= IMAGE_MIN_SIZE && mGruopMap != null) {
                            if (!mGruopMap.containsKey(mTotalDirName)) {
                                List<String> chileList = new ArrayList<String>();
                                chileList.add(path);
                                mGruopMap.put(mTotalDirName, chileList);
                            } else {
                                mGruopMap.get(mTotalDirName).add(path);
                            }

                            if (AppLog.enabled) AppLog.debug("dirPath = " + dirPath + ", size = " + fileSize);
                            // The group key is the last segment of the parent directory:
                            // "/sdcard/DCIM/Camera/a.jpg" gives dirPath "/sdcard/DCIM/Camera" and
                            // key "Camera". Two directories with the same last segment therefore
                            // share one group.
                            String dirname = dirPath.substring(dirPath.lastIndexOf("/") + 1);
                            if (!mGruopMap.containsKey(dirname)) {
                                List<String> chileList = new ArrayList<String>();
                                chileList.add(path);
                                mGruopMap.put(dirname, chileList);
                            } else {
                                mGruopMap.get(dirname).add(path);
                            }
                        }
                        }
                    }

                    // When the query returns no cursor, the message is still posted so the
                    // progress dialog is dismissed.
                    cursor.close();
                    // 更新界面
                    synchronized (ImageSelectorActivity.this) {
                    if (mGruopMap != null) {
                        Iterator<Entry<String, List<String>>> it = mGruopMap.entrySet().iterator();
                        Entry<String, List<String>> entry;
                        String key;
                        List<String> value;

                        while (it.hasNext()) {
                            entry = it.next();

                            // The count is the list size at scan time and the first path is the
                            // group's newest image. The name entry that selected later puts at the
                            // front of the combined list is not included in the count.
                            ImageFolder imageFolder = new ImageFolder();
                            key = entry.getKey();
                            value = entry.getValue();
                            imageFolder.setName(key);
                            imageFolder.setCount(value.size());
                            imageFolder.setFirstImagePath(value.get(0));

                            mImageFloders.add(imageFolder);
                        }
                    }
                    }
                }
                // Posted whether or not the cursor was null; the handler never reads the code
                // value.
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();
    }

    /**
     * Runs on the main thread through mHandler. When there are no folders it shows a toast and
     * gives the adapter a list holding only mTotalDirName; the folder popup and click handlers are
     * then never set up.
     */
    private void loadAllImage() {
        //没有扫描到图片
        if (mImageFloders == null || mImageFloders.size() == 0) {
            Toast.makeText(getApplicationContext(), "A picture was not scanned", Toast.LENGTH_SHORT).show();
            if (mAdapter == null) {
                mAdapter = new ImageSelectorAdapter(this);
                mGirdView.setAdapter(mAdapter);
            }
            List<String> tempList = new ArrayList<String>();
            tempList.add(0, mTotalDirName);
            // 数据绑定
            mAdapter.setData(tempList);
            return;
        }
        //默认选中第一个文件夹
        ImageFolder firstImageFolder = mImageFloders.get(0);
        // The first folder is the combined group (see mGruopMap). It is marked selected so the
        // popup shows it as current, then loaded into the grid.
        firstImageFolder.setSelected(true);
        selected(firstImageFolder);
        // The popup must exist before initEvent's click handler shows it. selected, just above,
        // runs while the popup is still null, so its dismiss step is skipped.
        initListDirPopupWindw();
        initEvent();
    }

    private void initEvent() {
        //选择文件夹
        mChooseDir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click dims the window to 30% opacity; the popup's dismiss listener restores
                // it to 1.0.
                mListImageDirPopupWindow.setAnimationStyle(DrawableRes.anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
            }
        });
        //选中图片,稍后预览
        mImageCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preview with a copy of the selection and ignores the click when
                // nothing is selected. The preview is started with startActivity, so no result
                // comes back here.
                if (mSelectedImages != null && mSelectedImages.size() > 0) {
                    Intent intent = new Intent(mContext, ImageSelectorPreviewActivity.class);
                    ArrayList<String> tempList = new ArrayList<String>();
                    tempList.addAll(mSelectedImages);
                    intent.putExtra("listImage", tempList);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        double height = mScreenHeight;
        // The popup height is 70% of the screen height and the width fills the parent; for
        // example, 1920 px gives (int) 1344.0 = 1344 px.
        int high = (int) (height * .7);
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(LayoutRes.list_dir, null);
        mListImageDirPopupWindow = new ImageDirPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, high, mImageFloders, contentView);
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复背景颜色
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // The popup calls back into selected when the user picks a folder.
        mListImageDirPopupWindow.setOnDirSelectedListener(this);
    }

    /**
     * 选中文件夹
     *
     * @param folder
     */
    @Override
    public void selected(ImageFolder folder) {
        // loadAllImage also calls this directly. A folder with an empty name is ignored.
        String dirName = folder.getName();
        if (TextUtils.isEmpty(dirName)) return;

        //设置文件夹名
        if (actionBarFragment != null) {
            actionBarFragment.setTitle(dirName);
        }
        // The adapter is created on first use and reports selection changes back through
        // onSelectedImages.
        if (mAdapter == null) {
            mAdapter = new ImageSelectorAdapter(this);
            mGirdView.setAdapter(mAdapter);
            mAdapter.setSelectedImageListener(this);
        }
        List<String> tempList = null;
        if (mGruopMap != null) {
            tempList = mGruopMap.get(dirName);
            // For the combined group, single-selection mode sets adapter type 1, and the group's
            // name is inserted at index 0 of the list stored in mGruopMap. The contains check
            // stops it being added again when the group is picked a second time.
            if (mTotalDirName.equals(dirName)) {
                if (SELECTED_MAX_IMAGE_NUM == 1) {
                    mAdapter.setType(1);
                }

                if (tempList != null && tempList.size() > 0 && !tempList.contains(dirName)) {
                    tempList.add(0, dirName);
                }
            }
            // 数据绑定
            mAdapter.setData(tempList);
        }
        //显示当前文件夹名
        mChooseDir.setText(folder.getName());
        //关闭文件夹选择列表
        if (mListImageDirPopupWindow != null) {
            // Closes the popup after a pick; on the first call, from loadAllImage, the popup does
            // not exist yet.
            mListImageDirPopupWindow.dismiss();
        }
    }

    /**
     * 选择成功后会回调该方法.
     *
     * @param selectedImages
     */
    @Override
    public void onSelectedImages(List<String> selectedImages) {
        // Stores the adapter's list by reference, then updates the preview count and the right
        // button. With min 2 and max 5, a count of 1 shows "selected1/5" disabled and a count of 3
        // shows "confirm3/5" enabled. With min -1 and a count of 0, the button shows "selected
        // 0/5" disabled.
        mSelectedImages = selectedImages;
        if (mSelectedImages != null) {
            int count = selectedImages.size();
            if (mImageCount != null) {
                mImageCount.setText("Preview" + "(" + count + ")");
            }

            if (SELECTED_MIN_IMAGE_NUM > 0 && count < SELECTED_MIN_IMAGE_NUM) {
                actionBarFragment.setRightText("selected" + count + "/" + SELECTED_MAX_IMAGE_NUM);
                actionBarFragment.setRightEnabled(false);
            } else if (count > 0) {
                actionBarFragment.setRightText("confirm" + count + "/" + SELECTED_MAX_IMAGE_NUM);
                actionBarFragment.setRightEnabled(true);
            } else {
                actionBarFragment.setRightText("selected 0/" + SELECTED_MAX_IMAGE_NUM);
                actionBarFragment.setRightEnabled(false);
            }
        }
    }

    /**
     * Path of the camera photo, restored from the "imagePath" key and read in onActivityResult.
     */
    String path = null;

    /**
     * onCreate calls this with its own bundle, and the framework calls it again after onStart when
     * there is saved state; both calls read the same value.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("imagePath");
            if (AppLog.enabled) AppLog.trace("onRestoreInstanceState path " + path);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (AppLog.enabled) AppLog.trace("onSaveInstanceState mAdapter " + mAdapter);

        // Saves the adapter's camera file path, if there is one, so that a result can still name
        // the photo when the activity is recreated while the camera is in front.
        if (mAdapter != null) {
            String imagePath = mAdapter.getmCurrentPhotoPath();
            if (AppLog.enabled) AppLog.trace("onSaveInstanceState path " + imagePath);

            if (!InputUtils.isBlankText(imagePath)) {
                outState.putString("imagePath", imagePath);
            }
        }
    }
}
