/*
 * Backs a grid of the user's own photos with a BaseAdapter. setData and setUploadPhoto append a
 * placeholder Image whose state is -1, and getView draws that entry as the add-photo background
 * while every other entry loads its imageUrl through ImageLoader. getView also shows the examine
 * strip for entries whose isMain is 10. setData, setUploadPhoto and clearData do not notify, so
 * callers must call notifyDataSetChanged themselves; removeImage does notify. getPhotoList returns
 * the live list, so a caller's edits change what the adapter shows.
 */
package com.ixtelin.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.text.InputUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.ui.activity.MyPhotoActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoAdapter extends BaseAdapter {
	
	/**
	 *
	 *所有图片集合
	 */
	private List<Image> photos;
	/**
	 *
	 *activity
	 */
	private MyPhotoActivity activity;
	
	/**
	 *
	 *添加背景
	 */
	private final Bitmap addPhotoBitmap;
	
	public MyPhotoAdapter(MyPhotoActivity activity) {
		this.activity = activity;
		photos = new ArrayList<Image>();
		addPhotoBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.add_photo_im);
	}
	
	/**
	 * Leaves the view untouched when image is null or its URL is blank. getView clears the view
	 * first, so a recycled row does not keep an old picture.
	 */
	private void setUserHeadPhoto(ImageView imageView, Image image) {
		// 设置用户头像
		if (image != null) {
			String imageUrl = image.getImageUrl();
			if (!InputUtils.isBlankText(imageUrl)) {
				ImageLoader.getInstance().displayImage(activity, imageView, imageUrl);
			}
		}
	}
	
	/**
	 *
	 *清除数据
	 */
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
	
	/**
	 *
	 *获取数据
	 */
	public List<Image> getPhotoList() {
		return photos;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its children are cached in a ViewHolder stored as the
        // view's tag; recycled rows read them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, LayoutIds.my_photo_item, null);
            viewHolder.userPhoto = (ImageView)convertView.findViewById(ViewIds.iv_my_photo_item);
            viewHolder.ll_my_photo_item_examine = (LinearLayout)convertView.findViewById(ViewIds.ll_my_photo_item_examine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        Image image = photos.get(position);
        if (image != null) {
            // State -1 marks the placeholder entry built by setData or setUploadPhoto.
            boolean add = image.getState() == -1;
            if (add) {
            	ImageLoader.getInstance().displayImage(activity, viewHolder.userPhoto, null);
            	viewHolder.userPhoto.setBackgroundResource(DrawableIds.add_photo_im);
            } else {
            	// Background and drawable are both cleared because a recycled row may last have
            	// shown the placeholder background or another photo.
            	viewHolder.userPhoto.setBackgroundResource(0);
            	viewHolder.userPhoto.setImageDrawable(null);
            	setUserHeadPhoto(viewHolder.userPhoto, image);
            }
            // This is reset on every bind so a recycled row does not keep the previous entry's
            // examine strip.
            final int isVisible = image.getIsMain() == 10 ? View.VISIBLE : View.GONE;
            viewHolder.ll_my_photo_item_examine.setVisibility(isVisible);
            viewHolder.image = image;
        }
        
        return convertView;
    }
	
	/**
	 *
	 *删除图片
	 */
	public void removeImage(Image image) {
		// Removes the first entry equal to image under Image.equals, then refreshes the view.
		photos.remove(image);
		this.notifyDataSetChanged();
	}
	
	/**
	 *
	 *设置数据
	 */
	public void setData(List<Image> data) {
		// Appends a placeholder and then all of data, which must be non-null. A second call
		// without clearData appends a second placeholder.
		Image addPhoto = new Image();
		addPhoto.setState(-1);
		photos.add(addPhoto);
		photos.addAll(data);
	}
	
	
	
	/**
	 *
	 *设置上传图片
	 */
	public void setUploadPhoto() {
		Image addPhoto = new Image();
		addPhoto.setState(-1);
		photos.add(addPhoto);
	}
	
	/**
	 * The image field records the Image bound last to this row.
	 */
	public static class ViewHolder {
		
		ImageView userPhoto;
		LinearLayout ll_my_photo_item_examine;
        public Image    image;
    }
}
