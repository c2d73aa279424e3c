/*
 * Shows a vertically paged list of user videos fetched from the server one page at a time, asking
 * the adapter to play the item the layout manager reports as selected and to release the item it
 * leaves. Setup waits until the fragment becomes visible (onVisible calls initView), which wires
 * pull-to-refresh and load-more, creates the adapter after the list's first layout so it knows its
 * size, and requests page 1. Responses come back through the HttpCallback methods, which share
 * pageNum with the refresh listeners and roll it back when a page fails or is empty. Pause, resume
 * and tab-change events from EventBus stop or restart the last played item view.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.http.HttpCallback;
import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.PagingRequest;
import com.ixtelin.model.response.VideoTabUserResponse;
import com.ixtelin.api.ApiClient;
import com.ixtelin.callback.PageEventListener;
import com.ixtelin.holder.OffsetHolder;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.adapter.VideoPlayListAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.CustomLinearLayoutManager;

import java.util.List;

/**
 * 用于列表视频播放
 */
public class VideoPlayFragment extends BaseFragment implements View.OnClickListener, HttpCallback {
	private HomeActivity mActivity;
	private RecyclerView recyclerView;
	private View view;
	/**
	 * Kept from onCreateView because onVisible, which runs initView later, has no inflater of its
	 * own.
	 */
	private LayoutInflater inflater = null;
	private VideoPlayListAdapter adapter;
	/**
	 * Item view last passed to videoPlay; stop and restart act on it, and they do nothing while it
	 * is still null.
	 */
	private View currentItemView;
	
	private RefreshLayout refreshLayout;
	private final int PAGE_SIZE = 20;
	/**
	 * Page most recently requested, starting at 1; load-more raises it before the request, and a
	 * failed or empty page lowers it again so the next load-more asks for the same page.
	 */
	private int pageNum = 1;
	private static final int LOAD_ERROR = 1;
	private static final int LOAD_EMPTY = 2;
	private static final int LOAD_SUCCSSED = 3;
	
