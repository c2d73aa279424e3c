/*
 * Fills a list of VIP plan rows from ServiceConfig items and reuses row views through a ViewHolder
 * kept in each view's tag. getView binds the second description, the rounded price, a crown and a
 * pulsing recommend badge, then styles the row as selected or not. showFlag is fixed at
 * construction and decides whether the crown (1) or the badge (2) can appear at all.
 * setItemPositionUpdate picks the selected row and whether price or description is shown, and
 * setData replaces the items; both take effect when rows are next bound.
 */
package com.ixtelin.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.AnimRes;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.ui.BCBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 定义：所有的vip列表
 */
 public class ServiceConfigAdapter extends BaseAdapter {

    private List<ServiceConfig> configs;

    private BCBaseActivity activity;

    /**
     * Position of the selected row; -1 matches no position, so no row starts selected.
     */
    private int positionUpdate = -1;
    
    /**
     * 1 shows the second description and hides the price in every row, and any other value does
     * the reverse; it starts at 1.
     */
    private int isSigning=1;
    
    /**
     * 1 lets the crown appear and 2 lets the recommend badge appear; any other value hides both.
     */
    private int showFlag;
    
    

    public ServiceConfigAdapter(BCBaseActivity activity, int showFlag) {
        this.activity = activity;
        this.showFlag=showFlag;
        configs = new ArrayList<ServiceConfig>();
    }

    public void clearData() {
        configs.clear();
    }

    public int getCount() {
        return configs.size();
    }

    public Object getItem(int position) {
        return configs.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so they refer to different items once the list is replaced.
        return position;
    }


    /**
     * Shows the recommend text as a pulsing badge only when showFlag is 2 and the description is
     * not blank; every other path, including an exception while loading, stops any animation and
     * hides the view.
     */
    private void setAnimation(TextView tv_phone_bill,ServiceConfig config){
    	if(showFlag==1){
    		// Row views are recycled, so the animation is stopped in case an earlier item left it
    		// running.
    		tv_phone_bill.clearAnimation();
			tv_phone_bill.setVisibility(View.GONE);
    	}else if(showFlag==2){
    		try {
    			String s = config.getRecommendDesc();
    			if (!InputUtils.isBlankText(s)) {
    				tv_phone_bill.setVisibility(View.VISIBLE);
    				Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.discount_scale);
    				// If the loaded animation repeats, REVERSE plays every other pass backward so
    				// the badge scales down smoothly rather than jumping back.
    				animation.setRepeatMode(Animation.REVERSE);
    				tv_phone_bill.startAnimation(animation);
    				tv_phone_bill.setText(s);
    			} else {
    				tv_phone_bill.clearAnimation();
    				tv_phone_bill.setVisibility(View.GONE);
    			}
    		} catch (Exception e) {
    			tv_phone_bill.clearAnimation();
    			tv_phone_bill.setVisibility(View.GONE);
    		}
    	}else{
    		tv_phone_bill.clearAnimation();
			tv_phone_bill.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Used for unselected rows; any exception is swallowed so binding carries on.
     */
    private void  closeAnimation(TextView tv_phone_bill){
    	try {
			tv_phone_bill.clearAnimation();
			tv_phone_bill.setVisibility(View.GONE);
		} catch (Exception e) {

		}
    }
    
	private void setCrownIcon(ImageView iv_crown,ServiceConfig config) {
		// The crown is shown before the day count is checked, so a matching 30, 90 or 365 sets
		// its background and any other day count hides it again.
		if(showFlag==1){  //按套餐天数设置皇冠背景
			int dayCount = config.getDayCount();
			iv_crown.setVisibility(View.VISIBLE);
			if (dayCount == 30) {
				iv_crown.setBackgroundResource(DrawableIds.service_item_crown_one);
			} else if (dayCount == 90) {
				iv_crown.setBackgroundResource(DrawableIds.service_item_crown_two);
			} else if (dayCount == 365) {
				iv_crown.setBackgroundResource(DrawableIds.service_item_crown_three);
			} else {
				iv_crown.setVisibility(View.GONE);
			}
		}else{
			iv_crown.setVisibility(View.GONE);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are recycled, so any state set below for one item stays on the view unless
		// later code resets it.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, LayoutIds.service_vip_item, null);
			
			holder.rv_item = (RelativeLayout) convertView.findViewById(ViewIds.rv_service_item);
			holder.tv_phone_bill=(TextView) convertView.findViewById(ViewIds.tv_service_item_phone_bill);
			holder.tv_des_one = (TextView) convertView.findViewById(ViewIds.tv_service_item_des_one);
			holder.tv_des_two = (TextView) convertView.findViewById(ViewIds.tv_service_item_des_two);
			holder.tv_des_three = (TextView) convertView.findViewById(ViewIds.tv_service_item_des_three);
			holder.tv_des_four = (TextView) convertView.findViewById(ViewIds.tv_service_item_des_four);
			
			holder.tv_amount = (TextView) convertView.findViewById(ViewIds.tv_service_item_amount); 
			holder.iv_crown = (ImageView) convertView.findViewById(ViewIds.iv_service_item_crown);
			// Storing the holder on the view lets the reuse branch skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceConfig config = configs.get(position);
		if (config != null) {
			String des_one="";
			// Only the second description comes from the config; the other three start as empty
			// strings.
			String des_two=config.getSecondDesc();
			String des_three="";
			String des_four="";

			if(!InputUtils.isBlankText(des_one)){
			    holder.tv_des_one.setVisibility(View.VISIBLE);
			    holder.tv_des_one.setText(Html.fromHtml(des_one));
			}else{
			    holder.tv_des_one.setVisibility(View.GONE);
			}
		    
			if(!InputUtils.isBlankText(des_two)){
			    holder.tv_des_two.setVisibility(View.VISIBLE);
			    holder.tv_des_two.setText(Html.fromHtml(des_two));
			}else{
			    holder.tv_des_two.setVisibility(View.GONE);
			}
		    
			
			if(!InputUtils.isBlankText(des_three)){
			    holder.tv_des_three.setVisibility(View.VISIBLE);
			    holder.tv_des_three.setText(Html.fromHtml(des_three));
			}else{
			    holder.tv_des_three.setVisibility(View.GONE);
			}
			
			
			if(!InputUtils.isBlankText(des_four)){
			    holder.tv_des_four.setVisibility(View.VISIBLE);
			    holder.tv_des_four.setText(Html.fromHtml(des_four));
			}else{
			    holder.tv_des_four.setVisibility(View.GONE);
			}
		
			try {
				// Rounds to a whole unit before formatting, e.g. 29.5 becomes 30 and shows as ¥30;
				// if this throws, the amount text keeps what it already had.
				long amount = (long) Math.round(config.getAmount());
				holder.tv_amount.setText(Html.fromHtml("¥" + String.valueOf(amount)));
			} catch (Exception e) {
			}
			 holder.vipConfig = config;
			 
			 // Runs after the blank checks, so with isSigning 1 the second description is made
			 // visible even when it is blank.
			 if(isSigning==1){
				 holder.tv_amount.setVisibility(View.GONE);
				 holder.tv_des_two.setVisibility(View.VISIBLE);
			 }else{
				 holder.tv_amount.setVisibility(View.VISIBLE);
				 holder.tv_des_two.setVisibility(View.GONE);
			 }
			 
			 // Set here for every row and again in the selected branch, while the unselected
			 // branch hides crown and badge, so both appear only on the selected row.
			 setCrownIcon(holder.iv_crown,config);
			 setAnimation(holder.tv_phone_bill, config);

			// The selected row gets the highlighted background and title-colored text; other rows
			// get the plain background and grey text.
			if (positionUpdate==position) {
				holder.rv_item.setBackgroundResource(DrawableIds.buy_pay_item_selected_bg);
			    holder.tv_des_one.setTextColor(activity.getResources().getColor(ColorRes.title_bg));
			    holder.tv_des_two.setTextColor(activity.getResources().getColor(ColorRes.title_bg));
			    holder.tv_des_three.setTextColor(activity.getResources().getColor(ColorRes.title_bg));
			    
			    if(!InputUtils.isBlankText(des_four)){
			    	holder.tv_des_four.setVisibility(View.VISIBLE);
				}else{
					holder.tv_des_four.setVisibility(View.GONE);
				}
				
				setAnimation(holder.tv_phone_bill, config);
				holder.tv_amount.setTextColor(activity.getResources().getColor(ColorRes.color_ccec5e2a));
				setCrownIcon(holder.iv_crown,config);
			} else {
				closeAnimation(holder.tv_phone_bill);
				holder.rv_item.setBackgroundResource(DrawableIds.buy_pay_item_select_bg);
			    holder.tv_des_one.setTextColor(activity.getResources().getColor(ColorRes.color_989898));
			    holder.tv_des_two.setTextColor(activity.getResources().getColor(ColorRes.color_3b3b3b));
			    holder.tv_des_three.setTextColor(activity.getResources().getColor(ColorRes.color_3b3b3b));
			    // Unselected rows always hide the fourth description, even when it has text.
			    holder.tv_des_four.setVisibility(View.GONE);
				holder.tv_amount.setTextColor(activity.getResources().getColor(ColorRes.color_989898));
				holder.iv_crown.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	/**
	 * vipConfig is public so code holding a row view can read the bound config through its tag;
	 * the view fields stay package-private.
	 */
	public static class ViewHolder {
	    public ServiceConfig vipConfig;
		RelativeLayout rv_item;
		TextView tv_phone_bill;
		TextView tv_des_one;
		TextView tv_des_two;
		TextView tv_des_three;
		TextView tv_des_four;
		ImageView iv_crown;
		TextView tv_amount;
	}

	public void setData(List<ServiceConfig> datas) {
		if (configs != null) {
			configs.clear();
		}
		// Items are copied into the adapter's own list, so later changes to datas do not show
		// here.
		configs.addAll(datas);
	}
	
	

	/**
	 * Sets the selected position and the signing mode together; e.g. (2, 0) highlights row 2 and
	 * shows prices instead of second descriptions once rows are rebound.
	 */
	public void setItemPositionUpdate(int position,int state) {
		this.positionUpdate= position;
		this.isSigning=state;
	}

}
