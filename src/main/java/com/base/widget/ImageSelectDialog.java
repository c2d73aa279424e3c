package com.base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.base.StringIds;
import com.base.ViewIds;
import com.base.ui.BaseClipImageActivity;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.image.BitmapLoader;
import com.ixtelin.LayoutIds;
import com.ixtelin.ui.activity.ImageSelectorActivity;
import com.ixtelin.widget.dialog.SafeDialogFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture chooser sheet (formerly "InsertPictureDialog"): take a photo or pick one from the
 * gallery. A single picture is handed to the ImageAddCallback as a file path and a bitmap, after
 * cropping through BaseClipImageActivity when editing is on. Pictures on the device are picked in
 * the app's gallery, ImageSelectorActivity: one for the ImageAddCallback, or several handed to the
 * OnMultiplePictureListener.
 */
public class ImageSelectDialog extends SafeDialogFragment implements View.OnClickListener {

	/** Image type for a cropped head picture (always opened with editing on). */
	public static final int TYPE_CROP_HEAD = 4;
	/** Mode of newInstance(picCount, mode) that picks several pictures. */
	public static final int MODE_MULTIPLE = 2;

	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_CLIP = 103;
	private static final int REQUEST_MULTIPLE = 104;
	private static final int REQUEST_CAMERA_PERMISSION = 105;

	/** Side in pixels of a cropped picture. */
	private static final int CLIP_SIZE = 640;
	/** Longest side in pixels of the bitmap handed back with a picture. */
	private static final int MAX_BITMAP_SIZE = 1080;

	private ImageAddCallback imageAddCallback;
	private OnSinglePictureCallback singlePictureCallback;
	private OnMultiplePictureListener multiplePictureListener;

	/** Where the camera writes, kept across the camera round trip. */
	private String cameraPath;
	/** Where the crop screen writes. */
	private String clipPath;
	/** Set once a result or a cancel has been reported, so onCancel runs at most once. */
	private boolean finished;

	public static ImageSelectDialog newInstance(int imageType, boolean isEdit) {
		return newInstance(imageType, isEdit, false);
	}

