/*
 * Fills a grid of album photos, each cell forced to a square whose side is the dp_80 dimension.
 * setData appends photos and sets albumFlag, which decides for every cell whether the photo is
 * shown sharp or blurred under a lock icon. getView binds each cell through a ViewHolder that also
 * records the Image and the flag in effect. The current user is read from the application at
 * construction and can be replaced with setMyInfo.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 定义：相册adapter
 */

public class SpacePhotoAdapter extends BaseAdapter {


	private List<Image> photos;

	private BCBaseActivity activity;
	
	private User myInfo;
	
	private int albumFlag;
	
	/**
	 * Cell side in pixels from the dp_80 resource; at a density of 2 that is 160.
	 */
	private float newItemWidth;

	private float newItemHeight;

	public SpacePhotoAdapter(BCBaseActivity activity) {
		this.activity = activity;
		this.myInfo=BCApplication.getInstance().getCurrentUser();
		photos = new ArrayList<Image>();
		newItemWidth=activity.getResources().getDimension(DimenRes.dp_80);
		newItemHeight=newItemWidth;
	}

	public void clearData() {
	    photos.clear();
	}
	
	public int getAlbumFlag() {
		return albumFlag;
	}
	
	public int getCount() {
	    return photos.size();
	}

	public Object getItem(int position) {
		return photos.get(position);
	}

	public User getMyInfo() {
		return myInfo;
	}

	/**
	 * Returns the backing list itself, so changes to it alter what the adapter shows.
	 */
	public List<Image> getPhotos(){
		return photos;
	}
	
	public long getItemId(int position) {
	    return position;
	}
	
	
	/**
	 * Prefers the full image URL and falls back to the thumbnail; if both are blank nothing is
	 * set, so a recycled cell keeps its previous image and lock state.
	 */
	private void setUserHeadPhoto(ImageView userPhoto,Image userAlbumPhoto, ImageView imSuoIm) {
		if (userAlbumPhoto != null) {
			String photoUrl = userAlbumPhoto.getImageUrl();
			if (InputUtils.isBlankText(photoUrl)) {
				photoUrl = userAlbumPhoto.getThumbnailUrl();
			}
			if (!InputUtils.isBlankText(photoUrl)) {
				// Flag 1 (the album is open to this user) hides the lock and shows the photo
				// sharp. Any other flag shows the lock over the blurred photo.
				if(albumFlag==1){
					imSuoIm.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(activity, userPhoto, photoUrl, 8);
				}else{
					imSuoIm.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayBlurImage(activity, userPhoto, photoUrl, 8);
				}
				
			}
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, LayoutIds.space_photo_item, null);
			holder.item_layout = (RelativeLayout) convertView.findViewById(ViewIds.rv_space_photo_item_layout);
			holder.userPhoto = (ImageView) convertView.findViewById(ViewIds.iv_space_photo_item);
			holder.iv_space_photo_suo_im=(ImageView) convertView.findViewById(ViewIds.iv_space_photo_suo_im);
			// The size is applied both on creation and on reuse, so every cell ends up a
			// newItemWidth square.
			ViewGroup.LayoutParams params = holder.item_layout.getLayoutParams();
			if (params != null) {
				params.width = Math.round(newItemWidth);
				params.height = Math.round(newItemHeight);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			ViewGroup.LayoutParams params = holder.item_layout.getLayoutParams();
			if (params != null) {
				params.width = Math.round(newItemWidth);
				params.height = Math.round(newItemHeight);
			}
		}
		Image image=photos.get(position);
		if (image != null) {
			setUserHeadPhoto(holder.userPhoto, image,holder.iv_space_photo_suo_im);
			holder.image=image;
			// Kept per cell so the flag that held when the cell was bound can be read from its
			// tag.
			holder.albumOutFlag=albumFlag;
		} 

		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout item_layout;
		ImageView userPhoto;
		ImageView iv_space_photo_suo_im;
		public Image image;
		public int albumOutFlag;
	}

	/**
	 * Appends rather than replaces, so call clearData first for a fresh list; the new flag applies
	 * to every cell, old ones included, at its next bind.
	 */
	public void setData(List<Image> datas,int albumFlag) {
		photos.addAll(datas);
		this.albumFlag=albumFlag;
	}

	public void setMyInfo(User myInfo) {
		this.myInfo = myInfo;
	}
	
	public void setAlbumFlag(int flag) {
		this.albumFlag = flag;
	}

}
