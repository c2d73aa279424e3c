/*
 * Supplies a fragment pager with pages and tab titles from two collections given through setData:
 * the titles array sets the page count and each page's title, and the fragment list supplies the
 * page at the same position. Until setData runs, the titles array is null, so the pager sees zero
 * pages.
 */
package com.ixtelin.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.base.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class PersonalLetterTabFragmentAdapter extends FragmentPagerAdapter
{

	public PersonalLetterTabFragmentAdapter(FragmentManager fm)
	{
		super(fm);
	}

	private ArrayList<BaseFragment> fragments;
	private String[] strs = null;

	@Override
	public int getCount()
	{
		int count = 0;
		if (strs != null)
		{
			count = strs.length;
		}
		return count;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;
		if (fragments != null && fragments.size() > 0)
		{
			fragment = fragments.get(position);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		String pageTitle = "";
		if (strs != null && strs.length > position)
		{
			pageTitle = strs[position];
		}
		return pageTitle;
	}

	public void setData(String[] strs, ArrayList<BaseFragment> fragments)
	{
		// Null arguments become empty collections, so later lookups see empty data instead of
		// null.
		this.strs = ((strs == null) ? new String[0] : strs);
		this.fragments = ((fragments == null) ? new ArrayList<BaseFragment>() : fragments);
	}
}
