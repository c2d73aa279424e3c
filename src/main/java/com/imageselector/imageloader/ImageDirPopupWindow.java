/*
 * Shows the picture folders in a popup list and lets the user pick one. The constructor finds the
 * ListView inside the given content view and fills it through the inner adapter. The adapter reads
 * the same folder list the caller passed in, so the popup and the caller share those folder
 * objects. A tap marks only the tapped folder as selected and redraws the rows so the check mark
 * moves. It then hands that folder to the listener, if one is set.
 */
package com.imageselector.imageloader;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.ViewIds;
import com.imageselector.bean.ImageFolder;
import com.ixtelin.LayoutIds;

import java.util.List;

import lib.image.loader.LocalImageLoader;

/**
 * Drop-down list of the picture folders found on the device: cover, name and count, with the
 * chosen folder marked. Picking one reports it and marks it.
 */
public class ImageDirPopupWindow extends PopupWindow {

	private final List<ImageFolder> folders;
	private final FolderAdapter adapter;
	private OnDirSelectedListener listener;

	public ImageDirPopupWindow(int width, int height, List<ImageFolder> folders, View contentView) {
		// The last argument makes the popup focusable, so it takes input away from the window
		// beneath it while it is showing.
		super(contentView, width, height, true);
		this.folders = folders;
		// The popup needs a non-null background (here a transparent one) for outside touches and
		// the back key to dismiss it on older platform versions.
		setBackgroundDrawable(new ColorDrawable(0));
		setTouchable(true);
		setOutsideTouchable(true);
		ListView listView = contentView.findViewById(ViewIds.id_list_dir);
		adapter = new FolderAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every flag is rewritten, so at most one folder stays marked. For example,
				// tapping position 2 of four folders leaves the flags as false, false, true,
				// false.
				for (int i = 0; i < ImageDirPopupWindow.this.folders.size(); i++) {
					ImageDirPopupWindow.this.folders.get(i).setSelected(i == position);
				}
				adapter.notifyDataSetChanged();
				if (listener != null) {
					listener.selected(ImageDirPopupWindow.this.folders.get(position));
				}
			}
		});
	}

	public void setOnDirSelectedListener(OnDirSelectedListener listener) {
		this.listener = listener;
	}

	private class FolderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows as an empty list, so no row can be tapped.
			return folders == null ? 0 : folders.size();
		}

		@Override
		public ImageFolder getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_dir_item, parent, false);
			}
			ImageFolder folder = getItem(position);
			ImageView cover = convertView.findViewById(ViewIds.id_dir_item_image);
			// Recycled rows still hold the previous folder's cover, so it is cleared before the
			// new one starts loading.
			cover.setImageDrawable(null);
			LocalImageLoader.getInstance(3, LocalImageLoader.Type.LIFO).loadImage(folder.getFirstImagePath(), cover);
			((TextView) convertView.findViewById(ViewIds.id_dir_item_name)).setText(folder.getName());
			((TextView) convertView.findViewById(ViewIds.id_dir_item_count)).setText(String.valueOf(folder.getCount()));
			// INVISIBLE rather than GONE keeps the mark's space, so every row keeps the same
			// layout whether or not it is chosen.
			convertView.findViewById(ViewIds.btn_dir_choose).setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	public interface OnDirSelectedListener {
		void selected(ImageFolder folder);
	}
}
