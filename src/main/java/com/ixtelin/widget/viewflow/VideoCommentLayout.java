/*
 * Vertical container for activity-feed comment rows, each a CommentItem showing a name followed by
 * its value on one line. CommentItem builds its two text views in code: the name view first, then
 * the value view placed to its right by view id, both vertically centered, single-line and
 * ellipsized at the end when too long.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.ColorRes;

/**
 * @todo 类似于下面用户视频的基本属性层，只不过工作在动态列表中，显示动态的评论
 * 
 *		一个项目下面有个名字，然后冒号：项目中的内容
 */
public class VideoCommentLayout extends LinearLayout{

	public VideoCommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors set vertical orientation so that added items stack one below another.
		setOrientation(LinearLayout.VERTICAL);
	}

	public VideoCommentLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 基本的构造单元
	 */
	public static class CommentItem extends RelativeLayout
	{
		private TextView nameText;
		private TextView valueText;

		public CommentItem(Context context) {
			super(context);
			initViews();
		}

		private void initViews() {
			addNameView();
			addValueView();
		}

		private void addValueView() {
			valueText = new TextView(getContext());
			valueText.setSingleLine(true);
			valueText.setId(1233);
			valueText.setEllipsize(TextUtils.TruncateAt.END);
			valueText.setTextColor(getResources().getColor(ColorRes.color_3b3b3b));
			valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Places the value right of the sibling whose id is 98765, the id addNameView gives
			// nameText; changing either id alone breaks this placement.
			params.addRule(RelativeLayout.RIGHT_OF, 98765);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			valueText.setLayoutParams(params);
			this.addView(valueText);
		}

		private void addNameView() {
			nameText = new TextView(getContext());
			nameText.setSingleLine(true);
			nameText.setEllipsize(TextUtils.TruncateAt.END);
			nameText.setId(98765);
			nameText.setTextColor(getResources().getColor(ColorRes.color_5cacee));
			// The name size is in density-independent pixels and ignores the user's font scale,
			// while the value uses scaled pixels and follows it.
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			nameText.setLayoutParams(params);
			this.addView(nameText);
		}
	}
	
}
