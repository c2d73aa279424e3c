/*
 * Shows the user's notices in a pull-to-refresh list, loading 20 per page from
 * "/msg/getMsgNotice". A long press and a confirm dialog delete one notice through
 * "/msg/delNotice". pageIndex is increased before each request, so a refresh resets it to 0 and
 * asks for page 1, and onSuccess treats page 1 as a replacement of the adapter contents. The
 * server's totalCount decides whether load-more stays enabled, and a successful delete lowers it
 * by one. Both APIs report to the same HttpCallback methods, which branch on the api name and then
 * share the final switch between the empty view and the list.
 */
package com.ixtelin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.ui.BaseActivity;
import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Notice;
import com.ixtelin.model.request.DelNoticeRequest;
import com.ixtelin.model.request.GetMsgNoticeRequest;
import com.ixtelin.model.response.DelNoticeResponse;
import com.ixtelin.model.response.GetMsgNoticeResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.NotificationAdapter;
import com.ixtelin.widget.dialog.CommonDialogFragment;

import java.util.ArrayList;

import agent.core.SessionAgent;

/***
 * 通知
 */
public class NotificationFragment extends BaseFragment implements PullRefreshListView.OnXListViewListener, HttpCallback {

    private NotificationAdapter adapter;

    private PullRefreshListView listView;

    /**
     * Rows per request.
     */
    private int pageSize = 20;

    /**
     * Last page requested; 0 means none yet, since getMsgNotice increments it before sending.
     */
    private int pageIndex = 0;

    private View rootView;

    /**
     * Total number of notices reported by the server; it is compared with the adapter's row count
     * to decide whether more pages exist.
     */
    private int totalCount = 0;

    private BCBaseActivity mContext;

    private TextView msgEmptyView;

