/*
 * Binds a list of RedWrap items to rows that show an amount, a status label and a description, and
 * forwards row clicks to the owning RedWrapMyselfActivity. Rows are recycled through a ViewHolder
 * kept in each view's tag, and each bound row layout carries its RedWrap as a tag for the click
 * handler. setData appends items, and clearData empties them and refreshes the list.
 */
package com.ixtelin.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.ColorRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.RedWrap;
import com.ixtelin.ui.activity.RedWrapMyselfActivity;

import java.util.ArrayList;
import java.util.List;

public class RedWrapListAdapter extends BaseAdapter
{
	private RedWrapMyselfActivity activity;
	private List<RedWrap> redWrapList;
	/**
	 * Shared across calls: getView overwrites it with the holder of whichever row it is binding.
	 */
	ViewHolder holder = null;

	public RedWrapListAdapter(RedWrapMyselfActivity activity)
	{
		this.activity = activity;
		redWrapList = new ArrayList<RedWrap>();
	}

	public void clearData()
	{
		if (null != redWrapList)
		{
			redWrapList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return redWrapList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return redWrapList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;

		if (view == null)
		{
			view = View.inflate(activity, LayoutIds.red_wrap_item_layout, null);
			holder = new ViewHolder();
			holder.tv_amount = (TextView) view
					.findViewById(ViewIds.tv_red_wrap_item_amount);
			holder.rv_red_wrap_item_layout = (RelativeLayout) view
					.findViewById(ViewIds.rv_red_wrap_item_layout);
			holder.tv_use_text = (TextView) view
					.findViewById(ViewIds.tv_red_wrap_item_use);
			holder.tv_desc = (TextView) view.findViewById(ViewIds.tv_red_wrap_item_desc);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		RedWrap redWrap = redWrapList.get(position);
		
		if (null != redWrap)
		{
			try
			{
				// Prefixes the amount with the rupee sign; any exception here is swallowed, and
				// the amount text keeps its earlier value.
				holder.tv_amount.setText(Html.fromHtml("\u20B9"+String.valueOf(redWrap.getAmount())));
			}
			catch (Exception e)
			{
				
			}
			
			
			// 0 shows "To use" in the first color, while 1 ("Used") and 2 ("Expired") share the
			// second color; any other value keeps the label and color the inflated or recycled row
			// already had.
			int userFlag = redWrap.getUseFlag();
			if (userFlag == 0)
			{
				holder.tv_use_text.setText("To use");
				holder.tv_use_text.setTextColor(activity.getResources().getColor(
						ColorRes.color_EC572D));
			}
			else if (userFlag == 1)
			{
				holder.tv_use_text.setText("Used");
				holder.tv_use_text.setTextColor(activity.getResources().getColor(
						ColorRes.color_A1A1A1));
			}
			else if (userFlag == 2)
			{
				holder.tv_use_text.setText("Expired");
				holder.tv_use_text.setTextColor(activity.getResources().getColor(
						ColorRes.color_A1A1A1));
			}
			
			// String concatenation means a null description is shown as the text "null".
			holder.tv_desc.setText(Html.fromHtml(""+redWrap.getDesc()));
			
			// The tag lets the activity's click handler read the clicked item from the view it
			// receives.
			holder.rv_red_wrap_item_layout.setTag(redWrap);
			holder.rv_red_wrap_item_layout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					activity.onClick(v);
				}
			});

			holder.redWrap = redWrap;
		}

		return view;
	}

	public static class ViewHolder
	{
		public RedWrap redWrap;
		TextView tv_amount;
		RelativeLayout rv_red_wrap_item_layout;
		TextView tv_use_text;
		TextView tv_desc;
	}

	public void setData(List<RedWrap> beBookList)
	{
		redWrapList.addAll(beBookList);
	}

}
