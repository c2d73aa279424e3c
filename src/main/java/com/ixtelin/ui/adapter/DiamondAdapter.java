/*
 * Shows a list of ServiceConfig packs, each with its diamond count, a tier icon, a rupee price and
 * an optional recommendation banner. The adapter owns its list: setData copies the entries in, so
 * later changes to the caller's list do not appear. onCreateViewHolder inflates a row and caches
 * its child views in the holder. onBindViewHolder fills those views and sets a click handler that
 * passes the row's config to ItemClickListener. Neither setData nor clearData notifies the
 * RecyclerView.
 */
package com.ixtelin.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.text.InputUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额适配器
 */
public class DiamondAdapter extends RecyclerView.Adapter<DiamondAdapter.ViewHolder>
{
	/**
	 * Created empty in the constructor and only ever cleared and refilled, never replaced, so
	 * getItemCount never sees null.
	 */
	private List<ServiceConfig> configs;
	private BCBaseActivity activity;
	private ItemClickListener listener;

	public DiamondAdapter(BCBaseActivity activity){
		this.activity = activity;
		configs = new ArrayList<>();
	}

	public void clearData() {
		configs.clear();
	}

	@Override
	public int getItemCount() {
		return configs.size();
	}

	public void setData(List<ServiceConfig> configList) {
		// This check always passes because the list is never null. A null configList makes
		// ArrayList.addAll throw after the old entries are already cleared.
		if(configs != null){
			configs.clear();
			configs.addAll(configList);
		}
	}

	public void setOnItemClickListener(ItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final ServiceConfig config = configs.get(position);
		if(config != null){
			int diamondCount = config.getDiamondCount();
			viewHolder.tv_count.setText(diamondCount+"");
			viewHolder.tv_count.setVisibility(View.VISIBLE);
			// Tiers follow the count. For example, 2500 fails the <1000 test and passes <3000,
			// giving diamonds_im_2. A count of 40000 or more falls to the else branch and gets
			// diamonds_im_1, the same icon as counts under 1000.
			if(diamondCount < 1000){
				viewHolder.iv_diamond_icon.setBackgroundResource(DrawableIds.diamonds_im_1);
			}else if(diamondCount < 3000){
				viewHolder.iv_diamond_icon.setBackgroundResource(DrawableIds.diamonds_im_2);
			}else if(diamondCount < 7000){
				viewHolder.iv_diamond_icon.setBackgroundResource(DrawableIds.diamonds_im_3);
			}else if(diamondCount < 20000){
				viewHolder.iv_diamond_icon.setBackgroundResource(DrawableIds.diamonds_im_4);
			}else if(diamondCount < 40000){
				viewHolder.iv_diamond_icon.setBackgroundResource(DrawableIds.diamonds_im_5);
			}else{
				viewHolder.iv_diamond_icon.setBackgroundResource(DrawableIds.diamonds_im_1);
			}
			// A zero amount hides the price. An amount of 99 shows as "₹99".
			if(config.getAmount() != 0){
				viewHolder.tv_amount.setText(Html.fromHtml("₹"+config.getAmount()));
				viewHolder.tv_amount.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_amount.setVisibility(View.GONE);
			}
			String recommendDesc = config.getRecommendDesc();
			// INVISIBLE hides the banner but keeps its layout space. The animation helper receives
			// mode 1 when the banner is shown and 2 when it is hidden.
			if(!InputUtils.isBlankText(recommendDesc)){
				viewHolder.tv_phone_bill.setText(recommendDesc);
				viewHolder.tv_diamond_meal_item_rl.setVisibility(View.VISIBLE);
				ViewAnimationHelper.getInstance().setTranslateAnimation(viewHolder.tv_diamond_lin_bg,1);
			}else{
				viewHolder.tv_diamond_meal_item_rl.setVisibility(View.INVISIBLE);
				ViewAnimationHelper.getInstance().setTranslateAnimation(viewHolder.tv_diamond_lin_bg,2);
			}
			// A new handler is set on every bind, capturing that bind's config, so a recycled
			// holder reports the item it currently shows. The listener is read at click time.
			viewHolder.rv_diamond_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null){
						listener.onClickItem(config);
					}
				}
			});
			viewHolder.vipConfig = config;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View rootView = View.inflate(activity, LayoutIds.diamond_meal_item, null);
		ViewHolder holder = new ViewHolder(rootView);
		holder.rv_diamond_item = rootView.findViewById(ViewIds.rv_diamond_item);
		holder.iv_diamond_icon = rootView.findViewById(ViewIds.tv_diamond_meal_item_icon);
		holder.tv_count = rootView.findViewById(ViewIds.tv_diamond_meal_item_count);
		holder.tv_amount = rootView.findViewById(ViewIds.tv_diamond_meal_item_amount);
		holder.tv_phone_bill = rootView.findViewById(ViewIds.tv_diamond_meal_item_phone_bill);
		holder.tv_diamond_lin_bg = rootView.findViewById(ViewIds.tv_diamond_lin_bg);
		holder.tv_diamond_meal_item_rl = rootView.findViewById(ViewIds.tv_diamond_meal_item_rl);
		return holder;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply positions.
		return position;
	}

	/**
	 * The fields are filled by onCreateViewHolder, not by this constructor.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_amount, tv_phone_bill, tv_count;
		ImageView tv_diamond_lin_bg,iv_diamond_icon;
		RelativeLayout rv_diamond_item,tv_diamond_meal_item_rl ;
		public ServiceConfig vipConfig;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	public interface ItemClickListener
	{
		void onClickItem(ServiceConfig config);
	}
}
