package com.ixtelin.widget.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a Banner's pages: subclasses make a holder for a page and bind one item of mDatas to
 * it.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected List<T> mDatas = new ArrayList<T>();

	/**
	 * Replaces the pages; null leaves none.
	 */
	public void setDatas(List<T> datas) {
		mDatas = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	public T getData(int position) {
		return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
	}

	public int getRealCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getItemCount() {
		return getRealCount();
	}

	@NonNull
	@Override
	public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return onCreateHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull VH holder, int position) {
		onBindView(holder, getData(position), position, getRealCount());
	}

	public abstract VH onCreateHolder(ViewGroup parent, int viewType);

	public abstract void onBindView(VH holder, T data, int position, int size);
}
