/*
 * Builds a vertical list of the viewer's own comments under a title row, either rebuilding the
 * whole list through setComments or appending one comment through addComment. Each comment gets a
 * fresh OnlinePlayCommentMySelfItem whose inflated view is added to this layout before bind fills
 * it from the comment's user. The activity passed to either method is kept in a static field that
 * every item reads when loading the avatar, so it is shared by all instances and is cleared when
 * any instance detaches from its window.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.AppLog;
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
 * @todo 在线视频播放自己的的评论界面层
 */
public class OnlinePlayCommentMySelfLayout extends LinearLayout{
	/**
	 * Static, so one value is shared by every instance of this layout and read by
	 * OnlinePlayCommentMySelfItem.bind; it holds whichever activity was passed last to addComment
	 * or setComments.
	 */
	private static BCBaseActivity activity;

	public OnlinePlayCommentMySelfLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public OnlinePlayCommentMySelfLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlinePlayCommentMySelfLayout(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the shared activity; any bind that runs after this and before the next addComment
		// or setComments hands null to the image loader.
		activity = null;
	}
	
	/**
	 * @todo 设置评论
	 */
	public void addComment(BCBaseActivity activity,OnlinePlayComment comment)
	{
		// Assigned before the null check, so even a null comment replaces the shared activity.
		this.activity = activity;
		if(comment!=null)
		{
			setVisibility(View.VISIBLE);
			setOrientation(LinearLayout.VERTICAL);
			AppLog.infoWithTag("Test", "getChildCount()："+getChildCount());
			// The title row is itself a child, so an empty layout means no title yet. Example:
			// first call sees 0 children and adds title plus item, giving 2; the second call sees
			// 2 and appends only its item, giving 3.
			if(getChildCount()<1)//说明没有评论，则需要标题
			{
				AppLog.infoWithTag("Test", "没有评论，增加标题");
				addTitle(activity);
			}else{
				AppLog.infoWithTag("Test", "有评论，不增加标题");
			}
			// The row is added before bind, so it stays in the layout even when bind skips a
			// comment whose user is null.
			OnlinePlayCommentMySelfItem item = new OnlinePlayCommentMySelfItem(getContext());
			addView(item.getView());
			item.bind(comment);
		}
	}
	
	/**
	 * @todo 设置评论
	 */
	public void setComments(BCBaseActivity activity,List<OnlinePlayComment> comments)
	{
		this.activity = activity;
		if(comments!=null&&!comments.isEmpty())
		{
			setVisibility(View.VISIBLE);
			setOrientation(LinearLayout.VERTICAL);
			// Drops the title and every earlier row, including those appended by addComment, so
			// the result is one title plus one row per comment; 3 comments give 4 children.
			removeAllViews();
			addTitle(activity);
			for(int i = 0;i<comments.size();i++)
			{
				OnlinePlayComment comment = comments.get(i);
				OnlinePlayCommentMySelfItem item = new OnlinePlayCommentMySelfItem(getContext());
				addView(item.getView());
				item.bind(comment);
			}
		}else
		{
			// A null or empty list hides the layout but keeps its old children, so a later
			// addComment that finds them adds no new title.
			setVisibility(View.GONE);
		}
	}
	
	private void addTitle(Context context)
	{
		View titleLayout = View.inflate(context, LayoutIds.online_play_comment_title_layout, null);
		TextView titleTV = (TextView) titleLayout.findViewById(ViewIds.tv_online_play_comment_title);
		titleTV.setText(""+context.getString(StringRes.str_my_comments));
		addView(titleLayout);
	}
	
	/**
	 * Wraps one inflated comment row and its six child views; a new instance is made for every
	 * comment shown.
	 */
	public static class OnlinePlayCommentMySelfItem
	{
		private View itemView;
		private ImageView headView;
		private TextView nameView;
		private ImageView sexView;
		private TextView ageView;
		private TextView timeView;
		private TextView commentView;
		
		public OnlinePlayCommentMySelfItem(Context context)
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
		 * Fills the row only when both the comment and its user are non-null, otherwise the row
		 * keeps its inflated defaults. Gender 0 selects the boy icon and any other value the girl
		 * icon; the age number becomes text through string concatenation.
		 */
		public void bind(OnlinePlayComment comment)
		{
			if(comment!=null)
			{
				UserBase user = comment.getUserView();
				if(user!=null)
				{
					nameView.setText(user.getNickName());
					// Reads the outer layout's static activity rather than anything passed to
					// bind.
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
