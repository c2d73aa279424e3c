/*
 * Binds each OnlinePlayUser to a list row showing head photo, name, sex, age, online state, star
 * rating, call rate, text, province, praise state and a grid of media thumbnails. Taps on the row,
 * head, comment, praise and voice-chat views all go to OnlinePlayFragment.onClick. Each tapped
 * view is tagged with the OnlinePlayUser or its UserBase so the fragment can tell which row was
 * tapped. setOnlinePlayUpdate leaves one pending praise change, which the next getView for the
 * user with the same id copies into that user and then clears. Thumbnail taps open an image
 * preview or start video playback, depending on the trends type.
 */
package com.ixtelin.ui.adapter;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.OnlinePlayComment;
import com.ixtelin.model.OnlinePlayMedia;
import com.ixtelin.model.OnlinePlayUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.viewholder.listener.ItemListener;
import com.ixtelin.ui.fragment.OnlinePlayFragment;
import com.ixtelin.util.AppUtils;
import com.ixtelin.util.StarBar;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.widget.HotFixRecyclerView;
import com.ixtelin.widget.RippleBackground;
import com.ixtelin.widget.AutoChangeLinesViewGroup;

import java.util.ArrayList;
import java.util.List;

public class OnlinePlayAdapter extends BaseAdapter {
	
	/**
	 * The caller's list object is stored as is, so setUserInfos and clearUserInfos also change the
	 * caller's list.
	 */
	private List<OnlinePlayUser> userInfos;
	
	private OnlinePlayFragment fragment;
	private BCBaseActivity mActivity;
	/**
	 * Holds at most one pending praise update. It is consumed and set back to null by the first
	 * getView that binds the user with the same id.
	 */
	private OnlinePlayUser    onlinePlayUserUpdate;
	/**
	 * A shared buffer that is cleared and refilled from the tapped row's media each time an image
	 * is tapped.
	 */
	private List<Image>       listImages;
	
	public OnlinePlayAdapter(OnlinePlayFragment fragment, List<OnlinePlayUser> userInfos,BCBaseActivity mActivity) {
		this.fragment 	 = fragment;
		this.userInfos = userInfos;
		this.mActivity 	 = mActivity;
		this.listImages  = new ArrayList<>();
	}
	
