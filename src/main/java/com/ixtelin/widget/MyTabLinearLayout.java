/*
 * Builds a two-tab header that drives and follows a ViewPager. bindPager stores the activity and
 * pager, clears any old children, inflates the tab row and registers a page listener. Clicking a
 * tab moves the pager to page 0 or 1. As the pager scrolls, setState restyles both tabs. The count
 * setters fill the two count labels. Until bindPager has run, the views and activity are null, so
 * the setters and setState do nothing.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;

public class MyTabLinearLayout extends LinearLayout implements
		View.OnClickListener {

	private BCBaseActivity activity;
	private LinearLayout receivedLayout;
	private LinearLayout givenLayout;
	private TextView receivedCountView;
	private TextView receivedTextView;
	private TextView givenCountView;
	private TextView givenTextView;

	private ViewPager viewPager;

	/**
	 * Page indexes for the two tabs. onClick passes them to the pager, and setState compares
	 * positions against them.
	 */
	private int receivedTab = 0;
	private int givenTab = 1;


	public MyTabLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Position 0 highlights the received tab and greys the given one, and position 1 does the
	 * reverse. Any other position leaves the styling unchanged. Because onPageScrolled reports the
	 * leftmost visible page, a swipe from 0 to 1 keeps passing 0 until page 1 settles.
	 */
	private void setState(int state) {
		if (state == receivedTab) {
			if (receivedLayout != null&&givenLayout!=null) {
				receivedLayout.setBackgroundResource(DrawableIds.gift_me_tob_left_bg);
				givenLayout.setBackgroundResource(DrawableIds.gift_me_tob_right_bg);
				receivedTextView.setTextColor(activity.getResources().getColor(ColorRes.white));
				receivedCountView.setTextColor(activity.getResources().getColor(ColorRes.color_08FFC2));
				givenTextView.setTextColor(activity.getResources().getColor(ColorRes.color_777777));
				givenCountView.setTextColor(activity.getResources().getColor(ColorRes.color_777777));
				
			}
		} else {
			if (state == givenTab) {
				if (givenLayout != null&&receivedLayout!=null) {
					givenLayout.setBackgroundResource(DrawableIds.gift_me_tob_onsetwo_bg);
					receivedLayout.setBackgroundResource(DrawableIds.gift_me_tob_oseone_bg);
					givenTextView.setTextColor(activity.getResources().getColor(ColorRes.white));
					givenCountView.setTextColor(activity.getResources().getColor(ColorRes.color_08FFC2));
					receivedTextView.setTextColor(activity.getResources().getColor(ColorRes.color_777777));
					receivedCountView.setTextColor(activity.getResources().getColor(ColorRes.color_777777));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two inflated tab containers get this listener, so each id maps straight to a
		// page index. The pager then scrolls, and the page listener restyles the tabs.
		if (v.getId() == ViewIds.gift_me_received_lin) {
			if (viewPager != null) {
				viewPager.setCurrentItem(receivedTab);
			}
		} else if (v.getId() == ViewIds.gift_me_giftsgiven_lin) {
			if (viewPager != null) {
				viewPager.setCurrentItem(givenTab);
			}
		}
	}


	/**
	 * A count of zero or less keeps the previous text. Counts from 1 to 999 are shown in
	 * parentheses, so 42 gives "(42)". Above 999, a fixed string resource is shown instead of the
	 * number.
	 */
	public void setGivenDataCount(int count) {
		if (givenCountView != null&&activity!=null) {
			if(count>0){
				if(count>999){
					givenCountView.setText(activity.getString(StringRes.str_vistor_d));
				}else{
					givenCountView.setText("("+count+")");
				}
			}
		}
	}



	/**
	 * Same formatting as setGivenDataCount, applied to the received count label.
	 */
	public void setReceivedDataCount(int count) {
		if (receivedCountView != null&&activity!=null) {
			if(count>0){
				if(count>999){
					receivedCountView.setText(activity.getString(StringRes.str_vistor_d));
				}else{
					receivedCountView.setText("("+count+")");
				}
			}
		}
	}


	/**
	 * The row is inflated without a parent and then added, so it becomes this layout's only child;
	 * bindPager has already removed any earlier row.
	 */
	private void initTabViews(BCBaseActivity context) {
		View dataView = View.inflate(context, LayoutIds.gifts_tab_layout, null);
		receivedLayout =(LinearLayout) dataView.findViewById(ViewIds.gift_me_received_lin);//收到礼物
		givenLayout=(LinearLayout) dataView.findViewById(ViewIds.gift_me_giftsgiven_lin);//送出礼物
		receivedCountView=(TextView) dataView.findViewById(ViewIds.gift_me_received_count_tv);
		givenCountView=(TextView) dataView.findViewById(ViewIds.gift_me_given_count_tv);

		receivedTextView=(TextView) dataView.findViewById(ViewIds.gift_me_received_tv);//收到礼物
		givenTextView=(TextView) dataView.findViewById(ViewIds.gift_me_given_tv);//送出礼物

		receivedLayout.setOnClickListener(this);
		givenLayout.setOnClickListener(this);

		addView(dataView);
	}

	public MyTabLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	public MyTabLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public MyTabLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}



	/**
	 * activity must be stored before any scroll callback reaches setState, which reads it. Each
	 * call registers a fresh page-change listener on the pager.
	 */
	public void bindPager(BCBaseActivity activity, ViewPager pager) {
		this.activity = activity;
		this.viewPager = pager;
		this.removeAllViews();
		initTabViews(activity);
		addPageListener();
	}

	/**
	 * Of the three callbacks, only onPageScrolled does anything: it passes the scroll position to
	 * setState.
	 */
	private void addPageListener() {
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					setState(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

		}
	}

	

	public void setOnItemClickListener(OnItemClickListener listner) {

	}

	public interface OnItemClickListener {
	}

}
