/*
 * Renders a user's private information as a titled vertical list of icon-and-text rows. setInfos
 * clears the layout, adds a title row labelled "Information", then inflates one PrivateInfoItem
 * per entry, adds its view and binds the entry's icon and HTML-formatted text into it.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserTheirInfo;
import com.ixtelin.util.ImageLoader;

import java.util.List;

/**
 * @todo 用户隐私信息界面层
 */
public class PrivateInfoLayout extends LinearLayout{

	public PrivateInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivateInfoLayout(Context context) {
		super(context);
	}
	
	public void setInfos(final Context context,List<UserTheirInfo> infos)
	{
		// A null or empty list leaves the layout exactly as it was, neither hidden nor cleared.
		if(infos!=null&&infos.size()!=0)
		{
			setVisibility(View.VISIBLE);
			setOrientation(LinearLayout.VERTICAL);
			removeAllViews();
			addTitle(context);
			for(int i = 0;i<infos.size();i++)
			{
				UserTheirInfo info = infos.get(i);
				// Rows are inflated with the view's own context, while the title and the image
				// loading use the context passed in.
				PrivateInfoItem item = new PrivateInfoItem(getContext());
				addView(item.getView());
				item.bind(context,info);
			}
		}
	}
	
	private void addTitle(Context context)
	{
		View titleLayout = View.inflate(context, LayoutIds.private_info_title, null);
		TextView titleTV = (TextView) titleLayout.findViewById(ViewIds.tv_user_space_title);
		titleTV.setText("Information");
		addView(titleLayout);
	}
	
	public static class PrivateInfoItem
	{
		private View itemView;
		private ImageView iconView;
		private TextView contentView;
		
		public PrivateInfoItem(Context context)
		{
			itemView = View.inflate(context, LayoutIds.private_info_item,null);
			iconView = (ImageView)itemView.findViewById(ViewIds.iv_private_info_item_icon);
			contentView = (TextView)itemView.findViewById(ViewIds.tv_private_info_item_content);
		}

		public View getView(){
			return itemView;
		}
		
		/**
		 * Does nothing for a null entry. The text goes through Html.fromHtml so markup in it is
		 * rendered, and concatenating with an empty string turns a null value into the text
		 * "null".
		 */
		public void bind(Context context,UserTheirInfo info)
		{
			if(info!=null)
			{
				ImageLoader.getInstance().displayImage(context,iconView,info.getIcon());
				contentView.setText(Html.fromHtml(""+info.getInfo()));
			}
		}
	}
	
	public void setOnSeeClickListener(OnSeeClickListener listener)
	{
		
	}
	
	public interface OnSeeClickListener
	{
		void onSeeClick(UserTheirInfo info);
	}

	
}