	@Override
	public int getCount() {
		return userInfos.size();
	}
	/** 获得网格行数 */
	private int getLines(int photoSize) {
		int linesModel = photoSize % 3;
		int lines      = photoSize / 3;
		if (linesModel > 0) {
			return lines + 1;
		} else {
			return lines;
		}
	}
	@Override
	public Object getItem(int position) {
		return userInfos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View 	   view 	= null;
		ViewHolder holder 	= null;
		
		// The holder is kept in the row's tag, so a recycled row reuses its view lookups and its
		// running shake animation.
		if (convertView == null) {
			view = View.inflate(mActivity, LayoutIds.online_play_item_layout, null);
			holder = new ViewHolder();
			holder.ll_online_play_item  = (LinearLayout) view.findViewById(ViewIds.ll_online_play_item);
			holder.rv_head 				= (RelativeLayout)view.findViewById(ViewIds.rv_online_play_item_head);
			holder.iv_head 				= (ImageView) view.findViewById(ViewIds.iv_online_play_item_head);
			holder.iv_online 			= (ImageView) view.findViewById(ViewIds.iv_online_play_item_online);
			holder.tv_name 				= (TextView) view.findViewById(ViewIds.tv_online_play_item_name);
			holder.iv_sex 				= (ImageView) view.findViewById(ViewIds.iv_online_play_item_sex);
			holder.tv_age 				= (TextView) view.findViewById(ViewIds.tv_online_play_item_age);
			holder.st_rating 			= (StarBar) view.findViewById(ViewIds.rb_online_play_item_star);
			holder.tv_talkrate 			= (TextView) view.findViewById(ViewIds.tv_online_play_item_talkrate);
			holder.auto_tags_Layout 	= (AutoChangeLinesViewGroup)view.findViewById(ViewIds.auto_tags_online_play_item);
			holder.tv_content 			= (TextView) view.findViewById(ViewIds.tv_online_play_item_content);
			holder.grid_imageview 		= (HotFixRecyclerView) view.findViewById(ViewIds.grid_view_online_play_item);
			
			holder.tv_online_desc 		= (TextView) view.findViewById(ViewIds.tv_online_play_item_online_desc);
			holder.ll_address_layout	= (LinearLayout) view.findViewById(ViewIds.ll_online_play_item_address_layout);
			holder.tv_address 			= (TextView) view.findViewById(ViewIds.tv_online_play_item_address);
			holder.iv_praise   			= (ImageView) view.findViewById(ViewIds.iv_online_play_item_praise);
			holder.tv_praise_count      = (TextView) view.findViewById(ViewIds.tv_online_play_item_praise_count);
			holder.iv_comment 			= (ImageView) view.findViewById(ViewIds.iv_online_play_item_comment);
			holder.rv_voice_anim	    = (RelativeLayout) view.findViewById(ViewIds.rv_online_play_item_anim);
			holder.ll_voice_chat	    = (RelativeLayout) view.findViewById(ViewIds.ll_online_play_item_voice_chat);
			holder.img_call_shake	    = (ImageView) view.findViewById(ViewIds.img_call_shake);
			holder.mRippleBackground    = (RippleBackground) view.findViewById(ViewIds.rb_online_play_item_ripplr);
			view.setTag(holder);
		} else {
			view   = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		final OnlinePlayUser onlinePlayUser = userInfos.get(position);
		// A final copy of holder that the delayed Runnable can capture, because holder itself is
		// reassigned and cannot be final.
		final ViewHolder shakeHolder = holder;
		
		// Each getView call posts a new endlessly repeating wobble animation on the shake icon one
		// second later. On a recycled row the previous animation is cancelled first.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (shakeHolder.shakeAnimator != null) {
					shakeHolder.shakeAnimator.cancel();
				}
				ObjectAnimator popAnimator = AppUtils.playWobbleAnimation(shakeHolder.img_call_shake);
				popAnimator.setRepeatCount(ObjectAnimator.INFINITE);
				popAnimator.start();
				shakeHolder.shakeAnimator = popAnimator;
			}
		}, 1000);
		if(onlinePlayUser != null) {
			UserBase userView = onlinePlayUser.getUserView();
			if(userView != null) {
				holder.tv_name.setText(userView.getNickName());
				// The head photo uses the thumbnail URL of the user's image.
				ImageLoader.getInstance().displayImage(mActivity, holder.iv_head, userView.getImage().getThumbnailUrl());
				// Gender 0 shows the boy icon; every other value shows the girl icon.
				if (userView.getGender() == 0) {
					holder.iv_sex.setBackgroundResource(DrawableIds.yh_boy_icon);
				}else{
					holder.iv_sex.setBackgroundResource(DrawableIds.yh_girl_icon);
				}
				// The age is concatenated into a String so that setText does not read the int as a
				// resource id.
				holder.tv_age.setText(""+ userView.getAge());
				
				// Every branch here sets visibility explicitly, so a recycled row never keeps the
				// previous user's state.
				if (userView.getOnlineState() == 1) {
					holder.iv_online.setVisibility(View.VISIBLE);
				} else {
					holder.iv_online.setVisibility(View.GONE);
				}
			}
			holder.st_rating.setStarMark(onlinePlayUser.getScoreInt());
			holder.tv_talkrate.setText(onlinePlayUser.getCallRate());
			String view_content = onlinePlayUser.getTrendsName();
			if (InputUtils.isBlankText(view_content)) {
					holder.tv_content.setVisibility(View.GONE);
				} else {
					holder.tv_content.setText(view_content);
					holder.tv_content.setVisibility(View.VISIBLE);
			}
			
			String address = onlinePlayUser.getProvinceName();
			if (!InputUtils.isBlankText(address)) {
				holder.tv_address.setText(address);
				holder.ll_address_layout.setVisibility(View.VISIBLE);
			} else {
				holder.ll_address_layout.setVisibility(View.GONE);
			}
			
			if (onlinePlayUser.getUserType() == 1) {
				holder.tv_online_desc.setVisibility(View.VISIBLE);
			} else {
				holder.tv_online_desc.setVisibility(View.GONE);
			}
			// Ids are compared with equals. When they match, the pending isPraise and praise count
			// overwrite those of the list's user object, so the change remains after the update is
			// cleared.
			if (onlinePlayUserUpdate != null && onlinePlayUserUpdate.getId().equals(onlinePlayUser.getId())) {
				onlinePlayUser.setIsPraise(onlinePlayUserUpdate.getIsPraise());
				onlinePlayUser.setPraiseCount(onlinePlayUserUpdate.getPraiseCount());
				onlinePlayUserUpdate = null;
			}
			int praiseCount = onlinePlayUser.getPraiseCount();
			// Counts above 999 are capped in the text: 1000 shows "999+", while 999 shows "999".
			if (praiseCount > 999) {
				holder.tv_praise_count.setText("999+");
			} else {
				holder.tv_praise_count.setText(""+praiseCount);
			}
			// An isPraise value of 1 shows the pressed praise icon; any other value shows the
			// normal icon.
			if (onlinePlayUser.getIsPraise() == 1) {
				holder.iv_praise.setBackgroundResource( DrawableIds.online_play_icon_praise_per);
			} else {
				holder.iv_praise.setBackgroundResource( DrawableIds.online_play_icon_praise);
			}
			// The tag is set before the listener, so fragment.onClick can read the bound user from
			// the tapped view.
			holder.ll_online_play_item.setTag(onlinePlayUser);
			holder.ll_online_play_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					fragment.onClick(view);
				}
			});
			holder.iv_comment.setTag(onlinePlayUser);
			holder.iv_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					fragment.onClick(view);
				}
			});
			holder.iv_praise.setTag(onlinePlayUser);
			holder.iv_praise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					fragment.onClick(view);
				}
			});
			// The head and voice-chat views carry the UserBase instead of the OnlinePlayUser. The
			// tag is null when the user has no UserBase.
			holder.rv_head.setTag(userView);
			holder.rv_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					fragment.onClick(view);
				}
			});
			holder.ll_voice_chat.setTag(userView);
			holder.ll_voice_chat.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					fragment.onClick(view);
				}
			});
			// Declared final so that the item listener below can use it to build the preview list
			// or pick the video.
			final List<OnlinePlayMedia> arrayList = onlinePlayUser.getTrendsMediaViews();
			// 图片
			if (holder.grid_imageview != null) {
				if (arrayList != null && arrayList.size() != 0) {
					holder.grid_imageview.setVisibility(View.VISIBLE);
					mActivity.setOnlinePlayRecyclerView(holder.grid_imageview, arrayList.size(),false);
					// A new image adapter is made on every bind. stopScroll halts any scroll still
					// running in the recycled grid before the adapter is swapped.
					final OnlinePlayItemImageAdapter adapter = new OnlinePlayItemImageAdapter(arrayList,false);
					holder.grid_imageview.stopScroll();
					holder.grid_imageview.setAdapter(adapter);
					adapter.setOnItemListener(new ItemListener() {
						
						@Override
						public void onItemClick(View view, int position) {
							// Trends type 0 opens the images, type 1 plays the video, and any
							// other type makes the tap do nothing.
							int trendsType = onlinePlayUser.getTrendsType();
							if (trendsType == 0) {
								// 打开图片
								if (listImages != null) {
									listImages.clear();
								}
								
								// Each media item becomes an Image whose full and thumbnail URLs
								// are both the media's image URL. The tapped position is passed on
								// as the preview's starting index.
								for (OnlinePlayMedia onlinePlayMedia : arrayList) {
									Image image = new Image();										
									image.setId(onlinePlayMedia.getMediaId());
									image.setImageUrl(onlinePlayMedia.getImageUrl());
									image.setThumbnailUrl(onlinePlayMedia.getImageUrl());
									listImages.add(image);
								}
								mActivity.jumpBigImagePreview(position, listImages);
							} else if (trendsType == 1) {
								// 打开视频 
								List<OnlinePlayComment> comment = onlinePlayUser.getTrendsCommentViews();
								// The comments are handed to the application object for the video
								// screen. An explicit null is stored when there are none, so
								// comments of an earlier video do not carry over.
								if (comment != null && comment.size() != 0) {
									BCApplication.getInstance().setOnlinePlayComments(comment);
								} else {
									BCApplication.getInstance().setOnlinePlayComments((List<OnlinePlayComment>)null );
								}
								fragment.setOnlineUserPlayVideo(onlinePlayUser);
								// Only the first media item's video URL is played. Any exception
								// is swallowed, and the tap then does nothing further.
								try {
									OnlinePlayMedia onlinePlayMedia = arrayList.get(0);
									mActivity.jumpPlayVedio(onlinePlayMedia.getVideoUrl(), "1");
								} catch (Exception e) {
								}  
							}
						}
					});
					
				} else {
					holder.grid_imageview.setVisibility(View.GONE);
				}
			}
			// The ripple animation is started again on every bind of the row.
			if (holder.mRippleBackground != null) {
				holder.mRippleBackground.startRippleAnimation();
			}
			holder.onlinePlayUser = onlinePlayUser;
		}
		
		return view;
	}
	
	private void setInfoTags(LayoutInflater inflater, List<String> infoTag, AutoChangeLinesViewGroup auto_tags_Layout) {
		
		auto_tags_Layout.removeAllViews();
		if (infoTag == null || infoTag.size() == 0) {
			auto_tags_Layout.setVisibility(View.GONE);
			return;
		}
		if (infoTag != null) {
			
			for (int i = 0; i < infoTag.size(); i++) {
				
				View home_tag_view 			    = inflater.inflate(LayoutIds.online_play_tag_item, null);
				TextView tagTextView 			= (TextView) home_tag_view.findViewById(ViewIds.tv_text_tag);
				tagTextView.setText(infoTag.get(i));
				auto_tags_Layout.addView(home_tag_view);
			}
			auto_tags_Layout.setFocusable(false);
			auto_tags_Layout.setClickable(false);
			auto_tags_Layout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Appends to the list without refreshing the view, unlike clearUserInfos, which calls
	 * notifyDataSetChanged itself.
	 */
	public void setUserInfos(List<OnlinePlayUser> userInfos) {
		this.userInfos.addAll(userInfos);
	}
	
	public void setOnlinePlayUpdate(OnlinePlayUser onlinePlayUserUpdate) {
		this.onlinePlayUserUpdate = onlinePlayUserUpdate;
	}
	
	public void clearUserInfos() {
		
		if (userInfos != null) {
			userInfos.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Besides the row views, it keeps the running shake animator so the next bind can cancel it,
	 * and it keeps the user last bound to the row.
	 */
	public static class ViewHolder {
		LinearLayout ll_online_play_item;
		RelativeLayout rv_head;
		ImageView iv_head;
		ImageView iv_online;
		TextView  tv_name;
		ImageView iv_sex;
		TextView  tv_age;
		StarBar    st_rating;
		TextView  tv_talkrate;
		AutoChangeLinesViewGroup auto_tags_Layout;
		TextView  tv_content;
		HotFixRecyclerView grid_imageview;
		TextView  tv_online_desc;
		LinearLayout ll_address_layout;
		TextView  tv_address;
		ImageView iv_praise;
		TextView  tv_praise_count;
		ImageView iv_comment;
		RelativeLayout rv_voice_anim;
		RelativeLayout ll_voice_chat;
		ImageView img_call_shake;
		ObjectAnimator shakeAnimator;
		public OnlinePlayUser onlinePlayUser;
		RippleBackground mRippleBackground;
	}
}
