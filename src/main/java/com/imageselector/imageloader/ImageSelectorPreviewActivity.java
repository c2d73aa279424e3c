/*
 * Shows local pictures full screen in a ViewPager, starting at a requested picture. onCreate keeps
 * only the "listImage" entries that begin with "/", then maps "imagePosition" from the unfiltered
 * list onto the filtered one. Each page is inflated when the pager asks for it and removed when
 * the pager drops it. Every page change rewrites the title as a 1-based index over the total.
 */
package com.imageselector.imageloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.ViewIds;
import com.base.ui.BaseActivity;
import com.ixtelin.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import lib.image.loader.LocalImageLoader;

/**
 * Full-screen preview of local pictures ("listImage" paths), swiped one by one from
 * "imagePosition", with "n/total" in the title bar.
 */
public class ImageSelectorPreviewActivity extends BaseActivity {

	private List<String> images = new ArrayList<String>();
	private TextView title;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.image_selector_prview_layout);
		// If the extra is missing, list is null and the pager stays empty.
		ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("listImage");
		if (list != null) {
			// The selector puts its camera tile marker first; only real paths are shown.
			for (String path : list) {
				if (path != null && path.startsWith("/")) {
					images.add(path);
				}
			}
		}
		int position = getIntent().getIntExtra("imagePosition", 0);
		// The position counts entries in the unfiltered list, so it is mapped by path. For
		// example, with [marker, /a, /b] and position 2, images becomes [/a, /b] and indexOf gives
		// 1. A filtered-out entry gives -1, which Math.max turns into 0. A duplicate path maps to
		// its first copy.
		if (list != null && position < list.size()) {
			position = Math.max(0, images.indexOf(list.get(position)));
		}
		title = findViewById(ViewIds.title_name);
		findViewById(ViewIds.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = findViewById(ViewIds.pager);
		pager.setAdapter(new PreviewAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				showIndex(page);
			}
		});
		// When the target is already the current item (position 0), the pager fires no page-change
		// callback. That is why the title is set directly on the next line.
		pager.setCurrentItem(position, false);
		showIndex(position);
	}

	private void showIndex(int page) {
		// Page 0 of three pictures shows "1/3". An empty list shows a blank title.
		title.setText(images.isEmpty() ? "" : (page + 1) + "/" + images.size());
	}

	private class PreviewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// instantiateItem returns the page view itself as its key, so identity is the test.
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			View item = LayoutInflater.from(container.getContext()).inflate(LayoutIds.image_selector_prview_item_layout, container, false);
			ImageView imageView = item.findViewById(ViewIds.image_view);
			LocalImageLoader.getInstance().loadImage(images.get(position), imageView);
			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// This removes the page view the pager no longer keeps, so only the pages it holds
			// stay attached.
			container.removeView((View) object);
		}
	}
}
