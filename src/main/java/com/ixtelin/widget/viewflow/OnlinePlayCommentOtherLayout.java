/*
 * Shows other viewers' popular comments as a vertical list under a title row taken from
 * str_hot_comments. setComments rebuilds the list from scratch: it removes every child, adds the
 * title, then for each comment inflates an OnlinePlayCommentOtherItem, adds its view and binds it.
 * Each item carries its own activity reference, copied in by setComments before bind runs, and
 * uses it for avatar loading.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.OnlinePlayComment;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.List;

/**
 * @todo 在线视频播放其它人的热门评论界面层
 */
public class OnlinePlayCommentOtherLayout extends LinearLayout{
	/**
	 * The activity passed last to this layout's setComments.
	 */
	private BCBaseActivity activity;

	public OnlinePlayCommentOtherLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public OnlinePlayCommentOtherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlinePlayCommentOtherLayout(Context context) {
		super(context);
	}
	
	/**
	 * @todo 设置评论
	 */
	public void setComments(BCBaseActivity activity,List<OnlinePlayComment> comments)
	{
		// Saved before the empty check, so it changes even when the list ends up hidden.
		this.activity = activity;
		if(comments!=null&&!comments.isEmpty())
		{
			setVisibility(View.VISIBLE);
			setOrientation(LinearLayout.VERTICAL);
			// Clearing first keeps repeated calls from stacking titles or stale rows; 5 comments
			// give 6 children, the title plus five rows.
			removeAllViews();
			addTitle(activity);
			for(int i = 0;i<comments.size();i++)
			{
				OnlinePlayComment comment = comments.get(i);
				OnlinePlayCommentOtherItem item = new OnlinePlayCommentOtherItem(getContext());
				addView(item.getView());
				// Must come before bind, which passes this activity to the image loader; the outer
				// class can write the private field because the item is a nested class.
				item.activity = activity;
				item.bind(comment);
			}
		}else
		{
			// Hidden layouts keep their previous children until the next non-empty call removes
			// them.
			setVisibility(View.GONE);
		}
	}
	
	private void addTitle(Context context)
	{
		View titleLayout = View.inflate(context, LayoutIds.online_play_comment_title_layout, null);
		TextView titleTV = (TextView) titleLayout.findViewById(ViewIds.tv_online_play_comment_title);
		titleTV.setText(""+context.getString(StringRes.str_hot_comments));
		addView(titleLayout);
	}
	
	/**
	 * Holds one inflated comment row, the activity used for avatar loading and the row's child
	 * views.
	 */
	public static class OnlinePlayCommentOtherItem
	{
		private View itemView;
		private BCBaseActivity activity;
		private ImageView headView;
		private TextView nameView;
		private ImageView sexView;
		private TextView ageView;
		private TextView timeView;
		private TextView commentView;
		
		public OnlinePlayCommentOtherItem(Context context)
		{
			itemView = View.inflate(context, LayoutIds.online_play_comment_item_layout,null);
			findViews(itemView);
		}
		
		private void findViews(View itemView2) {
			headView = (ImageView)itemView2.findViewById(ViewIds.iv_online_play_comment_item_head);
			nameView = (TextView)itemView2.findViewById(ViewIds.tv_online_play_comment_item_name);
			sexView = (ImageView)itemView2.findViewById(ViewIds.iv_online_play_comment_item_sex);
			ageView = (TextView)itemView2.findViewById(ViewIds.tv_online_play_comment_item_age);
			timeView = (TextView)itemView2.findViewById(ViewIds.tv_online_play_comment_item_time);
			commentView = (TextView)itemView2.findViewById(ViewIds.tv_online_play_comment_item_comment);
		}

		public View getView(){
			return itemView;
		}
		
		/**
		 * Leaves the row untouched when the comment or its user is null. Gender 0 picks the boy
		 * icon and any other value the girl icon; the age number becomes text by concatenation.
		 */
		public void bind(OnlinePlayComment comment)
		{
			if(comment!=null)
			{
				UserBase user = comment.getUserView();
				if(user!=null)
				{
					nameView.setText(user.getNickName());
					// Reads the item's activity, which setComments assigns before the item
					// is bound.
					ImageLoader.getInstance().displayImage(activity,headView,user.getImage().getThumbnailUrl());
					if(user.getGender()==0)
						sexView.setBackgroundResource(DrawableIds.yh_boy_icon);
					else
						sexView.setBackgroundResource(DrawableIds.yh_girl_icon);
					ageView.setText(""+user.getAge());
					timeView.setText(comment.getAddTime());
					commentView.setText(comment.getComment());
				}
			}
		}
	}
	
}
