/*
 * Shows a pull-to-refresh, paged list of message-box entries from "/msg/getMsgBoxList", with a
 * header showing a like-me count and helper content. onCreate hides the list and hint and requests
 * page 1. onRefresh and onLoadMore wait one second, then reset or advance pageNum and request
 * again. They skip the request when AppUtils.isWithinInterval(1000L) returns true. Results come
 * back through the HttpCallback methods: onSuccess rebuilds the header and fills the adapter, and
 * onFailure shows a network hint or toast. The shared pageNum field is what ties each response to
 * the page that was asked for.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.HttpCallback;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ViewerHolder;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetMsgBoxListRequest;
import com.ixtelin.model.response.GetMsgBoxListResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.MatchMsgBoxAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.viewflow.MatchMsgTopLayout;

import java.util.List;

public class MatchMsgBoxActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener, TowHeadRefreshListView.XListViewListener{

	/**
	 * Sent as the page size with every request and compared with the returned row count. A page of
	 * exactly 20 rows turns load-more on, and 19 rows turns it off.
	 */
	private static final int		PAGE_SIZE					= 20;	
	
	/**
	 * This is the 1-based page the next or current request asks for. onLoadMore raises it just
	 * before requesting, and failures lower it again so a retry asks for the same page.
	 */
	private int pageNum=1;
	private TextView tv_match_msgbox_hint;
	private TowHeadRefreshListView lv_match_msgbox_list_view;
	private MatchMsgBoxAdapter matchMsgBoxAdapter;
	private MatchMsgTopLayout matchMsgTopLayout;
	private Handler handler=new Handler();
	
	/**
	 * A single header instance is created once and reused. It is removed before being re-added, so
	 * repeated successful responses do not stack duplicate headers.
	 */
	private void addMatchMsgTopLayout(int newCount,String sendCendContent){
		if (lv_match_msgbox_list_view==null) {
			return;
		}
		if (matchMsgTopLayout==null) {
			matchMsgTopLayout= new MatchMsgTopLayout(this);
		}
		lv_match_msgbox_list_view.removeHeaderView(matchMsgTopLayout);
		// Rebinds the header with the latest count and content on every successful response.
		matchMsgTopLayout.bind(this, newCount, sendCendContent);
		matchMsgTopLayout.setOnMatchTopItemClickListener(new MatchMsgTopLayout.OnMatchTopItemClickListener() {
			
			@Override
			public void onLoveClick() {
				AppLog.infoWithTag("Test", "onLoveClick");
				jumpWhoLoveMe();
			}

			@Override
			public void onHelperClick() {
				AppLog.infoWithTag("Test", "onHelperClick");
				Intent littleHelperIntent = new Intent(mContext, PairingLittleHelperActivity.class);
				startActivity(littleHelperIntent);
			}
			
		});
			
		
		lv_match_msgbox_list_view.addHeaderView(matchMsgTopLayout);
		// Makes the list visible even when there are no rows, because the header itself has
		// content to show.
		lv_match_msgbox_list_view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId==ViewIds.rv_match_msgbox_item_layout){
			// The cast relies on the adapter having put a UserBase in the row's tag.
			UserBase userBase = (UserBase) v.getTag();
			jumpMessagePage(userBase);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_match_msgbox_layout);
		// Registration here is what lets onEventMainThread receive ViewerHolder events; onDestroy
		// undoes it.
		EventBus.getDefault().register(this);
		ActionBarFragment actionBarFragment=(ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		actionBarFragment.setTitle(""+getString(StringRes.str_all_matching));
		
		tv_match_msgbox_hint=(TextView) findViewById(ViewIds.tv_match_msgbox_hint);
		lv_match_msgbox_list_view=(TowHeadRefreshListView) findViewById(ViewIds.lv_match_msgbox_list_view);
		if (matchMsgBoxAdapter==null) {
			matchMsgBoxAdapter=new MatchMsgBoxAdapter(this);
		}
		
		lv_match_msgbox_list_view.setAdapter(matchMsgBoxAdapter);
		// Load-more starts off; onSuccess turns it on only after a full page arrives.
		lv_match_msgbox_list_view.setPullLoadEnable(false);
		lv_match_msgbox_list_view.setPullRefreshEnable(true);
		lv_match_msgbox_list_view.setXListViewListener(this);
		lv_match_msgbox_list_view.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
		
		// Both views stay hidden until the first response decides which one to show.
		lv_match_msgbox_list_view.setVisibility(View.GONE);
		tv_match_msgbox_hint.setVisibility(View.GONE);
		
		pageNum=1;
		// Resets to the first page so this initial request replaces any existing data.
		getMatchListData();
	}
	
	// 接收通知  刷新界面
	public void onEventMainThread(ViewerHolder viewerHolder){
		if (viewerHolder!=null) {
			onRefresh();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Any exception from unregistering is swallowed, so teardown continues regardless.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// Only the list endpoint changes the screen; other API names just dismiss the dialog.
		if("/msg/getMsgBoxList".equals(apiName)){
			onLoadFinish();
			// Rows already loaded stay visible after a failed refresh. The network hint replaces
			// the list only when the adapter is empty.
			if (isHaveData()) {
				lv_match_msgbox_list_view.setVisibility(View.VISIBLE);
				tv_match_msgbox_hint.setVisibility(View.GONE);
			}else {
				lv_match_msgbox_list_view.setVisibility(View.GONE);
				tv_match_msgbox_hint.setText(""+getString(StringRes.str_network_b));
				tv_match_msgbox_hint.setVisibility(View.VISIBLE);
			}
			
			AppUtils.showShortToast(""+getString(StringRes.str_network_b));			
			// Undoes the increment made by onLoadMore, so the next load-more asks for the same
			// page again. The floor of 1 keeps a failed first-page request from going to page 0.
			if(pageNum>1){
				pageNum--;
			}
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onLoadMore() {
		// When isWithinInterval reports a call within the last second, the footer is simply
		// stopped. Otherwise the request runs after a one-second delay.
		if (!AppUtils.isWithinInterval(1000L)) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The increment happens inside the delayed task, so pageNum changes only when
					// a request is actually sent.
					pageNum++;					
					AppLog.infoWithTag("Test", "我的关注，加载更多-pageNum:"+pageNum);
					getMatchListData();
				}
			}, 1000L);
		} else {
			lv_match_msgbox_list_view.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		AppLog.infoWithTag("Test", "onRefresh");
		if (!AppUtils.isWithinInterval(1000L)) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {					
					// A refresh always restarts from page 1, and the next onSuccess then clears
					// the adapter.
					pageNum=1;
					getMatchListData();
				}
			}, 1000L);
		} else {
			lv_match_msgbox_list_view.stopRefresh();
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		// The blocking dialog appears only when there are no rows yet. A pull-to-refresh over
		// existing rows relies on the list's own indicator instead.
		if("/msg/getMsgBoxList".equals(apiName) && !isHaveData()){
			showLoadingDialog("");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Backing out of the dialog cancels the request for the API name that started
					// it.
					ApiClient.getInstance().cancelRequestFor(MatchMsgBoxActivity.this, apiName);
				}
			});
		}
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		// Stops both refresh and load-more indicators for any API name, before the response is
		// examined.
		onLoadFinish();
		if("/msg/getMsgBoxList".equals(apiName)){
			if (object!=null && object instanceof GetMsgBoxListResponse) {
				GetMsgBoxListResponse getMsgBoxListResponse=(GetMsgBoxListResponse) object;
				if (getMsgBoxListResponse!=null) {
					// 增加用户x喜欢我的 - 小秘书内容
					int likeMeCount=getMsgBoxListResponse.getLikeMeCount();
					String content=getMsgBoxListResponse.getMatchHelperContent();
					addMatchMsgTopLayout(likeMeCount, content);

					List<MsgBox> list=getMsgBoxListResponse.getListMsgBox();
					if (list!=null && list.size()!=0) {
						// Page 1 replaces the old contents. For later pages the rows are handed to
						// setData without clearing first.
						if (pageNum==1) {
							matchMsgBoxAdapter.clearData();
						}
						matchMsgBoxAdapter.setData(list);
						matchMsgBoxAdapter.notifyDataSetChanged();
						
						lv_match_msgbox_list_view.setVisibility(View.VISIBLE);
						tv_match_msgbox_hint.setVisibility(View.GONE);
						// Example: 20 rows returned means there may be more, so pull-up loading is
						// enabled; 7 rows means this was the last page.
						if (list.size()==PAGE_SIZE) {
							lv_match_msgbox_list_view.setPullLoadEnable(true);
						}else {
							lv_match_msgbox_list_view.setPullLoadEnable(false);
						}
					} else {
						// An empty page 1 empties the list as well, and an empty page ends
						// load-more.
						if (pageNum==1) {
							matchMsgBoxAdapter.clearData();
							matchMsgBoxAdapter.notifyDataSetChanged();
						}
						lv_match_msgbox_list_view.setPullLoadEnable(false);
					}
				}else {
					if(pageNum>1){
						pageNum--;
					}
					AppLog.infoWithTag("Test", "onSuccess--object--null");
					if (isHaveData()) {
						onLoadFinish();
						lv_match_msgbox_list_view.setVisibility(View.VISIBLE);
						tv_match_msgbox_hint.setVisibility(View.GONE);
					}else {
						lv_match_msgbox_list_view.setVisibility(View.GONE);
						tv_match_msgbox_hint.setText(""+getString(StringRes.str_network_b));
						tv_match_msgbox_hint.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	private void getMatchListData(){
		// Builds the request from the current pageNum and PAGE_SIZE, with this activity as the
		// callback for all four HttpCallback methods.
		ApiClient.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, PAGE_SIZE, 1), GetMsgBoxListResponse.class, this);
	}

	/**
	 * Returns true only when the adapter exists and holds at least one row. Failure handling uses
	 * this to decide between the list and the hint.
	 */
	private boolean isHaveData(){
		
		if(matchMsgBoxAdapter==null){
			return false;
		}
		if (matchMsgBoxAdapter!=null && matchMsgBoxAdapter.getCount()!=0) {	
			return true;
		}
		return false;
	}
	
	/**
	 * Ends both pull indicators and stamps the current time as the list's last refresh time.
	 */
	private void onLoadFinish(){
		if(lv_match_msgbox_list_view!=null ){
			lv_match_msgbox_list_view.stopRefresh();
			lv_match_msgbox_list_view.stopLoadMore();
			lv_match_msgbox_list_view.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
		}
	}
	
}
