/*
 * Shows visitor avatars from SeeMe entries with a BaseAdapter. getView first puts a default head
 * bitmap on the row, then setUserHeadPhoto requests the visitor's thumbnail through the
 * application's tertiary loader at a square size. That size is read from DimenRes.w_60, and the
 * requested URL is kept as the view's tag. myInfo starts as the application's current user and can
 * be replaced with setMyInfo. setData appends without notifying.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.base.util.image.ImageLoader;

import com.base.text.InputUtils;
import com.base.util.image.BitmapLoader2;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.SeeMe;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;

import java.util.ArrayList;
import java.util.List;

/**  
* @Title: MySpaceVistAdapter.java
* @Package com.ixtelin.ui.adapter
*/
public class MySpaceVistAdapter extends BaseAdapter {

	private List<SeeMe> photos;
	/**
	 * 
	 * activity
	 */
	private Context     activity;

	private User        myInfo;

	/**
	 * Avatar width and height in pixels; the cast truncates any fractional dimension.
	 */
	private int         userImgWh;

	private final Bitmap defaultBitmap;

	public MySpaceVistAdapter(Context activity) {
		this.activity = activity;
		this.myInfo = BCApplication.getInstance().getCurrentUser();
		userImgWh = (int)BCApplication.getInstance().getResources().getDimension( DimenRes.w_60 );
		photos = new ArrayList<SeeMe>();
		defaultBitmap = BitmapFactory.decodeResource(this.activity.getResources(), DrawableIds.default_head);
	}

	/**
	 * The tag is set to "none" first, so a row whose visitor has no usable thumbnail stops
	 * carrying the previous row's URL. Only non-blank URLs that start with "http" are requested.
	 */
	private void setUserHeadPhoto(ImageView imageView, SeeMe seeMe) {
		imageView.setTag("none");
		if (seeMe != null) {
			UserBase userBase = seeMe.getUserBase();
			if (userBase != null) {
				Image image = userBase.getImage();
				if (image != null) {
					String thumbnailUrl = image.getThumbnailUrl();
					if (!InputUtils.isBlankText(thumbnailUrl) && thumbnailUrl.startsWith("http")) {
						imageView.setTag(thumbnailUrl);
						// The default bitmap is shown again before the request, so the old avatar
						// does not stay visible while the new one loads.
						imageView.setImageBitmap( defaultBitmap );
						ImageLoader imageLoader = BCApplication.getInstance().getTertiaryLoader();
						imageLoader.get(thumbnailUrl, BitmapLoader2.resetView(imageView), userImgWh, userImgWh, false);
					}
				}
			}
		}
	}

	public void clearData() {
		photos.clear();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public User getMyInfo() {
		return myInfo;
	}

	public List<SeeMe> getPhotoList() {
		return photos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
	        // A new row is inflated once and its ImageView is cached in a ViewHolder stored as the
	        // tag; recycled rows reuse it.
	        if (convertView == null) {
	            viewHolder = new ViewHolder();
	            convertView = View.inflate(activity, LayoutIds.space_photo_item, null);
	            viewHolder.userPhoto = (ImageView)convertView.findViewById(ViewIds.iv_space_photo_item);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder)convertView.getTag();
	        }

	        SeeMe image = photos.get(position);
	        if (image != null) {
	        	// A null entry leaves the row as it was last bound, including viewHolder.image.
	        	viewHolder.userPhoto.setImageBitmap( defaultBitmap );
	        	setUserHeadPhoto(viewHolder.userPhoto, image);
	            viewHolder.image = image;
	        }

	        return convertView;
	}

	/**
	 * Appends data, which must be non-null, without clearing or notifying.
	 */
	public void setData(List<SeeMe> data) {
		photos.addAll(data);
	}

	public void setMyInfo(User myInfo) {
		this.myInfo = myInfo;
	}
	
	public static class ViewHolder {

        public SeeMe    image;
        
        ImageView userPhoto;
    }

}
