package com.base.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.ViewIds;
import com.base.model.PageConfig;
import com.ixtelin.LayoutIds;

import java.util.ArrayList;

/**
 * The home screen's bottom tab bar. Each PageConfig gives a tab (icon drawable in type, title,
 * text colour list in index) and the fragment it shows above the bar; the config marked visible
 * is selected first. Pages are added on first selection and then hidden and shown.
 */
public class TabFragment extends Fragment {

	/** Two taps on the same tab closer than this count as a double tap. */
	private static final long DOUBLE_TAP_MS = 400;
	private static final int[] TAB_LAYOUT_IDS = {ViewIds.tab_rb_layout_0, ViewIds.tab_rb_layout_1,
			ViewIds.tab_rb_layout_2, ViewIds.tab_rb_layout_3, ViewIds.tab_rb_layout_4};

	private ViewGroup tabBar;
	private final ArrayList<PageConfig> pages = new ArrayList<PageConfig>();
	private final ArrayList<View> tabViews = new ArrayList<View>();
	private int selectedTabId = -1;
	private OnTabFocusChangeListener focusChangeListener;
	private OnTabDoubleClickListener doubleClickListener;
	private long lastTapTime;
	private int lastTapId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.tab_layout, container, false);
		tabBar = view.findViewById(ViewIds.tabs_rg);
		return view;
	}

	/**
	 * Builds one tab per config and selects the one marked visible (the first when none is).
	 */
	public void setupTabs(Activity activity, ArrayList<PageConfig> configs, OnTabFocusChangeListener listener) {
		focusChangeListener = listener;
		pages.clear();
		tabViews.clear();
		tabBar.removeAllViews();
		selectedTabId = -1;
		if (configs == null || configs.isEmpty()) {
			return;
		}
		pages.addAll(configs);

		// Pages kept by the fragment manager from an earlier instance give way to the new ones.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction cleanup = fm.beginTransaction();
		for (PageConfig page : pages) {
			Fragment old = fm.findFragmentByTag(tagOf(page.getId()));
			if (old != null) {
				cleanup.remove(old);
			}
		}
		cleanup.commitNowAllowingStateLoss();

		LayoutInflater inflater = LayoutInflater.from(activity);
		int firstId = pages.get(0).getId();
		for (int i = 0; i < pages.size(); i++) {
			final PageConfig page = pages.get(i);
			View tab = inflater.inflate(LayoutIds.tab_item_layout, tabBar, false);
			if (i < TAB_LAYOUT_IDS.length) {
				tab.setId(TAB_LAYOUT_IDS[i]);
			}
			TextView button = tab.findViewById(ViewIds.tab_rb);
			button.setText(page.getTitle());
			if (page.getType() > 0) {
				button.setCompoundDrawablesWithIntrinsicBounds(0, page.getType(), 0, 0);
			}
			if (page.getIndex() > 0) {
				button.setTextColor(getResources().getColorStateList(page.getIndex()));
			}
			View.OnClickListener click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabTapped(page.getId());
				}
			};
			// The button itself is not clickable, so a tap anywhere on the tab lands here.
			tab.setOnClickListener(click);
			tab.findViewById(ViewIds.tv_msg_num_tab).setVisibility(View.GONE);
			tabBar.addView(tab);
			tabViews.add(tab);
			if (page.isVisible()) {
				firstId = page.getId();
			}
		}
		selectTab(firstId);
	}

	private void onTabTapped(int tabId) {
		long now = SystemClock.elapsedRealtime();
		if (tabId == selectedTabId) {
			if (tabId == lastTapId && now - lastTapTime < DOUBLE_TAP_MS) {
				lastTapId = -1;
				if (doubleClickListener != null) {
					doubleClickListener.onDoubleClick(tabId);
				}
				return;
			}
		} else {
			selectTab(tabId);
		}
		lastTapId = tabId;
		lastTapTime = now;
	}

	/**
	 * Shows the page of tabId and reports the change; selecting the current tab does nothing.
	 */
	public void selectTab(int tabId) {
		int newIndex = indexOf(tabId);
		if (newIndex < 0 || tabId == selectedTabId || !isAdded()) {
			return;
		}
		int oldTabId = selectedTabId;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		int oldIndex = indexOf(oldTabId);
		if (oldIndex >= 0 && pages.get(oldIndex).getFragment() != null) {
			transaction.hide(pages.get(oldIndex).getFragment());
		}
		Fragment page = pages.get(newIndex).getFragment();
		if (page != null) {
			if (page.isAdded()) {
				transaction.show(page);
			} else {
				transaction.add(ViewIds.tab_content_pager, page, tagOf(tabId));
			}
		}
		transaction.commitAllowingStateLoss();
		selectedTabId = tabId;
		for (int i = 0; i < tabViews.size(); i++) {
			View button = tabViews.get(i).findViewById(ViewIds.tab_rb);
			boolean selected = i == newIndex;
			button.setSelected(selected);
			tabViews.get(i).setSelected(selected);
			if (button instanceof CompoundButton) {
				((CompoundButton) button).setChecked(selected);
			}
		}
		if (focusChangeListener != null) {
			focusChangeListener.OnFocusChange(tabId, oldTabId);
		}
	}

	public int getSelectedTabId() {
		return selectedTabId;
	}

	/**
	 * Height in pixels of the bar itself (0 before layout).
	 */
	public int getTabBarHeight() {
		return tabBar == null ? 0 : tabBar.getHeight();
	}

	/**
	 * Shows count on the tab's badge ("99+" above 99) in textSizeSp; a count of 0 or less hides
	 * it.
	 */
	public void setTabBadge(int tabId, int count, int textSizeSp) {
		int index = indexOf(tabId);
		if (index < 0) {
			return;
		}
		TextView badge = tabViews.get(index).findViewById(ViewIds.tv_msg_num_tab);
		if (count <= 0) {
			badge.setVisibility(View.GONE);
			return;
		}
		badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
		badge.setVisibility(View.VISIBLE);
	}

	public void setOnTabDoubleClickListener(OnTabDoubleClickListener listener) {
		doubleClickListener = listener;
	}

	private int indexOf(int tabId) {
		for (int i = 0; i < pages.size(); i++) {
			if (pages.get(i).getId() == tabId) {
				return i;
			}
		}
		return -1;
	}

	private static String tagOf(int tabId) {
		return "tab_page_" + tabId;
	}

	public interface OnTabFocusChangeListener {
		void OnFocusChange(int newTabId, int oldTabId);
	}

	public interface OnTabDoubleClickListener {
		void onDoubleClick(int tabId);
	}
}
