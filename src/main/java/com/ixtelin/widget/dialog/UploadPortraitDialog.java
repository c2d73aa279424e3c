/*
 * Asks the user to confirm uploading a profile picture. Confirming opens the host activity's crop
 * picker, and the chosen file is sent as a stream. On success the current user's image and the
 * stored thumbnail URL are updated. getInstance hands out one shared instance, and showDialog
 * shows it and records the host activity that the callbacks use for strings and the loading
 * dialog. The dialog closes as soon as the picker opens, so upload results arrive after it is
 * dismissed.
 */
package com.ixtelin.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class UploadPortraitDialog extends DialogFragment implements OnClickListener{
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * One lazily created instance shared by all callers; each showDialog call replaces its
	 * activity.
	 */
	private static UploadPortraitDialog instance;
	private BCBaseActivity activity;

	HttpCallback uploadCallback = new HttpCallback() {
		@Override
		public void onSuccess(String url, Object response) {
			// Only a response that carries an image updates the user, the preferences and the
			// success toast; the loading dialog is hidden in every success case.
			if(response!=null && response instanceof UploadImgResponse){
				UploadImgResponse ir=(UploadImgResponse) response;
				if(ir!=null && ir.getImage()!=null){
					Image image=ir.getImage();
					if(image!=null){
						UserBase u=BCApplication.getInstance().getCurrentUser();
						if(u!=null){
							u.setImage(image);
						}
						AppPreferences pre=AppPreferences.getInstance();
						// Keeps the new thumbnail URL in preferences alongside the in-memory user.
						pre.setImageUrl(image.getThumbnailUrl());
						AppUtils.showShortToast(""+ activity.getString(StringRes.str_avatar_head_suc));
						activity.dismissLoadingDialog();
						dismiss();
					}
				}
			}
			activity.dismissLoadingDialog();
		}

		@Override
		public void onFailure(String url, Throwable error, int statusCode, String msg) {
			// Shows the server's message when it has text, and a generic network string otherwise.
			if (!InputUtils.isBlankText(msg)) {
				AppUtils.showShortToast(msg);
			} else {
				AppUtils.showShortToast(""+ activity.getString(StringRes.str_network_b));
			}
			activity.dismissLoadingDialog();
			dismiss();
		}

		@Override
		public void onResponeStart(String url) {
			activity.showLoadingDialog("");
		}

		@Override
		public void onLoading(String url, long bytesWritten, long totalSize) {
			
		}

	};
	
	/**
	 * Does nothing without a host activity, and a missing current user drops the picked image
	 * silently.
	 */
	private void uploadAvatar(){
		if(activity==null){
			return;
		}
		activity.showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {
			@Override
			public void onAddImageFinish(String imagePath, Bitmap image) {
				if (!InputUtils.isBlankText(imagePath)) {
					UserBase user=BCApplication.getInstance().getCurrentUser();
					if(user==null){
						return;
					}
					String fileName = ApiInitializer.getFileName(imagePath);
					try {
						// A missing file throws FileNotFoundException, an IOException, which is
						// only logged; the open stream goes to the request and is not closed here.
						FileInputStream fis = new FileInputStream(new File(imagePath));
						UploadImgRequest req = new UploadImgRequest(1,fis,fileName);
						ApiClient.getInstance().uploadImg(req,UploadImgResponse.class, uploadCallback);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	private void initView(View container){
		cancelButton = (Button) container.findViewById(ViewIds.woman_upload_userportrait_cancle);
		confirmButton = (Button) container.findViewById(ViewIds.woman_upload_userportrait_ok);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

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
	public void onClick(View v) {
		// Both buttons share this listener, so the view id tells them apart.
		if (ViewIds.woman_upload_userportrait_cancle == v.getId()) {
			dismiss();
		} else if (ViewIds.woman_upload_userportrait_ok == v.getId()) {
			// The picker is started through the activity before the dialog closes, so its callback
			// does not depend on this dialog's views.
			uploadAvatar();
			dismiss();
		} 
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent the layout root's own layout params are not applied.
		View view = inflater.inflate(LayoutIds.woman_upload_userportriait_dialog, null);
		initView(view);
		return view;
	}

	public static UploadPortraitDialog getInstance(){
		if(instance==null){
			instance=new UploadPortraitDialog();
		}
		return instance;
	}
	
	public void showDialog(FragmentManager fragmentManager,Context context){
		activity=(BCBaseActivity) context;
		// Casting a null context yields null, which this check catches along with a finishing
		// activity or a missing manager.
		if(activity==null||activity.isFinishing()|| fragmentManager==null){
			return;
		}
		try{
			// Guards the shared instance against being added twice.
			if(!this.isAdded()){
				this.show(fragmentManager, "dialog");
			}
		}catch(IllegalStateException e){
			// Reached when show runs after the host has saved its state; the fragment is then
			// added with a state-loss-tolerant commit under the same "dialog" tag.
			e.printStackTrace();
			if(!this.isAdded()){
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(this, "dialog");
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}
}