    /**
     * Id of the notice whose delete is in progress, -1 before any delete. onSuccess uses it to
     * remove that row, so a second delete started before the first returns replaces it.
     */
    private long noticeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (BCBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.notification_layout, container, false);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // Runs on every view creation, so the cached list view gets its flags and listeners set
        // again.
        initView();
        return rootView;
    }

    @Override
    protected void onVisible(boolean visible) {
        // The data is reloaded every time the fragment becomes visible.
        initData();
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    private void getMsgNotice() {
        pageIndex++;
        ApiClient.getInstance().getMsgNotice(new GetMsgNoticeRequest(pageIndex, pageSize), GetMsgNoticeResponse.class, this);
    }

    private void initData() {
        // The adapter is created and attached only once; later calls go straight to onRefresh.
        if (adapter == null) {
            adapter = new NotificationAdapter(getActivity());
            adapter.setFragment(this);
            listView.setAdapter(adapter);
        }
        onRefresh();
    }

    private void initView() {
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        msgEmptyView = (TextView) rootView.findViewById(ViewIds.msg_empty);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {

                Object object = parent.getAdapter().getItem(position);
                // Only positions whose item is a Notice open the delete dialog; other positions
                // are ignored.
                if (object instanceof Notice) {
                    final Notice item = (Notice) object;
                    CommonDialogFragment.newInstance(16, "",
                            new CommonDialogFragment.DialogActionListener() {

                                @Override
                                public void onClickOk() {
                                    delNotice(item);
                                    SessionAgent.sendEvent(getActivity(), "deleteBtnClick");
                                }

                                @Override
                                public void onClickCancal() {

                                }
                            }).showDialog(getFragmentManager());
                }

                // Returning true marks the long press as consumed, also for rows that are not a
                // Notice.
                return true;
            }
        });

    }

    /**
     * 加载数据后处理
     */
    private void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The header shows the time of the last completed load, formatted as "yyyy-MM-dd HH:mm".
        listView.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
    }

    public void delNotice(Notice item) {
        mContext.showLoadingDialog("");
        // Stored before sending, so the success callback knows which row to remove.
        noticeId = item.getId();
        ApiClient.getInstance().delNotice(new DelNoticeRequest(String.valueOf(noticeId)), DelNoticeResponse.class, this);
    }

    /**
     * 置顶
     */
    public void listTopAction() {
        ListView listView = this.listView;
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter's fragment reference is cleared and the fields are set to null; both
            // result callbacks return early when mContext is null, so a late response after
            // destroy does nothing.
            adapter.setFragment(null);
            adapter = null;
        }
        if (listView != null) {
            listView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (rootView != null) {
            rootView = null;
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String msg) {
        Activity activity = mContext;
        // Results are ignored once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String toast = "";
        if ("/msg/getMsgNotice".equals(apiName)) {
            // Any failed list load stops the pull indicators in an error state and turns load-more
            // off.
            listView.finishWithError();
            listView.setPullLoadEnable(false);
            toast += getString(StringRes.str_net_error_try_again);
            // For error number 10002 with no rows shown, the list is replaced by the empty view
            // with the network-error text, and tapping that view calls onRefresh to retry.
            if (errorNo == 10002) {
                if (adapter != null && adapter.getCount() < 1) {// 无数据
                    listView.setPullLoadEnable(false);
                    listView.setVisibility(View.GONE);
                    msgEmptyView.setText(getActivity().getResources().getString(
                            StringRes.str_net_error_try_again));
                    msgEmptyView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    });
                    msgEmptyView.setVisibility(View.VISIBLE);
                }
            }

        } else if ("/msg/delNotice".equals(apiName)) {
            toast += getString(StringRes.str_delete_notification_fail);
        }
        // A non-blank server message is shown as it is; otherwise the fallback text for the api is
        // shown, with the message appended only when AppLog is enabled.
        if (!InputUtils.isBlankText(msg)) {
            AppUtils.showShortToast(msg);
        } else {
            AppUtils.showShortToast(toast + (AppLog.enabled ? "：" + msg : ""));
        }
        mContext.dismissLoadingDialog();

    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while the server total exceeds the rows shown; for example,
        // a total of 45 with 40 rows loaded (pageIndex 2) asks for page 3.
        if (totalCount > adapter.getCount()) {
            getMsgNotice();
        }

    }

    @Override
    public void onRefresh() {
        // Refresh depends on AppUtils.isWithinInterval(1000): when it returns true, no request is
        // sent and only the refresh header is closed.
        if (!AppUtils.isWithinInterval(1000)) {
            pageIndex = 0;
            getMsgNotice();
        } else {
            listView.stopRefresh();
        }

    }

    @Override
    public void onResponeStart(String apiName) {
        // The loading dialog is shown here for notice list requests only; delNotice shows it
        // itself before a delete.
        if ("/msg/getMsgNotice".equals(apiName)) {
            BaseActivity activity = mContext;
            if (activity != null) {
                activity.showLoadingDialog("");
            }
        }

    }

    @Override
    public void onLoading(String apiName, long total, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        Activity activity = mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Handles a response that arrives before initData has attached an adapter, so the rest of
        // the method can use one.
        if (adapter == null) {
            adapter = new NotificationAdapter(getActivity());
            adapter.setFragment(this);
            if (listView == null) {
                listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
            }
            listView.setAdapter(adapter);
        }

        if ("/msg/getMsgNotice".equals(apiName)) {
            if (obj instanceof GetMsgNoticeResponse) {
                GetMsgNoticeResponse mResponse = (GetMsgNoticeResponse) obj;
                totalCount = mResponse.getTotalCount();
                ArrayList<Notice> list = mResponse.getListNotice();
                if (list != null) {
                    // Page 1 goes to onRefreshUpData and later pages go to setData; a null list
                    // leaves the adapter unchanged.
                    if (pageIndex == 1) {
                        adapter.onRefreshUpData(list);
                    } else {
                        adapter.setData(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            if (AppLog.enabled)
                AppLog.error("onSuccess adapter.getCount() = " + adapter.getCount() + ", totalCount = " + totalCount);
            onLoadComplete();
        } else if ("/msg/delNotice".equals(apiName)) {// 删除通知

            if (obj instanceof DelNoticeResponse) {
                DelNoticeResponse mResponse = (DelNoticeResponse) obj;
                if (mResponse.getIsSucceed() == 1) {
                    if (adapter != null) {
                        adapter.upDataItem(noticeId);
                        adapter.notifyDataSetChanged();
                        // Keeping totalCount in step with removed rows keeps the load-more check
                        // right: with a total of 21 and 20 rows shown, a delete leaves 20 against
                        // 19, and load-more stays on.
                        totalCount--;
                    }
                } else {
                    AppUtils.showShortToast("" + getString(StringRes.str_delete_notification_fail));
                }
            }
        }
        // Runs after both api branches. An empty adapter shows the no-notice text and removes any
        // retry click that onFailure set.
        if (adapter.getCount() < 1) {// 无数据
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            msgEmptyView.setText(getActivity().getResources().getString(StringRes.str_no_notice));
            msgEmptyView.setOnClickListener(null);
            msgEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            msgEmptyView.setVisibility(View.GONE);
            // For example, a total of 20 with 20 rows shown disables load-more, while a total of
            // 25 enables it.
            if (totalCount <= adapter.getCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        mContext.dismissLoadingDialog();

    }

}
