/*
 * Shows a list of answer strings in single-text rows, reusing recycled row views through a holder
 * object stored in each view's tag. setData appends strings to the held list, and clearData
 * empties it and refreshes the list view.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

import java.util.ArrayList;

public class RecomendAnswersAdapter extends BaseAdapter
{
	private Context mContext;
	ArrayList<String> listAnswer = new ArrayList<String>();

	public RecomendAnswersAdapter( Context context)
	{
		mContext = context;
	}

	public void clearData()
	{
		listAnswer.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		int count = 0;
		if (listAnswer != null)
		{
			count = listAnswer.size();
		}
		return count;
	}

	/**
	 * Always returns null; getView fills rows straight from the string list by position.
	 */
	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View rootView = null;

		ViewHolder holder = null;
		if (view != null)
		{
			rootView = view;
			holder = (ViewHolder) view.getTag();
		}
		else
		{
			holder = new ViewHolder();
			rootView = View.inflate(mContext, LayoutIds.msg_recommend_item, null);
			holder.answer = (TextView) rootView.findViewById(ViewIds.qa_answers_item_tv);
			rootView.setTag(holder);
		}
		if (listAnswer != null && listAnswer.size() > 0)
		{
			String answer = listAnswer.get(i);
			holder.answer.setText(answer);
		}
		return rootView;
	}

	/**
	 * Appends to any answers already held rather than replacing them, and does not itself call
	 * notifyDataSetChanged.
	 */
	public void setData( ArrayList<String> listAnswer)
	{
		this.listAnswer.addAll(listAnswer);
	}
	
	class ViewHolder
	{
		private TextView numberView;
		private TextView answer;
	}
}
