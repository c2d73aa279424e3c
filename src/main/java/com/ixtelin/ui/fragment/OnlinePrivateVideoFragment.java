/*
 * Shows a paged grid of private videos, with pull-to-refresh, paging when the grid stops at its
 * end, a VIP check before playback, and praise toggles. onVisible binds the views and asks for
 * page one. loadYuanFenData raises loadPageNum before each request. The HttpCallback methods then
 * adjust loadPageNum and isCanLoadMore, and choose between the grid and the error text. A tapped
 * praise item is kept in onlinePrivatePraise so its response can update that item, and EventBus
 * events either scroll the grid to the top or replace one item's status.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.ColorRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.PrivateStatusHolder;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.model.OnlinePrivate;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.OnlinePrivatePraiseRequest;
import com.ixtelin.model.request.PagingRequest;
import com.ixtelin.model.response.OnlinePrivateResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.OnlinePrivateVideoPlayActivity;
import com.ixtelin.ui.adapter.OnlinePrivateVideoAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;

import java.util.List;

/**
 * The fragment itself listens for item clicks (the adapter is built with it), receives the
 * callbacks of both API calls, and handles swipe refreshes.
 */
public class OnlinePrivateVideoFragment extends BaseFragment implements View.OnClickListener, HttpCallback, SwipeRefreshLayout.OnRefreshListener {
	
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * 是否为初始化
	 */
	private boolean isInit = true;
	
	/**
	 * 视图
	 */
	private View view;
	private GridView gridView;
	private OnlinePrivateVideoAdapter adapter;
	/**
	 * Page size: a page with fewer items than this is treated as the last one.
	 */
	public static final int initSize = 30;
	/**
	 * Number of the page last requested; 0 means nothing is loaded yet. It is raised before each
	 * request and lowered again when a request fails or returns nothing.
	 */
	private int loadPageNum = 0;
	/**
	 * Saved by refreshYuanFenData so that a failed refresh over existing rows can go on paging
	 * from where it was.
	 */
	private int pageBeforeRefresh = 0;
	/**
	 * Cleared while a page is in flight and after a short or empty page, so paging stops.
	 */
	private boolean isCanLoadMore = true;
	private Handler mHandler;
	
	private LinearLayout footer_layout;
	private TextView net_error;
	private BCBaseActivity mContext;
	private boolean isOnDestroy = false;
	
	/**
	 * Item whose praise request is in flight; onSuccess updates it and then sets the field back to
	 * null.
	 */
	private OnlinePrivate onlinePrivatePraise;
	
	/**
     * 防止频繁触发点击事件
     */
    private Handler uiHandler = new Handler();
    /**
     * Created once and reposted on each checkClick call; it clears isClicked after 500 ms.
     */
    private Runnable delayRunable;
	
	/**
	 * 缓存前一个最后一个item位置
	 */
	private int getLastVisiblePosition = 0;
	
	/**
	 * 缓存前一个lastVisiblePositionY位置
	 */
	private int lastVisiblePositionY = 0;
	

