/*
 * Shows ServiceConfig packs in the same way as the horizontal diamond adapter, but with its own
 * row layout. Rows have no tier icon, and the rupee price is always shown. The adapter copies
 * entries into a list it owns, caches child views in the holder at creation, and on bind sets a
 * click handler that passes the config to a DiamondAdapter.ItemClickListener. Because of that
 * listener type, one callback can serve both adapters.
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
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class DiamondVerticaAdapter extends RecyclerView.Adapter<DiamondVerticaAdapter.ViewHolder>
{
	/**
	 * Created empty in the constructor and only cleared and refilled, so it is never null.
	 */
	private List<ServiceConfig> configs;
	private BCBaseActivity activity;
	private DiamondAdapter.ItemClickListener listener;

	public DiamondVerticaAdapter(BCBaseActivity activity){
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
		// This check always passes. A null configList throws from addAll after the old entries are
		// already cleared.
		if(configs != null){
			configs.clear();
			configs.addAll(configList);
		}
	}

	public void setOnItemClickListener(DiamondAdapter.ItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final ServiceConfig config = configs.get(position);
		if(config != null){
			int diamondCount = config.getDiamondCount();
			viewHolder.tv_count.setText(String.valueOf(diamondCount));
			viewHolder.tv_count.setVisibility(View.VISIBLE);

			// Unlike the other diamond adapter, the price stays visible even when the amount is 0,
			// which shows as "₹0".
			viewHolder.tv_amount.setText(Html.fromHtml("₹"+config.getAmount()));
			viewHolder.tv_amount.setVisibility(View.VISIBLE);
			String recommendDesc = config.getRecommendDesc();
			// A non-blank description shows the banner and uses animation mode 1. Otherwise the
			// banner becomes INVISIBLE, keeping its space, and mode 2 is used.
			if(!InputUtils.isBlankText(recommendDesc)){
				viewHolder.tv_phone_bill.setText(recommendDesc);
				viewHolder.tv_diamond_meal_item_rl.setVisibility(View.VISIBLE);
				ViewAnimationHelper.getInstance().setTranslateAnimation(viewHolder.tv_diamond_lin_bg,1);
			}else{
				viewHolder.tv_diamond_meal_item_rl.setVisibility(View.INVISIBLE);
				ViewAnimationHelper.getInstance().setTranslateAnimation(viewHolder.tv_diamond_lin_bg,2);
			}
			// The handler is reset on every bind with that bind's config. The listener is read
			// when the click happens.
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
		// The layout is inflated without a parent.
		View rootView = View.inflate(activity, LayoutIds.diamond_vertica_adapter_layout, null);
		ViewHolder holder = new ViewHolder(rootView);
		holder.rv_diamond_item = rootView.findViewById(ViewIds.rv_diamond_item);
		holder.tv_count = rootView.findViewById(ViewIds.tv_diamond_meal_item_count);
		holder.tv_amount = rootView.findViewById(ViewIds.tv_diamond_meal_item_amount);
		holder.tv_phone_bill = rootView.findViewById(ViewIds.tv_diamond_meal_item_phone_bill);
		holder.tv_diamond_lin_bg = rootView.findViewById(ViewIds.tv_diamond_lin_bg);
		holder.tv_diamond_meal_item_rl = rootView.findViewById(ViewIds.tv_diamond_meal_item_rl);
		return holder;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds no icon view, because this row layout is not given a tier icon.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_amount, tv_phone_bill, tv_count;
		ImageView tv_diamond_lin_bg;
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
