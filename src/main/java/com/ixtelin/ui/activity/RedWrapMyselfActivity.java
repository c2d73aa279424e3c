/*
 * Shows the user's red packets in a pull-to-refresh list and fetches them on every onResume and on
 * each pull-down refresh. A non-empty response replaces the adapter's rows. Whether the adapter
 * holds rows decides if the list or the hint text is visible, and whether a loading dialog is
 * shown. Tapping an item whose useFlag is 0 calls jumpBuyService. The screen registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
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
import com.ixtelin.model.RedWrap;
import com.ixtelin.model.response.RedWrapMyselfResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.RedWrapListAdapter;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的红包
 */
public class RedWrapMyselfActivity extends BCBaseActivity implements
		HttpCallback, View.OnClickListener, TowHeadRefreshListView.XListViewListener {

	/**
	 * Kept across reloads; isHaveData reads its row count.
	 */
	private RedWrapListAdapter redWrapListAdapter;

	private TowHeadRefreshListView lv_red_wrap_list_view;

	private TextView tv_red_wrap_hint;

	/**
	 * Main-thread handler used to delay refresh requests by one second.
	 */
	private Handler handler = new Handler() {
	};

	/**
	 * The result arrives in onSuccess or onFailure through this callback.
	 */
	private void getRedWrapList() {
		ApiClient.getInstance().getMyRedPacket(RedWrapMyselfResponse.class,
				this);
	}

	/**
	 * True only when the adapter exists and has at least one row.
	 */
	private boolean isHaveData() {
		if (redWrapListAdapter != null && redWrapListAdapter != null
				&& redWrapListAdapter.getCount() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stops both pull indicators and stamps the current time as the last refresh.
	 */
	private void onLoadFinish() {
		if (lv_red_wrap_list_view != null) {
			lv_red_wrap_list_view.stopRefresh();
			lv_red_wrap_list_view.stopLoadMore();
			lv_red_wrap_list_view.setRefreshTime(DateUtils
					.formatNow("yyyy-MM-dd HH:mm"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ViewIds.rv_red_wrap_item_layout:
			// Each item view carries its RedWrap as the view tag.
			RedWrap redWrap = (RedWrap) v.getTag();
			// A null tag or any useFlag other than 0 is ignored.
			if (redWrap != null && redWrap.getUseFlag() == 0) {
				jumpBuyService(0, 21);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.red_wrap_activity_layout);
		EventBus.getDefault().register(this);

		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftImage(DrawableIds.btn_back_selector,
				new ActionBarFragment.LeftClickListener() {
					@Override
					public void onClick(View v) {
						// 返回
						finish();
					}
				});
		actionBarFragment.setTitle(getString(StringRes.str_myspace_a) + "");

		tv_red_wrap_hint = (TextView) findViewById(ViewIds.tv_red_wrap_hint);
		lv_red_wrap_list_view = (TowHeadRefreshListView) findViewById(ViewIds.lv_red_wrap_list_view);

		if (redWrapListAdapter == null) {
			redWrapListAdapter = new RedWrapListAdapter(this);
		}
		lv_red_wrap_list_view.setAdapter(redWrapListAdapter);
		// Pull-up loading is off and only pull-down refresh is active.
		lv_red_wrap_list_view.setPullLoadEnable(false);
		lv_red_wrap_list_view.setPullRefreshEnable(true);
		lv_red_wrap_list_view.setXListViewListener(this);
		lv_red_wrap_list_view.setRefreshTime(DateUtils
				.formatNow("yyyy-MM-dd HH:mm"));

		// Both views stay hidden until the first response decides which one to show.
		lv_red_wrap_list_view.setVisibility(View.GONE);
		tv_red_wrap_hint.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销事件监听
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String api, Throwable error, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		if ("/redpacket/myRedPacket".equals(api)) {
			onLoadFinish();
			// Existing rows stay visible after a failed reload; otherwise the hint shows the
			// network string. The toast appears in both cases.
			if (isHaveData() == true) {
				lv_red_wrap_list_view.setVisibility(View.VISIBLE);
				tv_red_wrap_hint.setVisibility(View.GONE);
			} else {
				lv_red_wrap_list_view.setVisibility(View.GONE);
				tv_red_wrap_hint.setText(""
						+ getString(StringRes.str_network_b));
				tv_red_wrap_hint.setVisibility(View.VISIBLE);
			}
			AppUtils.showShortToast(""
					+ getString(StringRes.str_network_b));
		}
	}

	@Override
	public void onLoadMore() {
		// When isWithinInterval(1000) is false the fetch is posted 1000 ms later; when it is true
		// the indicator is stopped and no request is sent.
		if (!AppUtils.isWithinInterval(1000)) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getRedWrapList();
				}
			}, 1000);
		} else {
			lv_red_wrap_list_view.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		AppLog.infoWithTag("Test", "onRefresh");

		// Same delay rule as onLoadMore, applied to pull-down refresh.
		if (!AppUtils.isWithinInterval(1000)) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getRedWrapList();
				}
			}, 1000);
		} else {
			lv_red_wrap_list_view.stopRefresh();
		}
	}

	@Override
	public void onResponeStart(final String apiName) {
		if ("/redpacket/myRedPacket".equals(apiName)) {
			// The dialog appears only when the list is empty; a refresh over existing rows relies
			// on the pull header instead.
			if (isHaveData() == false) {
				showLoadingDialog("");
			}
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog
					.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
						@Override
						public void onBackCancel(DialogInterface dialog) {
							ApiClient.getInstance().cancelRequestFor(
									RedWrapMyselfActivity.this, apiName);
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the list is reloaded on
		// each return to this screen.
		getRedWrapList();
	}

	@Override
	public void onSuccess(String api, Object object) {
		dismissLoadingDialog();
		// Indicators are stopped before the result is examined, whatever it holds.
		onLoadFinish();
		if ("/redpacket/myRedPacket".equals(api) && object != null
				&& object instanceof RedWrapMyselfResponse) {

			RedWrapMyselfResponse redWrapMyselfResponse = (RedWrapMyselfResponse) object;
			if (redWrapMyselfResponse != null) {
				List<RedWrap> list = redWrapMyselfResponse.getRedWrapList();
				// An empty result keeps any existing rows, because clearData is not called, and
				// toasts "no data". With no rows the hint shows instead.
				if (list == null || list.size() == 0) {
					if (isHaveData()) {
						AppUtils.showShortToast(getString(StringRes.str_no_data));
						lv_red_wrap_list_view.setPullLoadEnable(false);
					} else {
						lv_red_wrap_list_view.setVisibility(View.GONE);
						tv_red_wrap_hint.setText(getString(StringRes.str_no_data));
						tv_red_wrap_hint.setVisibility(View.VISIBLE);
					}
				} else {
					// A non-empty result replaces the rows wholesale rather than appending.
					redWrapListAdapter.clearData();
					redWrapListAdapter.setData(list);
					redWrapListAdapter.notifyDataSetChanged();
					lv_red_wrap_list_view.setVisibility(View.VISIBLE);
					tv_red_wrap_hint.setVisibility(View.GONE);
					lv_red_wrap_list_view.setPullLoadEnable(false);
				}
			} else {
				AppLog.infoWithTag("Test", "onSuccess--object--null");
				if (isHaveData() == true) {
					onLoadFinish();
					lv_red_wrap_list_view.setVisibility(View.VISIBLE);
					tv_red_wrap_hint.setVisibility(View.GONE);
				} else {
					lv_red_wrap_list_view.setVisibility(View.GONE);
					tv_red_wrap_hint.setText(""
							+ getString(StringRes.str_network_b));
					tv_red_wrap_hint.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onLoading(String api, long count, long current) {

	}
}
