/*
 * Backs a list of users for a greeting dialog, with each row showing the user's head photo, age
 * and nickname. setData appends users and clearData empties the list. Neither refreshes the view,
 * so the caller calls notifyDataSetChanged. The public ViewHolder keeps the UserBase last bound to
 * the row, so code holding a row view can read which user it shows from the view's tag.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: OnKeyHelloAdapter
 * @Description: 一键打招呼对话框
 */
public class OnKeyHelloAdapter extends BaseAdapter {
	
	private BCBaseActivity activity;
	/**
	 * Created in the constructor and never replaced, so it is never null.
	 */
	private List<UserBase> userBases;
	
	public OnKeyHelloAdapter(BCBaseActivity activity) {
		this.activity  = activity;
		userBases      = new ArrayList<>();
	}
	
	@Override
	public int getCount() {
		return userBases.size();
	}
	
	@Override
	public Object getItem(int position) {
		return userBases.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		final View v;
		
		if (convertView == null) {
			holder = new ViewHolder();
			v = View.inflate(activity, LayoutIds.dialog_onkey_hello_item, null);
			holder.userImage = (ImageView) v.findViewById(ViewIds.iv_onkey_hello_item);
			holder.tv_hello_item_age  = (TextView) v.findViewById(ViewIds.tv_hello_item_age);
			holder.tv_hello_item_name = (TextView) v.findViewById(ViewIds.tv_hello_item_name);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		
		UserBase user = userBases.get(position);
		if (user != null) {
			// A blank or non-http URL clears the ImageView, so a recycled row does not keep
			// the previous user's photo.
			setUserHeadPhoto(holder.userImage, user);
			// The age is turned into a String so that setText does not treat the int as a resource
			// id.
			holder.tv_hello_item_age.setText(String.valueOf(user.getAge()));
			holder.tv_hello_item_name.setText(user.getNickName());
			// Keeps the bound user on the holder, which is reachable through the row's tag.
			holder.userBase = user;
		}
		
		return v;
	}
	
	public void setData(List<UserBase> userBases) {
		this.userBases.addAll(userBases);
	}
	
	public void clearData() {
		userBases.clear();
	}
	
	/**
	 * 显示用户头像
	 * @param userImageView
	 * @param user
	 */
	private void setUserHeadPhoto(ImageView userImageView, UserBase user) {
		
		if (user != null) {
			
			Image image = user.getImage();
			String targetImageUrl = "";
			
			if (image != null) {
				targetImageUrl = image.getImageUrl();
				if (InputUtils.isBlankText(targetImageUrl)) {
					targetImageUrl = image.getImageUrl();
				}
			}
			
			// The "http" prefix test also accepts https links. Any other non-blank value is
			// treated like a missing photo.
			if (!InputUtils.isBlankText(targetImageUrl) && targetImageUrl.startsWith("http")) {
				ImageLoader.getInstance().displayImage(activity , userImageView , targetImageUrl);
			} else {
				ImageLoader.getInstance().displayImage(activity , userImageView , null);
			}
		}
		
	}
	
	public static class ViewHolder {
		public UserBase userBase;
		ImageView userImage;
		TextView tv_hello_item_age;
		TextView tv_hello_item_name;
	}
	
}
