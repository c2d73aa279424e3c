package com.ixtelin.widget.banner.listener;

/**
 * Page changes of a Banner, with positions counted in the banner's own data.
 */
public interface OnBannerPageChangeListener {

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
