/*
 * Fills a ListView with visitor records, one row per record, showing the visitor's avatar,
 * nickname, age, province, height, income label, up to two labels and the visit time. Records are
 * appended with setData, or the whole list is swapped with setChangeData; neither notifies the
 * view. getView reuses rows through a ViewHolder kept in the row tag and sets every field on each
 * call, clearing them when a record or its user is null. Avatars come from the application's
 * secondary loader, with a default bitmap decoded once in the constructor shown until the avatar
 * arrives.
 */
package com.ixtelin.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.base.ui.BaseActivity;
import com.base.util.date.DateUtils;
import com.base.util.image.BitmapLoader2;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.SeeMe;
import com.ixtelin.model.UserBase;
import com.ixtelin.profile.ProfileOptionCache;

import java.util.ArrayList;

public class VisitorMeAdapter extends BaseAdapter {
	private ArrayList<SeeMe> seeMeArr;
	BaseActivity activity;
	/**
	 * Decoded once and shared by every row as the placeholder avatar.
	 */
	final Bitmap defaultBitmap;
	private ProfileOptionCache aahlDataPool;

	public VisitorMeAdapter(BaseActivity activity) {
		this.activity = activity;
		this.seeMeArr = new ArrayList<SeeMe>();
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.user_icon_default);
	}

	/**
	 * Appends at the end of the current list; the caller must call notifyDataSetChanged.
	 */
	public void setData(final ArrayList<SeeMe> date) {
		this.seeMeArr.addAll(seeMeArr.size(), date);
	}

	@Override
	public int getCount() {
		return seeMeArr.size();

	}

	/**
	 * Stores the given list itself rather than a copy, so later setData calls add to the caller's
	 * list.
	 */
	public void setChangeData(ArrayList<SeeMe> data) {
		this.seeMeArr = data;
	}

	@Override
	public Object getItem(int position) {
		return seeMeArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items are inserted or removed.
		return position;
	}
	public ArrayList<SeeMe> getList(){
		return seeMeArr;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, LayoutIds.visitor_item, null);
			holder.userHeadPhoto = (ImageView) convertView.findViewById(ViewIds.search_list_item_user_headphoto);
			holder.userNickName = (TextView) convertView.findViewById(ViewIds.search_list_item_user_nickname);
			holder.userAge = (TextView) convertView.findViewById(ViewIds.search_list_item_user_age);
			holder.userArea = (TextView) convertView.findViewById(ViewIds.search_list_item_user_area);
			holder.userPhotos = (TextView) convertView.findViewById(ViewIds.search_list_item_user_photos);
			holder.userHeight = (TextView) convertView.findViewById(ViewIds.search_list_item_user_height);
			holder.userIncome = (TextView) convertView.findViewById(ViewIds.search_list_item_user_income);
			holder.userHobby = (TextView) convertView.findViewById(ViewIds.search_list_item_user_hobby);
			holder.userCharacter = (TextView) convertView.findViewById(ViewIds.search_list_item_user_chracter);
			holder.time = (TextView) convertView.findViewById(ViewIds.time_text_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SeeMe seeMe = seeMeArr.get(position);
		if (null != seeMe && null != seeMe.getUserBase()) {
			UserBase userBase = seeMe.getUserBase();
			// Copies the record's greeting int into the user: 1 means true, any other value false.
			if (1 == seeMe.getIsSayHello()) {
				userBase.setSayHello(true);
			} else {
				userBase.setSayHello(false);
			}
			aahlDataPool = ProfileOptionCache.getInstance();

			holder.userHeadPhoto.setImageBitmap(defaultBitmap);
			setUserHeadPhoto(holder.userHeadPhoto, userBase);

			String nickName = userBase.getNickName();
			holder.userNickName.setText(InputUtils.isBlankText(nickName) ? "" : nickName);

			int age = userBase.getAge();
			String ageText = age + activity.getString(StringRes.str_annum);
			holder.userAge.setText(ageText);

			String areaText = userBase.getArea().getProvinceName();
			holder.userArea.setText(InputUtils.isBlankText(areaText) ? "" : areaText);

			String height = userBase.getHeight();
			// A blank or "0" height shows nothing; for example, "170" becomes "170cm".
			String heightText = InputUtils.isBlankText(height) || "0".equals(height) ? "" : height + "cm";
			holder.userHeight.setText(heightText);

			String income = userBase.getIncome();
			// Maps the stored income code to its display name through the cached income options.
			String incomeText = aahlDataPool.getNameFor(aahlDataPool.getIncomeOptions(), income);
			holder.userIncome.setText(InputUtils.isBlankText(incomeText) ? "" : incomeText);
			bindLable(holder, position);
			String time = seeMe.getTime();
			String formatTime;
			// Picks the time format by age: today gives "HH:mm", earlier this year "MM-dd HH:mm",
			// older "yy-MM-dd HH:mm".
			boolean isToday = DateUtils.isToday(time);
			if (isToday) {
				formatTime = "HH:mm";
			} else {
				if (DateUtils.isThisYear(time)) {
					formatTime = "MM-dd HH:mm";
				} else {
					formatTime = "yy-MM-dd HH:mm";
				}
			}
			holder.time.setText(DateUtils.formatDate(time, formatTime));
		} else {
			// Clears every field so a reused row does not show the previous visitor; the labels
			// are hidden rather than emptied.
			holder.userHeadPhoto.setImageBitmap(defaultBitmap);
			setUserHeadPhoto(holder.userHeadPhoto, null);
			holder.userNickName.setText("");
			holder.userAge.setText("");
			holder.userArea.setText("");
			holder.userHeight.setText("");
			holder.userIncome.setText("");
			holder.userHobby.setVisibility(View.INVISIBLE);
			holder.userCharacter.setVisibility(View.INVISIBLE);
			holder.time.setText("");
		}

		return convertView;
	}

	/**
	 * Shows the first label as the hobby and the second as the character. A missing or blank label
	 * is made INVISIBLE, so it keeps its space; for example, ["a"] shows the hobby and hides the
	 * character.
	 */
	private void bindLable(ViewHolder holder, int position) {
		ArrayList<String> listLabel = seeMeArr.get(position).getListLabel();
		if (null != listLabel && listLabel.size() > 0) {
			String hobby = listLabel.get(0);
			if (InputUtils.isBlankText(hobby)) {
				holder.userHobby.setVisibility(View.INVISIBLE);
			} else {
				holder.userHobby.setText(hobby);
				holder.userHobby.setVisibility(View.VISIBLE);
			}
			if (listLabel.size() > 1) {
				String character = listLabel.get(1);
				if (InputUtils.isBlankText(character)) {
					holder.userCharacter.setVisibility(View.INVISIBLE);
				} else {
					holder.userCharacter.setText(character);
					holder.userCharacter.setVisibility(View.VISIBLE);

				}
			} else {
				holder.userCharacter.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.userHobby.setVisibility(View.INVISIBLE);
			holder.userCharacter.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The tag is set to "none" first and then to the thumbnail URL when a load starts. The request
	 * uses the view's layout width and height, and a blank thumbnail leaves the default bitmap in
	 * place.
	 */
	private void setUserHeadPhoto(ImageView headImage, UserBase userBase) {
		headImage.setTag("none");
		if (null != userBase && null != userBase.getImage()) {
			Image image = userBase.getImage();
			int defaultWidth = headImage.getLayoutParams().width;
			int defaultHeight = headImage.getLayoutParams().height;
			String photoUrl = image.getThumbnailUrl();
			if (!InputUtils.isBlankText(photoUrl)) {
				headImage.setImageBitmap(defaultBitmap);
				headImage.setTag(photoUrl);
				BCApplication.getInstance().getSecondaryLoader().get(photoUrl, BitmapLoader2.resetView(headImage), defaultWidth, defaultHeight, false);
			}
		}
	}

	/**
	 * Row views found once per inflated row and stored in the row tag for reuse.
	 */
	class ViewHolder {
		ImageView userHeadPhoto;
		TextView userNickName;
		TextView userAge;
		TextView userArea;
		TextView userPhotos;
		TextView userHeight;
		TextView userIncome;
		TextView userHobby;
		TextView userCharacter;
		TextView time;
	}

}
