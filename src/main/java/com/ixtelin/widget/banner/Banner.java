/*
 * Shows pages of a BannerAdapter in a ViewPager2 and turns them on a timer. start() sets started
 * and posts loopTask, which advances one page every loopTime ms and reposts itself. stop(), a
 * drag, lifecycle ON_STOP and window detach cancel it; idle scrolling, ON_START and reattach post
 * it again, but only while started. Page callbacks refresh the optional RectangleIndicator and are
 * passed on to the registered listeners. setData does nothing until setAdapter is called.
 */
package com.ixtelin.widget.banner;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtelin.widget.banner.adapter.BannerAdapter;
import com.ixtelin.widget.banner.indicator.RectangleIndicator;
import com.ixtelin.widget.banner.listener.OnBannerPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal banner over ViewPager2: pages from a BannerAdapter, turned automatically every loop
 * time (back to the first after the last when looping), paused while touched and while its
 * lifecycle owner is stopped.
 */
public class Banner extends FrameLayout {

	private static final long DEFAULT_LOOP_TIME = 3000L;

	private final ViewPager2 viewPager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Called in the order added; null listeners are dropped.
	 */
	private final List<OnBannerPageChangeListener> pageListeners = new ArrayList<OnBannerPageChangeListener>();
	private BannerAdapter adapter;
	private RectangleIndicator indicator;
	/**
	 * When false, turning stops at the last page.
	 */
	private boolean infiniteLoop = true;
	private long loopTime = DEFAULT_LOOP_TIME;
	/** start() was called and stop() was not. */
	private boolean started;
	/**
	 * Corner radius in pixels, read by the outline provider each time the outline is built.
	 */
	private float radius;

	private final Runnable loopTask = new Runnable() {
		@Override
		public void run() {
			int count = getRealCount();
			// Not started, or one page or fewer: returns without reposting.
			if (!started || count <= 1) {
				return;
			}
			// With 3 pages, 0 goes to 1 and 1 to 2 with animation. From 2 it jumps back to 0
			// without animation, or, when not looping, returns without reposting, which ends the
			// turning until it is scheduled again.
			int next = viewPager.getCurrentItem() + 1;
			if (next >= count) {
				if (!infiniteLoop) {
					return;
				}
				viewPager.setCurrentItem(0, false);
			} else {
				viewPager.setCurrentItem(next, true);
			}
			handler.postDelayed(this, loopTime);
		}
	};

	private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
		@Override
		public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
			// ON_START resumes only if start() has been called.
			if (event == Lifecycle.Event.ON_START) {
				if (started) {
					scheduleLoop();
				}
			} else if (event == Lifecycle.Event.ON_STOP) {
				handler.removeCallbacks(loopTask);
			} else if (event == Lifecycle.Event.ON_DESTROY) {
				handler.removeCallbacks(loopTask);
				// Unregisters itself so that it gets no further events.
				source.getLifecycle().removeObserver(this);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager2(context);
		// One page on each side is kept laid out.
		viewPager.setOffscreenPageLimit(1);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				for (OnBannerPageChangeListener listener : pageListeners) {
					listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				updateIndicator();
				for (OnBannerPageChangeListener listener : pageListeners) {
					listener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A finger on the banner holds the automatic turning until it lets go.
				if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
					handler.removeCallbacks(loopTask);
				} else if (state == ViewPager2.SCROLL_STATE_IDLE && started) {
					// Idle also follows loopTask's own animated turns; scheduleLoop then replaces
					// the pending turn, so one turn stays queued.
					scheduleLoop();
				}
				for (OnBannerPageChangeListener listener : pageListeners) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	private int dp(float value) {
		// Converts dp to pixels, truncating the fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Follows the owner's lifecycle: turning pauses when it stops and ends when it is destroyed.
	 */
	public void bindLifecycle(LifecycleOwner owner) {
		// An observer added late still receives the events up to the owner's current state.
		owner.getLifecycle().addObserver(lifecycleObserver);
	}

	public void setAdapter(BannerAdapter adapter, boolean isInfiniteLoop) {
		this.adapter = adapter;
		this.infiniteLoop = isInfiniteLoop;
		viewPager.setAdapter(adapter);
		// onChanged, fired by notifyDataSetChanged in setDatas, refreshes the indicator's page
		// count.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				updateIndicator();
			}
		});
		updateIndicator();
	}