	/**
	 * 当前可见的item
	 */
	private int currentShowPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (HomeActivity) getActivity();
		// Needed for onEventMainThread to receive OffsetHolder events; paired with the unregister
		// in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		if (view == null) { // 获取fragment的布局
			view = inflater.inflate(LayoutIds.video_play_fragment_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// Adding a view that still has a parent throws IllegalStateException, and the cached view
		// may still be attached to an earlier container.
		if (null != parent) { // rootView需要先从它的parent视图中移除
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 初始化View
	 */
	private void initView(LayoutInflater inflater, View view) {

		// Runs on every onVisible(true), so listeners and a new layout manager are installed again
		// and page 1 is fetched again each time the fragment becomes visible.
		refreshLayout = (RefreshLayout) view.findViewById(ViewIds.refresh_layout_video_play);
		refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
		refreshLayout.setRefreshFooter(new BallPulseFooter(mActivity));
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Going back to page 1 makes onSuccess clear the adapter before it adds the new
				// results.
				pageNum = 1;
				getVideoTabUserData(pageNum);
				// Closes the header after 100 ms whether or not the response has arrived;
				// onLoadFinish closes it again when the request ends.
				refreshlayout.finishRefresh(100);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// After page 1 has loaded, the first load-more asks for page 2; if that request
				// fails, pageNum drops back to 1.
				pageNum = pageNum +1;
				getVideoTabUserData(pageNum);
				refreshlayout.finishLoadMore(100);
			}
		});
		// 初始化recyclerView
		recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_video_play);
		final CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL);
			// 设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
		ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
		// The adapter needs the list's real width and height, which are non-zero only after
		// layout, so it is created here and not directly in initView.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// 当布局完成时回调, width和height都已经有了
			@Override
			public void onGlobalLayout() {
				// removeGlobalOnLayoutListener is the name this call has below API 16; removing
				// the listener means the adapter is created once per listener.
				if (Build.VERSION.SDK_INT < 16) {
					recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				adapter = new VideoPlayListAdapter(mActivity, recyclerView.getWidth(), recyclerView.getHeight());
				recyclerView.setAdapter(adapter);
			}
		});

		// The layout manager's callbacks drive playback: a selected page plays, a released page
		// frees its player, and the end of initialisation plays position 0.
		layoutManager.setPageEventListener(new PageEventListener() {
			@Override
			public void onPageSelected(int position, boolean isBottom, View view) {
				AppLog.infoWithTag("Test", "onPageSelected" + position);
				videoPlay(view, position);
			}

			@Override
			public void onPageRelease(boolean isNext, int position, View view) {
				AppLog.infoWithTag("Test", "onPageRelease:" + position);
				videoReleasePlayer(view);
			}

			@Override
			public void onInitComplete(View view) {
				AppLog.infoWithTag("Test", "onInitComplete");
				videoPlay(view, 0);
			}
		});
		// If this response arrives before the adapter exists, onSuccess puts itself off until the
		// next layout pass.
		pageNum =1;
		getVideoTabUserData(pageNum);
	}

	/**
	 * 获取列表
	 */
	private void getVideoTabUserData(int pageNum) {
		PagingRequest request = new PagingRequest(pageNum, PAGE_SIZE);
		ApiClient.getInstance().getVideoUserList(request, VideoTabUserResponse.class, this);
	}

	/**
	 * Error and empty results hide the list and success shows it; nothing happens before initView
	 * has found the RecyclerView.
	 */
	private void sendHandlerMsg(int type) {

		if (recyclerView == null) {
			return;
		}
		switch (type) {
		case LOAD_ERROR:
			AppLog.infoWithTag("Test", "LOAD_ERROR");
			recyclerView.setVisibility(View.GONE);
			onLoadFinish();
			break;
		case LOAD_EMPTY:
			AppLog.infoWithTag("Test", "LOAD_EMPTY");
			recyclerView.setVisibility(View.GONE);
			// Stops further page requests until a later successful page turns load-more back on.
			refreshLayout.setEnableLoadMore(false);
			onLoadFinish();
			break;
		case LOAD_SUCCSSED:
			AppLog.infoWithTag("Test", "LOAD_EMPTY");
			recyclerView.setVisibility(View.VISIBLE);

			break;
		}
	}

	/**
	 * 视频开始播放
	 */
	private void videoPlay(View view, int position) {
		if (view != null && adapter != null) {
			// Remembered so that pause, resume and tab changes act on the item that last started
			// playing.
			currentItemView = view;
			adapter.videoStatrPlay(view, position);
		}
	}

	/**
	 * 释放相应的view
	 */
	private void videoReleasePlayer(View view) {
		if (view != null && adapter != null) {
			adapter.releasePlayer(view);
		}
	}

	/**
	 * 重新播放视频
	 */
	private void videoRestartPlay(View view) {
		if (view != null && adapter != null) {
			adapter.videoRestartPlay(view);
		}
	}

	/**
	 * 停止播放视频
	 */
	private void videoStopPlay(View view) {
		if (view != null && adapter != null) {
			adapter.videoStop(view);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Tab改变
	 */
	public void onEventMainThread(OffsetHolder holder) {
		if (holder != null) {
			final int type = holder.getOffset();
			// Any tab other than HOME_TAB_SEARCH stops playback; coming back to that tab restarts
			// the remembered item.
			if (type != HomeActivity.HOME_TAB_SEARCH) { // 停止播放
				videoStopPlay(currentItemView);
			} else {
				videoRestartPlay(currentItemView);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLog.infoWithTag("Test", "videoPlayFragment--onPause");
		videoStopPlay(currentItemView);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.infoWithTag("Test", "videoPlayFragment--onResume");
		// Restarts only when this fragment's tab is the current one, so video does not play behind
		// another tab.
		if (mActivity.getCurrentTabId() == HomeActivity.HOME_TAB_SEARCH) {// 返回至视频播放页
			videoRestartPlay(currentItemView);
		}
	}

	@Override
	public boolean isSaveState() {
		return false;
	}

	@Override
	protected void onVisible(boolean isVisible) {
		if (isVisible) {// 可见
			// Relies on onCreateView having already stored both inflater and view.
			initView(inflater, view);
		}
		AppLog.infoWithTag("Test", "videoPlayFragment--onVisible:" + isVisible);
	}

	@Override
	public void onResponeStart(final String api) {
		// Shows the blocking dialog only for a load into an empty list; when data is already
		// shown, the refresh header serves as the indicator.
		if("/search/getVideoUserList".equals(api)) {
			if(!isHaveData()){
				mActivity.showLoadingDialog("");
			}
		}
		LoadingDialog loadingDialog = mActivity.getLoadingDialog();
		if(loadingDialog != null) {
			// Pressing back while the dialog is showing cancels this fragment's request for the
			// same api.
			loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					ApiClient.getInstance().cancelRequestFor(VideoPlayFragment.this, api);
				}
			});
		}
	}

	@Override
	public void onLoading(String api, long count, long current) {

	}
	/**
	 * True only when the adapter exists and holds at least one item.
	 */
	private boolean isHaveData() {
		return adapter != null &&adapter != null && adapter.getItemCount() != 0;
	}
	@Override
	public void onSuccess(String api, Object result) {
		// Indicators are closed first, so they also end when the result is put off or discarded
		// below.
		onLoadFinish();
		if ("/search/getVideoUserList".equals(api)) {
			if ( result != null) {
				VideoTabUserResponse response = (VideoTabUserResponse) result;
				if (response == null) {
					if(isHaveData()){
						AppUtils.showShortToast(""+getString(StringRes.str_network_b));
					}else {
						sendHandlerMsg(LOAD_ERROR);
					}
					return;
				}
				// The response can arrive before the first layout has created the adapter; a
				// one-time listener repeats the same onSuccess call after the next layout pass.
				if (adapter == null) {
					recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						// 等待adapter创建完成后再处理数据
						@Override
						public void onGlobalLayout() {
							recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							onSuccess(api, result);
						}
					});
					return;
				}
				// Page 1 replaces the list; later pages are passed to setDatas without clearing.
				if (pageNum == 1) {
					adapter.clearDatas();
				}
				List<UserBase> list = response.getUserViewList();
				if(list != null && list.size() != 0) {
					adapter.setDatas(list);
					adapter.notifyDataSetChanged();
					sendHandlerMsg(LOAD_SUCCSSED);
					// A short page is taken as the last one: 12 items with PAGE_SIZE 20 turns
					// load-more off, while exactly 20 leaves it on.
					if(list.size() < PAGE_SIZE) {
						refreshLayout.setEnableLoadMore(false);
					} else {
						refreshLayout.setEnableLoadMore(true);
					}
				}else {
					if(isHaveData()){
						refreshLayout.setEnableLoadMore(false);
						AppUtils.showShortToast(""+getString(StringRes.str_network_b));
					}else {
						sendHandlerMsg(LOAD_EMPTY);
					}
					// An empty page leaves pageNum at the last page that loaded; for example, an
					// empty page 3 sets it back to 2.
					if (pageNum > 1){
						pageNum = pageNum -1;
					}
				}
			}else {
				if (pageNum > 1){
					pageNum = pageNum -1;
				}
				sendHandlerMsg(LOAD_ERROR);
			}

		}
		// Releases the request once its response has been handled, whatever the outcome.
		ApiClient.getInstance().cancelRequestFor(this, api);
	}

	/**
	 * 完成刷新
	 */
	private void onLoadFinish() {
		mActivity.dismissLoadingDialog();
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onFailure(String api, Throwable t, int errorNo, String strMsg) {
		mActivity.dismissLoadingDialog();
		AppUtils.showShortToast(strMsg);
		if ("/search/getVideoUserList".equals(api)) {
			// With data already on screen, a failure only shows a toast and keeps the list; with
			// no data, the list is hidden.
			if(isHaveData()){
				AppUtils.showShortToast(""+getString(StringRes.str_network_b));
				onLoadFinish();
			}else {
				sendHandlerMsg(LOAD_ERROR);
			}
			if (pageNum > 1){
				pageNum = pageNum -1;
			}
		}
		ApiClient.getInstance().cancelRequestFor(this, api);
	}
}