	/**
	 * isCircle asks for a round head; the crop itself is square and the caller rounds the shown
	 * picture.
	 */
	public static ImageSelectDialog newInstance(int imageType, boolean isEdit, boolean isCircle) {
		ImageSelectDialog dialog = new ImageSelectDialog();
		Bundle args = new Bundle();
		args.putInt("imageType", imageType);
		args.putBoolean("isEdit", isEdit || imageType == TYPE_CROP_HEAD);
		args.putBoolean("isCircle", isCircle);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * mode 2 picks up to picCount pictures; any other mode picks a single one.
	 */
	public static ImageSelectDialog newInstance(int picCount, int mode) {
		ImageSelectDialog dialog = new ImageSelectDialog();
		Bundle args = new Bundle();
		args.putInt("picCount", picCount);
		args.putBoolean("multiple", mode == MODE_MULTIPLE);
		dialog.setArguments(args);
		return dialog;
	}

	public void setImageAddCallback(ImageAddCallback imageAddCallback) {
		this.imageAddCallback = imageAddCallback;
	}

	public void setSinglePictureCallback(OnSinglePictureCallback singlePictureCallback) {
		this.singlePictureCallback = singlePictureCallback;
	}

	public void setMultiplePictureListener(OnMultiplePictureListener multiplePictureListener) {
		this.multiplePictureListener = multiplePictureListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("cameraPath");
			clipPath = savedInstanceState.getString("clipPath");
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPath", cameraPath);
		outState.putString("clipPath", clipPath);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.insert_picture_dialog_layout, container, false);
		view.findViewById(ViewIds.take_picture).setOnClickListener(this);
		view.findViewById(ViewIds.local_picture).setOnClickListener(this);
		view.findViewById(ViewIds.cancel_button).setOnClickListener(this);
		// A tap on the dimmed area around the sheet cancels like the button.
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.take_picture) {
			if (isMultiple()) {
				// The selector screen has its own camera tile and returns the photo as its list.
				startMultipleSelector();
			} else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			} else {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
			}
		} else if (id == ViewIds.local_picture) {
			// The app's own gallery (ImageSelectorActivity) picks one picture, or up to picCount.
			startMultipleSelector();
		} else {
			cancelPicking();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			} else {
				AppUtils.showShortToastResource(StringIds.str_dont_have_camera_app);
			}
		}
	}

	/**
	 * Back or a tap outside the window counts as a cancel.
	 */
	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		notifyCancel();
	}

	private boolean isMultiple() {
		return getArguments() != null && getArguments().getBoolean("multiple");
	}

	private boolean isEdit() {
		return getArguments() != null && getArguments().getBoolean("isEdit");
	}

	private File newImageFile(String prefix) {
		File dir = new File(requireContext().getCacheDir(), "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}

	private Uri shareableUri(File file) {
		if (Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
		}
		return Uri.fromFile(file);
	}

	private void startCamera() {
		try {
			File imageFile = newImageFile("camera_");
			cameraPath = imageFile.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(imageFile));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (AppUtils.canHandleIntent(requireActivity(), intent)) {
				hideWhileAway();
				startActivityForResult(intent, REQUEST_CAMERA);
			} else {
				AppUtils.showShortToastResource(StringIds.str_dont_have_camera_app);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showShortToastResource(StringIds.str_cant_insert_album);
		}
	}

	private void startMultipleSelector() {
		Intent intent = new Intent(requireContext(), ImageSelectorActivity.class);
		intent.putExtra("selectMaxNum", Math.max(1, getArguments().getInt("picCount", 1)));
		hideWhileAway();
		startActivityForResult(intent, REQUEST_MULTIPLE);
	}

	private void startClip(String sourcePath) {
		File output = newImageFile("clip_");
		clipPath = output.getAbsolutePath();
		Intent intent = new Intent(requireContext(), BaseClipImageActivity.class);
		intent.putExtra("imagePath", Uri.fromFile(new File(sourcePath)));
		intent.putExtra("imageOutput", Uri.fromFile(output));
		intent.putExtra("outputX", CLIP_SIZE);
		intent.putExtra("outputY", CLIP_SIZE);
		startActivityForResult(intent, REQUEST_CLIP);
	}

	/**
	 * The sheet stays attached (so the result comes back here) but out of sight while another
	 * screen is picking.
	 */
	private void hideWhileAway() {
		if (getDialog() != null) {
			getDialog().hide();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			cancelPicking();
			return;
		}
		String path = null;
		if (requestCode == REQUEST_MULTIPLE) {
			@SuppressWarnings("unchecked")
			ArrayList<String> paths = data == null ? null : (ArrayList<String>) data.getSerializableExtra("listImage");
			if (paths == null || paths.isEmpty()) {
				cancelPicking();
				return;
			}
			if (isMultiple()) {
				finished = true;
				if (multiplePictureListener != null) {
					multiplePictureListener.onMultiplePicture(paths);
				}
				dismiss();
				return;
			}
			path = paths.get(0);
		} else if (requestCode == REQUEST_CAMERA) {
			path = cameraPath;
		} else if (requestCode == REQUEST_CLIP) {
			deliver(clipPath);
			return;
		}
		if (path == null || !new File(path).exists() || new File(path).length() == 0) {
			AppUtils.showShortToastResource(StringIds.str_cant_insert_album);
			cancelPicking();
			return;
		}
		if (isEdit()) {
			startClip(path);
		} else {
			deliver(path);
		}
	}

	private void deliver(String path) {
		Bitmap bitmap = path == null ? null : BitmapLoader.decodeFile(path, MAX_BITMAP_SIZE, MAX_BITMAP_SIZE);
		if (bitmap == null) {
			AppUtils.showShortToastResource(StringIds.str_cant_insert_album);
			cancelPicking();
			return;
		}
		finished = true;
		if (imageAddCallback != null) {
			imageAddCallback.onAddImageFinish(path, bitmap);
		}
		dismiss();
	}

	private void cancelPicking() {
		notifyCancel();
		dismiss();
	}

	private void notifyCancel() {
		if (!finished) {
			finished = true;
			if (singlePictureCallback != null) {
				singlePictureCallback.onCancel();
			}
		}
	}

	public interface ImageAddCallback {
		void onAddImageFinish(String path, Bitmap bitmap);
	}

	public interface OnSinglePictureCallback {
		void onCancel();
	}

	public interface OnMultiplePictureListener {
		void onMultiplePicture(ArrayList<String> paths);
	}
}