	/**
	 * attachToBanner true places the indicator at the bottom centre of the banner; false leaves
	 * placing it to the caller, and the banner only keeps it up to date.
	 */
	public void setIndicator(RectangleIndicator indicator, boolean attachToBanner) {
		// The old indicator is removed only if the banner itself holds it.
		if (this.indicator != null && this.indicator.getParent() == this) {
			removeView(this.indicator);
		}
		this.indicator = indicator;
		if (attachToBanner) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			// 10 dp above the banner's bottom edge.
			lp.bottomMargin = dp(10);
			addView(indicator, lp);
		}
		updateIndicator();
	}

	/**
	 * Shows leftItemWidth and rightItemWidth dp of the neighbouring pages, and shrinks them to
	 * scale when scale is above 0.
	 */
	public void setPageEffect(int leftItemWidth, int rightItemWidth, float scale) {
		// ViewPager2's first child is its internal RecyclerView; if it is not one, nothing
		// changes.
		View child = viewPager.getChildAt(0);
		if (child instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) child;
			// For 20 and 30 dp, the margin is 10 dp and the side paddings are 30 and 40 dp.
			int pageMargin = dp(Math.min(leftItemWidth, rightItemWidth) / 2f);
			recyclerView.setPadding(dp(leftItemWidth) + pageMargin, 0, dp(rightItemWidth) + pageMargin, 0);
			recyclerView.setClipToPadding(false);
			CompositePageTransformer transformer = new CompositePageTransformer();
			transformer.addTransformer(new MarginPageTransformer(pageMargin));
			// A scale outside 0 to 1 adds no shrinking.
			if (scale > 0 && scale < 1) {
				final float minScale = scale;
				transformer.addTransformer(new ViewPager2.PageTransformer() {
					@Override
					public void transformPage(@NonNull View page, float position) {
						// With scale 0.8, the centred page stays at 1, a page half away is 0.9,
						// and a page a full width away is 0.8.
						float factor = Math.max(minScale, 1 - Math.abs(position) * (1 - minScale));
						page.setScaleY(factor);
					}
				});
			}
			viewPager.setPageTransformer(transformer);
		}
	}

	/**
	 * Rounds the banner's corners by radius dp.
	 */
	public void setRound(float radius) {
		this.radius = dp(radius);
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Banner.this.radius);
			}
		});
		// Children are clipped to the rounded outline.
		setClipToOutline(true);
	}

	public void setLoopTime(long loopTime) {
		// Takes effect from the next scheduling.
		this.loopTime = loopTime;
	}

	/**
	 * Starts turning the pages automatically.
	 */
	public void start() {
		started = true;
		scheduleLoop();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(loopTask);
	}

	private void scheduleLoop() {
		handler.removeCallbacks(loopTask);
		// Removing first keeps a single turn pending; the turn comes a full loopTime later.
		handler.postDelayed(loopTask, loopTime);
	}

	/**
	 * Replaces the pages and goes back to the first one.
	 */
	@SuppressWarnings("unchecked")
	public void setData(List datas) {
		if (adapter == null) {
			return;
		}
		adapter.setDatas(datas);
		// Back to the first page without animation.
		viewPager.setCurrentItem(0, false);
		updateIndicator();
		if (started) {
			// The timer restarts, so the first page gets a full loopTime.
			scheduleLoop();
		}
	}

	public void addOnPageChangeListener(OnBannerPageChangeListener listener) {
		if (listener != null) {
			pageListeners.add(listener);
		}
	}

	private int getRealCount() {
		return adapter == null ? 0 : adapter.getRealCount();
	}

	private void updateIndicator() {
		if (indicator != null) {
			indicator.onPageChanged(getRealCount(), viewPager.getCurrentItem());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The pending turn is cancelled while off screen; onAttachedToWindow posts it again if the
		// banner is still started.
		handler.removeCallbacks(loopTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (started) {
			scheduleLoop();
		}
	}
}