	/**
	 * 实例化控件
	 */
	private void init() {
		mHandler = new Handler();
		footer_layout = (LinearLayout) view.findViewById(ViewIds.footer_layout);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.online_private_sr_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(ColorRes.title_bg, ColorRes.title_bg_press,
				ColorRes.title_bg);
		swipeRefreshLayout.setRefreshing(false);
		
		gridView = (GridView) view.findViewById(ViewIds.grid_view_online_private);
		// The adapter outlives repeated init calls, so loaded rows survive when onVisible binds
		// the views again.
		if (adapter == null) {
			adapter = new OnlinePrivateVideoAdapter(this);
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
			}
		});
		// Paging needs two idle stops at the end. Example: the first stop with last position 29 at
		// Y 1500 differs from the stored 0/0, so the values are stored and the method returns. A
		// second stop at the same 29/1500 calls onLoadMore.
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// The last child of the grid is the last visible item, and its screen Y
						// tells two stops at the end apart.
						View vItem = view.getChildAt(view.getChildCount() - 1);
						int location[] = new int[2];
						vItem.getLocationOnScreen(location);
						int lastVisiblePositionY = location[1];
						// 如果两个不等,则表示滚动到了底部,另外必须要两次值能区分
						if (view.getLastVisiblePosition() != getLastVisiblePosition
								&& lastVisiblePositionY != OnlinePrivateVideoFragment.this.lastVisiblePositionY) {
							AppLog.infoWithTag("Test", "已经拖动至底部，再次拖动即可翻页");
							getLastVisiblePosition = view.getLastVisiblePosition();
							OnlinePrivateVideoFragment.this.lastVisiblePositionY = lastVisiblePositionY;
							return;
						} else if (view.getLastVisiblePosition() == getLastVisiblePosition
								&& OnlinePrivateVideoFragment.this.lastVisiblePositionY == lastVisiblePositionY) {
							onLoadMore();
						}
					}

					// Reached after a load or after any stop that does not match, so the next page
					// again needs two fresh stops.
					getLastVisiblePosition = 0;
					OnlinePrivateVideoFragment.this.lastVisiblePositionY = 0;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Refresh is only enabled while item 0 is laid out at the top, so a pull mid-list
				// scrolls the grid and does not refresh.
				if (firstVisibleItem == 0) {
					View firstView = gridView.getChildAt(0);
					if (firstView != null) {
						swipeRefreshLayout.setEnabled(true);
					} else {
						swipeRefreshLayout.setEnabled(false);
					}
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
			}
		});
		net_error = (TextView) view.findViewById(ViewIds.tv_online_private_error);
		net_error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the error text shows the loading dialog and reloads from page 1.
				mContext.showLoadingDialog("");
				refreshYuanFenData();
			}
		});
	}
	
	/**
	 * 判断是否有数据
	 */
	private boolean isHaveData() {
		if (adapter != null && adapter.getCount() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 跳转私密视频播放界面
	 * @param privatevideo
	 */
	private void jumpPrivateVideoPlay(OnlinePrivate privatevideo){
		// Items with no user view are not opened, since the player gets only this object.
		if(privatevideo.getUserView() == null){
			return;
		}
		Intent intent = new Intent(mContext,OnlinePrivateVideoPlayActivity.class);
		intent.putExtra("onlinePrivate", privatevideo);
		startActivity(intent);
	}
	
    /**
     * 获取私密视频列表
     */
    private void loadYuanFenData(){
    	// Raised before the request, so in the callbacks loadPageNum is the page in flight and
    	// page 1 means a fresh load.
    	loadPageNum ++;
		PagingRequest request = new PagingRequest(loadPageNum,30);
		ApiClient.getInstance().getPrivateVideoList(request,OnlinePrivateResponse.class, OnlinePrivateVideoFragment.this);
    }

	/**
	 * 重新加载
	 */
	private void refreshYuanFenData(){
		// Example: with 3 pages loaded, pageBeforeRefresh becomes 3 and the request is for page 1.
		pageBeforeRefresh = loadPageNum;
		loadPageNum = 0;
		loadYuanFenData();
	}
	
	/**
	 * 私密视频点赞/取消点赞
	 * @param channelUserId
	 */
	private void privateVideoPraise(String channelUserId){
		OnlinePrivatePraiseRequest request = new OnlinePrivatePraiseRequest(channelUserId);
		ApiClient.getInstance().praisePrivateVideo(request, ReturnMsgResponse.class, OnlinePrivateVideoFragment.this);
	}
	
	/**
	 * 视图置顶
	 */
	private void setListViewTop(){
		if(gridView != null){
			// Scrolls the grid back to its first item.
			gridView.setSelection(0);
			mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 1);
		}
	}
	
	/**
	 * Returns true only when no earlier call is still waiting for its reset. Example: a call at 0
	 * ms gives true, a call at 200 ms gives false, and once the first reset has run the next call
	 * gives true.
	 */
	protected boolean checkClick() {
        boolean isClicked = this.isClicked;
        this.isClicked = true;
        if (delayRunable == null) {
            delayRunable = new Runnable() {
                @Override
                public void run() {
                    OnlinePrivateVideoFragment.this.isClicked = false;
                }
            };
        }
        uiHandler.postDelayed(delayRunable, 500);
        return !isClicked;
    }
	private boolean isClicked = false;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// An item can be played straight away when its own layerFlag is 1, or when the adapter's
		// layerFlagTemp is 1. Otherwise the service config is checked first: a VIP plays it and
		// sets layerFlagTemp to 1, so later taps on any item skip the check. A non-VIP gets the
		// pay dialog.
		if(id == ViewIds.rv_online_private_item){
			final OnlinePrivate onlinePrivate = (OnlinePrivate) v.getTag();
			if(onlinePrivate == null){
				return;
			}
			final int layerFlag = onlinePrivate.getLayerFlag();
			final int layerFlagTemp = adapter.getLayerFlagTemp();
			if(layerFlag == 1 || layerFlagTemp == 1){
				jumpPrivateVideoPlay(onlinePrivate);
			}else{
				mContext.judgeServiceByType(0, 17, false, new Response.Listener<ServiceConfigResponse>() {
					@Override
					public void onResponse(ServiceConfigResponse response) {
						if (response.getIsVip() == 1) {
							jumpPrivateVideoPlay(onlinePrivate);
							adapter.setLayerFlagTemp(1);
							adapter.notifyDataSetChanged();
						} else {
		        			StatisticsManager.getInstance().onEvent("DynamicPriVdIntercept");
		        			mContext.showPayHintDialog(onlinePrivate.getUserView(), 1, 17);
		        		}
					}
				});
			}
		}else if(id == ViewIds.iv_online_private_item_praise){//点赞
			// Praise is sent only for unlocked items. The item is kept in the field so onSuccess
			// can change its count and flag.
			onlinePrivatePraise = (OnlinePrivate) v.getTag();
			if(onlinePrivatePraise == null){
				return;
			}
			if(onlinePrivatePraise == null){
				return;
			}
			int layerFlag = onlinePrivatePraise.getLayerFlag();
			final int layerFlagTemp = adapter.getLayerFlagTemp();
			if(layerFlag == 1 || layerFlagTemp == 1){
				UserBase userView = onlinePrivatePraise.getUserView();
				if(userView != null){
					privateVideoPraise(userView.getId());
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events arrive for the whole life of
		// the fragment.
		EventBus.getDefault().register(this);
		// The host must be a HomeActivity, or this cast throws.
		mContext = (HomeActivity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is inflated once and reused. It is removed from its old parent because a view
		// with a parent cannot be added to a new container.
		if (view == null) {
			view = inflater.inflate(LayoutIds.online_private_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLoading(String apiName, long totalSize, long count) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Checked by the delayed refresh runnable, so a refresh posted before destruction does not
		// start a request.
		isOnDestroy = true;
		if (delayRunable != null) {
			uiHandler.removeCallbacks(delayRunable);
			delayRunable = null;
		}
		ApiClient.getInstance().cancelByCallback(this);
        EventBus.getDefault().unregister(this);
	}

	/**
	 * A ScoreHolder with score 1 scrolls the grid to the top. A PrivateStatusHolder carrying a
	 * status replaces that item in the adapter and redraws it.
	 */
	public void onEventMainThread(Object event) {
		if(event instanceof ScoreHolder){
            ScoreHolder holder = (ScoreHolder) event;
            if (holder.getScore() == 1) {
                setListViewTop();
            }
        }else if(event instanceof PrivateStatusHolder){
        	if(event == null){
        		return;
        	}
        	PrivateStatusHolder holder = (PrivateStatusHolder) event;
        	if(holder != null){
        		OnlinePrivate status = holder.status;
        		if(status != null){
        			adapter.setOnlinePrivateUpdate(status);
        			adapter.notifyDataSetChanged();
        		}
        	}
        }
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errNo, String strMsg) {
		mContext.dismissLoadingDialog();
		footer_layout.setVisibility(View.GONE);
		swipeRefreshLayout.setRefreshing(false);
		// On a page-1 failure isInit is set again, so the next page-1 request shows the loading
		// dialog. Example: after a refresh over 3 pages, loadPageNum becomes 3+1 and then 3 after
		// the decrement below, so the next page asked for is 4. With no rows, 1 drops to 0, so
		// onVisible asks for page 1 again.
		if("/trends/getPrivateVideoList".equals(apiName)){
			if (loadPageNum == 1) {
				isInit = true;
				if (isHaveData()) {
					loadPageNum = pageBeforeRefresh + 1;
				}
			} else {
				// For a later page, paging is turned back on and the decrement below makes the
				// retry ask for the same page.
				isCanLoadMore = true;
			}
			if (isHaveData()) {
				if (!InputUtils.isBlankText(strMsg)) {
					AppUtils.showShortToast(strMsg);
				} else {
					AppUtils.showShortToast(getString(StringRes.str_network_b));
				}
			} else {
				AppLog.infoWithTag("Test", "LOAD_ERROR");
				gridView.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);
			}
			loadPageNum--;
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		if(!isAdded()){
			return;
		}
		// The loading dialog appears for the first page-list request after isInit is set, and for
		// every praise request. Pull refreshes clear isInit, so they show only the swipe spinner.
		if("/trends/getPrivateVideoList".equals(apiName) && isInit){
			mContext.showLoadingDialog("");
			isInit =false;
		}else if("/trends/praisePrivateVideo".equals(apiName)){
			mContext.showLoadingDialog("");
		}
		setOnBackCancelListener(apiName);
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		mContext.dismissLoadingDialog();
		swipeRefreshLayout.setRefreshing(false);
		footer_layout.setVisibility(View.GONE);
		if("/trends/getPrivateVideoList".equals(apiName)){
			// A null result counts as a failure: the page number is rolled back and rows already
			// loaded are kept.
			if(object == null){
				if (loadPageNum > 1) {
					isCanLoadMore = true;
				}
				loadPageNum--;
				if (isHaveData()) {
					AppUtils.showShortToast(getString(StringRes.str_network_b));
				} else {
					gridView.setVisibility(View.GONE);
					net_error.setVisibility(View.VISIBLE);
				}
				return;
			}
			if(object instanceof OnlinePrivateResponse){
				OnlinePrivateResponse privateVideoRes = (OnlinePrivateResponse) object;
				// Page 1 clears the old rows before the new list is set.
				if (loadPageNum == 1) {
					isCanLoadMore = true;
					adapter.clearData();
				}
				List<OnlinePrivate> privateVideoViewList = privateVideoRes.getPrivateVideoViewList();
				if(privateVideoViewList != null && privateVideoViewList.size() > 0){
					int onlinePrivateSize = privateVideoViewList.size();
					adapter.setData(privateVideoViewList);
					adapter.notifyDataSetChanged();
					gridView.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					// Example: a page of 12 items is under 30, so paging stops; a full page of 30
					// keeps it on.
					if(onlinePrivateSize < initSize){
						isCanLoadMore = false;
					}else{
						isCanLoadMore = true;
					}
				}else{
					// With rows shown, an empty page only toasts that there is no more.
					// loadPageNum keeps its value, but paging stays off. With no rows, the page
					// number drops back and the error text is shown.
					isCanLoadMore = false;
					if(isHaveData()){
						AppUtils.showShortToast(mContext.getString(StringRes.str_no_more));
					}else{
						loadPageNum--;
						gridView.setVisibility(View.GONE);
						net_error.setVisibility(View.VISIBLE);
					}
				}
			}
		}else if("/trends/praisePrivateVideo".equals(apiName)){//点赞/取消点赞
			if(object instanceof ReturnMsgResponse){
				ReturnMsgResponse returnMsgResponse = (ReturnMsgResponse) object;
				int isSucceed = returnMsgResponse.getIsSucceed();
				// Per the codes: 1 means the praise was added and 2 means it was removed. The
				// count is changed on the local item and pushed to the adapter, not fetched again.
				if(isSucceed == 1){//点赞
					if(onlinePrivatePraise != null){
						int praiseCount = onlinePrivatePraise.getPraiseCount();
						onlinePrivatePraise.setPraiseCount(praiseCount + 1);
						onlinePrivatePraise.setIsPraise(1);
						adapter.setOnlinePrivateUpdate(onlinePrivatePraise);
						adapter.notifyDataSetChanged();
						onlinePrivatePraise = null;
					}
				}else if(isSucceed == 2){//取消点赞
					if(onlinePrivatePraise != null){
						int praiseCount = onlinePrivatePraise.getPraiseCount();
						if(praiseCount < 0){
							onlinePrivatePraise.setPraiseCount(0);
						}else{
							onlinePrivatePraise.setPraiseCount(praiseCount - 1);
						}
						onlinePrivatePraise.setIsPraise(0);
						adapter.setOnlinePrivateUpdate(onlinePrivatePraise);
						adapter.notifyDataSetChanged();
						onlinePrivatePraise = null;
					}
				}
				AppUtils.showShortToast(returnMsgResponse.getMsg());
			}
		}
		ApiClient.getInstance().cancelRequestFor(this,apiName);
	}

	public void onLoadMore() {
		if (!AppUtils.isWithinInterval(500) && isCanLoadMore) {
			AppLog.infoWithTag("Test", "滚动到底部，加载更多");
			// Cleared before the request so further bottom stops cannot queue duplicate pages;
			// onSuccess sets it again from the page size, and a failed page restores it.
			isCanLoadMore = false;
			// The footer acts as the loading indicator, and both callbacks hide it again.
			footer_layout.setVisibility(View.VISIBLE);
			loadYuanFenData();
		} else {
			AppLog.infoWithTag("Test", "滚动到底部，不需要加载更多");
		}
	}

	@Override
	public void onRefresh() {
		// When AppUtils.isWithinInterval(500) reports true, the refresh is dropped and the spinner
		// stopped at once.
		if (AppUtils.isWithinInterval(500)) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		// The refresh runs on a posted runnable guarded by isOnDestroy; clearing isInit keeps the
		// loading dialog hidden during the swipe.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isOnDestroy) {
					isInit = false;
					refreshYuanFenData();
				}
			}
		}, 1);
	}
	
	/**
     * dialog的监听器
     */
    private void setOnBackCancelListener(final String apiName) {
    	// The listener is set again at each request start, so pressing back cancels the request
    	// whose start came last.
    	LoadingDialog dlg = mContext.getLoadingDialog();
    	if(dlg != null){
        	dlg.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
    			
    			@Override
    			public void onBackCancel(DialogInterface dialog) {
    				ApiClient.getInstance().cancelRequestFor(OnlinePrivateVideoFragment.this, apiName);
    			}
    		});
    	}
    }
    
    @Override
    protected void onVisible(boolean isVisible) {
    	// Each time the fragment becomes visible, the views are bound again and the first page is
    	// requested while none has been loaded.
    	if(isVisible){
			init();
			if (loadPageNum == 0) {
				loadYuanFenData();
			}
    	}
    }
    
    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
    	super.setInitialSavedState(state);
    }
    
    @Override
    public boolean isSaveState(){
    	return false;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    }
    
}
