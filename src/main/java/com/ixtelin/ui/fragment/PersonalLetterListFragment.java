/*
 * Shows the user's message-box list, filling it in two stages: a page of up to 200 boxes is
 * fetched from the server through ApiClient, saved to the local database by MessageDbManager, and
 * then read back from the database in pages of 20 into PersonalLetterListAdapter. The fragment is
 * its own HttpCallback, and onSuccess handles both the server response object and the ArrayList
 * pages read locally, telling them apart by type. Pull-to-refresh, EventBus events (sent text
 * messages, pushes and auto-refresh state) and fragment visibility all restart this flow. pageNum,
 * lastLoadCount, scrollPos and scrollTop are shared between paging and auto-refresh, so a reload
 * can restore the same rows and scroll offset. Long-pressing a row deletes the box on the server
 * first, and only after a successful reply from the database and the adapter.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.TextMessageSentEvent;
import com.ixtelin.holder.LimitHolder;
import com.ixtelin.holder.PushCounter;
import com.ixtelin.holder.StateHolder;
import com.ixtelin.holder.UserListHolder;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.PayMaleCfg;
import com.ixtelin.model.SayHelloCfg;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.DeleteMsgRequest;
import com.ixtelin.model.request.GetMsgBoxListRequest;
import com.ixtelin.model.response.DeleteMsgResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GetMsgBoxListResponse;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.adapter.PersonalLetterListAdapter;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.AppUtils;
import com.ixtelin.util.CacheCleaner;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.dialog.DeleteMessageDialog;

import java.util.ArrayList;
import java.util.List;

import agent.core.SessionAgent;

/**
 * Receives pull-to-refresh and load-more callbacks from PullRefreshListView, and network callbacks
 * keyed by request URL. Those URLs are "/msg/getMsgBoxList" and "/msg/deleteMsg".
 */
public class PersonalLetterListFragment extends BaseFragment implements PullRefreshListView.OnXListViewListener, HttpCallback {
    private View rootView;

    private PullRefreshListView listView;

    /**
     * One-based page index for local database reads; reset to 1 by every refresh and incremented
     * by onLoadMore.
     */
    private int pageNum = 1;

    /**
     * Rows read per local database page when not auto-refreshing.
     */
    private int localPageSize = 20;

    /**
     * Row count reported by the database count query; compared with the adapter size to decide
     * whether load-more stays enabled.
     */
    private int totalCount = 0;

    private HomeActivity mActivity;

    private PersonalLetterListAdapter adapter;

    private TextView emptyView;

    private View headerView;

    /**
     * Tracks whether headerView is currently attached to the list, so it is never added or removed
     * twice.
     */
    private boolean isAddHeaderView = false;

    // 当前用户
    private User user;

    // 列表滑动到的位置，用于自动刷新后的定位
    private int scrollPos = -1;

    /**
     * Pixel offset of the first visible child when scrolling last stopped, used with scrollPos by
     * setSelectionFromTop.
     */
    private int scrollTop = -1;

    /**
     * Rows loaded since the last clear; an auto-refresh asks the database for this many rows in
     * one page so the list keeps its length.
     */
    private int lastLoadCount = 0;

    /**
     * pageNum captured when scrolling last stopped; restored after an auto-refresh replaces the
     * earlier pages with one larger page.
     */
    private int lastLoadPageNum = 0;

    /**
     * Set by a StateHolder event and cleared after the next local page has been delivered and the
     * scroll position restored.
     */
    private boolean isAutoRefresh = false;

    // isRefresh 解决第一次加载不显示一个重复菊花
    private boolean isRefresh = false;

    private RelativeLayout relative;

    /**
     * Page size sent to the server list request, as opposed to localPageSize for database reads.
     */
    public static final int pageSize = 200;

    /**
     * The single box awaiting server deletion; a second long-press before the reply replaces it.
     */
    private MsgBox delMsgBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment is hosted only by HomeActivity; any other host would throw
        // ClassCastException here.
        mActivity = (HomeActivity) getActivity();
        user = BCApplication.getInstance().getCurrentUser();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so widgets and the list position
        // survive.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.notification_layout, container, false);
        }
        // A cached rootView may still be attached to its old container, and Android refuses to add
        // a view that already has a parent, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        initView();
        return rootView;
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    @Override
    protected void onVisible(boolean isLoadOnce) {
        // Loads on the first visible call, or again whenever the adapter is empty. isRefresh is
        // set because the loading dialog is shown right here, which stops onResponeStart from
        // showing it a second time.
        if (isLoadOnce || (adapter != null && adapter.getCount() == 0)) {
            isRefresh = true;
            if (mActivity != null) {
                mActivity.showLoadingDialog("");
            }
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        CacheCleaner.clearCache();

    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    @Override
    public void onLoadMore() {
        // When AppUtils.isWithinInterval reports a call within 1500 ms, no page is read and only
        // the load-more footer is stopped.
        if (!AppUtils.isWithinInterval(1500L)) {
            pageNum++;
            getMsgBoxList();
        } else {
            onLoad();
        }
    }

    @Override
    public void onLoading(String url, long progress, long total) {
    }

    @Override
    public void onResponeStart(String url) {
        // For the list URL the dialog is skipped once when isRefresh is set (a caller already
        // showed it), and the flag is consumed. Delete requests always show it.
        if (mActivity != null) {
            if ("/msg/getMsgBoxList".equals(url)) {
                if (!isRefresh) {
                    mActivity.showLoadingDialog("");
                } else {
                    isRefresh = false;
                }
            } else if ("/msg/deleteMsg".equals(url)) {
                mActivity.showLoadingDialog("");
            }
            LoadingDialog dialog = mActivity.getLoadingDialog();
            if (dialog != null) {
                // Pressing back on the loading dialog cancels the request for the URL that just
                // started.
                dialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {

                    @Override
                    public void onBackCancel(DialogInterface dialog) {
                        ApiClient.getInstance().cancelRequestFor(PersonalLetterListFragment.this, url);
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(String url, Object object) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if ("/msg/getMsgBoxList".equals(url)) {
                // A GetMsgBoxListResponse comes from the server; an ArrayList comes from
                // getMsgBoxList reading the local database, which calls this method with the same
                // URL.
                if (object instanceof GetMsgBoxListResponse) {
                    GetMsgBoxListResponse resp = (GetMsgBoxListResponse) object;
                    if (resp == null) {
                        return;
                    }
                    // The last time and box id are stored in preferences before the boxes are
                    // saved, alongside the voice-chat users posted to other listeners.
                    EventBus.getDefault().post(new UserListHolder(resp.getVoiceChatUsers()));
                    AppPreferences preferences = AppPreferences.getInstance();
                    preferences.setMessageTime(resp.getLastTime());
                    preferences.setMessageBoxId(resp.getLastMsgBoxId());
                    // 获取消息列表
                    ArrayList<MsgBox> msgBoxes = resp.getListMsgBox();
                    if (msgBoxes != null && msgBoxes.size() > 0) {
                        AppLog.infoWithTag("Test", "保存消息到数据库中：" + msgBoxes.size());
                        // 保存消息到数据库中
                        MessageDbManager.getInstance().saveMsgBoxes(msgBoxes, new MessageDbManager.SaveCallback() {

                            @Override
                            public void onSaveOk() {
                                AppLog.infoWithTag("Test", "保存成功后，读取第一页数据加入到ListView中");
                                getMsgBoxList();
                            }
                        });
                    } else {
                        onLoad();
                        mActivity.dismissLoadingDialog();
                        showNoDataTips();

                        setEmtyView();
                    }

                } else if (object instanceof ArrayList) {

                    // Unchecked cast; getMsgBoxList passes the database page as the object, and
                    // only ArrayList instances reach this branch.
                    ArrayList<MsgBox> msgBoxes = (ArrayList<MsgBox>) object;
                    if (adapter == null) {
                        adapter = new PersonalLetterListAdapter();
                    }

                    // The first page or an auto-refresh replaces the adapter contents; later pages
                    // are appended. For example, two pages of 20 give lastLoadCount 40, and an
                    // auto-refresh then clears and reloads those 40 rows as one page.
                    if (pageNum <= 1 || isAutoRefresh) {
                        lastLoadCount = 0;
                        adapter.clearData();
                    }
                    lastLoadCount = lastLoadCount + msgBoxes.size();// 每次加载总共加载多少条
                    adapter.setData(msgBoxes);
                    adapter.notifyDataSetChanged();
                    // After every page the unread total is recounted and posted as a LimitHolder.
                    MessageDbManager.getInstance().sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {

                        @Override
                        public void callBack(Integer data) {
                            EventBus.getDefault().post(new LimitHolder(data));
                            AppPreferences preferences = AppPreferences.getInstance();
                            BCApplication bCApplication = BCApplication.getInstance();
                            // The say-hello preference is turned off only if every check passes.
                            // The user must be VIP, config must be loaded, PayMaleCfg must exist
                            // with no say-hello content, and the active tab must be 4000. For
                            // example, a msgDialogNum of 5 with 7 unread clears it; with 3 unread
                            // it stays on.
                            if (preferences.isShowMsgSetSayhelloDialog() && AppUtils.isVipUser()) {
                                GetConfigInfoResponse sysConfigInfo = bCApplication.getConfigInfo();
                                if (sysConfigInfo != null) {
                                    SayHelloCfg sayHelloCfg = sysConfigInfo.getSayHelloCfg();
                                    PayMaleCfg payMaleCfg = sysConfigInfo.getPayMaleCfg();
                                    if (payMaleCfg != null && (sayHelloCfg == null || InputUtils.isBlankText(sayHelloCfg.getContent()))) {
                                        int msgDialgNum = payMaleCfg.getMsgDialogNum();
                                        if (msgDialgNum > 0 && data >= msgDialgNum
                                                && payMaleCfg.getMoreMsgDialogCfg() != null
                                                && mActivity != null && mActivity.getCurrentTabId() == 4000) {
                                            preferences.setShowMsgSetSayhelloDialog(false);
                                        }
                                    }
                                }

                            }
                        }
                    });
                    // Load-more is enabled only while the database holds more rows than the
                    // adapter; with totalCount 45 it stays on at 20 and 40 rows and turns off at
                    // 45.
                    int adapterCount = setEmtyView();
                    if (totalCount > adapterCount) {
                        listView.setPullLoadEnable(true);
                        listView.setPullLoadFooterView(true);
                    } else {
                        listView.setPullLoadEnable(false);
                        listView.setPullLoadFooterView(false);
                    }
                    onLoad();
                    mActivity.dismissLoadingDialog();
                    showNoDataTips();

                } else {// 初始化没有数据显示空列表
                    // Reached when the object is neither type, including a null page; only
                    // spinners and dialogs are reset.
                    onLoad();
                    mActivity.dismissLoadingDialog();
                    showNoDataTips();
                }
            } else if ("/msg/deleteMsg".equals(url)) {
                if (object instanceof DeleteMsgResponse) {
                    DeleteMsgResponse response = (DeleteMsgResponse) object;
                    if (response != null) {
                        int result = response.getIsSucceed();
                        response.getMsg();
                        // An isSucceed value of 1 means the server accepted the delete; the
                        // loading dialog stays up until the local database delete finishes in
                        // delMsgBoxByIdLocal.
                        if (result == 1) {
                            AppLog.infoWithTag("Test", "服务器删除消息成功" + result);
                            if (delMsgBox != null) {
                                delMsgBoxByIdLocal(delMsgBox);
                                delMsgBox = null;
                            }
                        } else {
                            mActivity.dismissLoadingDialog();
                            AppUtils.showShortToast(getString(StringRes.str_fail_to_delete) + "");
                        }
                    } else {
                        mActivity.dismissLoadingDialog();
                        AppUtils.showShortToast(getString(StringRes.str_fail_to_delete) + "");
                    }
                } else {// 删除-空数据
                    mActivity.dismissLoadingDialog();
                }
            }
            // Runs for every handled URL, including local page deliveries made through this method
            // by getMsgBoxList.
            ApiClient.getInstance().cancelRequestFor(this, url);
        }
    }

    @Override
    public void onFailure(String url, Throwable t, int errorNo, String strMsg) {
        // On either URL the message from the failure is shown, then a URL-specific follow-up: the
        // list refreshes its empty state, and a delete adds its own failure toast.
        if (mActivity != null && !mActivity.isFinishing()) {
            AppUtils.showShortToast(strMsg);
            onLoad();
            ApiClient.getInstance().cancelRequestFor(this, url);
            mActivity.dismissLoadingDialog();
            if ("/msg/getMsgBoxList".equals(url)) {
                setEmtyView();
            } else if ("/msg/deleteMsg".equals(url)) {
                AppUtils.showShortToast(getString(StringRes.str_fail_to_delete) + "");
            }
        }
    }

    /**
     * 获取聊天列表-从本地数据库
     */
    private void getMsgBoxList() {

        // The current user is read again here rather than from the field, and with no user nothing
        // loads and the spinners stay as they are.
        final MessageDbManager msgDbManager = MessageDbManager.getInstance();
        User user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {

            int gender = user.getGender();
            // Gender 0 counts with countChatMsgBoxes and any other value with
            // countVisibleMsgBoxes. The count becomes totalCount, and a page is requested only if
            // it is positive.
            if (gender == 0) {
                msgDbManager.countChatMsgBoxes(new MessageDbManager.ResultCallback<Integer>() {

                    @Override
                    public void callBack(Integer data) {
                        if (data != null) {
                            totalCount = data;
                            if (totalCount > 0) {
                                // During auto-refresh the page size is lastLoadCount, so page 1
                                // covers all rows that were shown; otherwise pages of
                                // localPageSize are read.
                                msgDbManager.loadMsgBoxPage(pageNum, isAutoRefresh ? lastLoadCount : localPageSize, new MessageDbManager.ResultCallback<List<MsgBox>>() {

                                    @Override
                                    public void callBack(List<MsgBox> data) {
                                        onSuccess("/msg/getMsgBoxList", data);
                                        // onSuccess runs first while isAutoRefresh is still true
                                        // so it clears the adapter; only then is the scroll
                                        // restored, pageNum set back to the page the user had
                                        // reached, and the flag cleared.
                                        if (isAutoRefresh) {
                                            if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                                listView.setSelectionFromTop(scrollPos, scrollTop);
                                            }
                                            pageNum = lastLoadPageNum;
                                            isAutoRefresh = false;
                                        }
                                    }
                                });
                            } else {
                                onLoad();
                                mActivity.dismissLoadingDialog();
                            }
                        } else {
                            onLoad();
                            mActivity.dismissLoadingDialog();
                        }
                    }
                });
            } else {
                msgDbManager.countVisibleMsgBoxes(new MessageDbManager.ResultCallback<Integer>() {

                    @Override
                    public void callBack(Integer data) {
                        if (data != null) {
                            totalCount = data;
                            if (totalCount > 0) {
                                msgDbManager.loadMsgBoxPage(pageNum, isAutoRefresh ? lastLoadCount : localPageSize, new MessageDbManager.ResultCallback<List<MsgBox>>() {

                                    @Override
                                    public void callBack(List<MsgBox> data) {
                                        onSuccess("/msg/getMsgBoxList", data);
                                        if (isAutoRefresh) {
                                            if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                                listView.setSelectionFromTop(scrollPos, scrollTop);
                                            }
                                            pageNum = lastLoadPageNum;
                                            isAutoRefresh = false;
                                        }
                                    }
                                });
                            } else {
                                onLoad();
                                mActivity.dismissLoadingDialog();
                                showNoDataTips();
                            }
                        } else {
                            onLoad();
                            mActivity.dismissLoadingDialog();
                            showNoDataTips();
                        }
                    }
                });

            }
        }
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // The adapter is created and attached only on the first call; for gender 0 the empty-state
        // header is added before setAdapter.
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListAdapter();
            if (user != null && user.getGender() == 0) {
                addHeaderView();
            }
            listView.setAdapter(adapter);
        }

        // The server list request is sent only after checkInitMsgBox answers, and it always asks
        // for page 1 regardless of the Boolean result.
        MessageDbManager.getInstance().checkInitMsgBox(new MessageDbManager.ResultCallback<Boolean>() {

            @Override
            public void callBack(Boolean data) {
                pageNum = 1;
                ApiClient.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize, 0), GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
            }
        });

    }

    /**
     * 初始化界面
     */
    private void initView() {
        // listView is looked up once; the listeners below are set again on each onCreateView since
        // rootView is reused.
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
        }
        relative = (RelativeLayout) rootView.findViewById(ViewIds.relative);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);// 设置此项为true，可以让用户下拉刷新
        listView.setPullLoadEnable(false);// 设置此项为false表示用户不能上拉刷新
        listView.setPullLoadFooterView(false);// 如果此项为false，界面不显示上拉刷新界面
        listView.setXListViewListener(this);
        listView.setDivider(null);
        // headerView is the in-list empty message used for gender 0, while emptyView below
        // replaces the whole list for other users.
        headerView = View.inflate(getActivity(), LayoutIds.empty_layout, null);
        TextView msg_empty = (TextView) headerView.findViewById(ViewIds.msg_empty);
        msg_empty.setText(getResources().getString(StringRes.str_no_personal));

        // 刷新列表后自动定位到之前刷新的位置
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Zero is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, so position and offset
                // are recorded only when scrolling stops.
                if (scrollState == 0) {
                    scrollPos = listView.getFirstVisiblePosition();
                    if (adapter != null) {
                        lastLoadPageNum = pageNum;
                        if (adapter.getCount() > 0) {
                            View childView = listView.getChildAt(0);
                            // The first child's top is negative when it is partly scrolled off,
                            // which setSelectionFromTop reproduces exactly.
                            scrollTop = childView != null ? childView.getTop() : 0;
                        }
                    }
                    if (AppLog.enabled) {
                        AppLog.error("scrollPos === " + scrollPos + " scrollTop === " + scrollTop);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // 列表长按的响应
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header, so a long-press on the header yields
                // a non-MsgBox and is ignored.
                Object itemObject = parent.getItemAtPosition(position);
                if (itemObject instanceof MsgBox) {
                    MsgBox msgBox = (MsgBox) itemObject;
                    if (msgBox != null) {
                        delMsgBoxById(msgBox);
                    }
                }
                return true;
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionAgent.sendEvent(mActivity, "listItemClick");
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof MsgBox) {
                    MsgBox msgBox = (MsgBox) obj;
                    if (msgBox != null) {
                        // Only item type 2 with a UserBase opens MessageContentActivity; other
                        // types are still redrawn below.
                        if (msgBox.getItemType() == 2) {
                            UserBase userBase = msgBox.getUserBase();
                            if (userBase != null) {
                                Intent intent = new Intent(BCApplication.getInstance(), MessageContentActivity.class);
                                intent.putExtra("userBase", userBase);
                                intent.putExtra("msgBox", msgBox);
                                intent.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
                                intent.putExtra("replyType", msgBox.getReplyType());
                                startActivity(intent);
                                AnalyticsHelper.trackEvent(mActivity, "Client_Chating", "Souce", "message_list");
                            }
                        }
                        // Redraws rows after a click on any MsgBox, whatever its type.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        if (adapter == null) {
            adapter = new PersonalLetterListAdapter();
            if (user != null && user.getGender() == 0) {
                addHeaderView();
            }
            listView.setAdapter(adapter);
        }
        emptyView = (TextView) rootView.findViewById(ViewIds.msg_empty);
    }

    private void addHeaderView() {
        // Adds the header only on page 1, when it is not already attached and the adapter is
        // empty.
        if (pageNum == 1 && !isAddHeaderView) {
            int count = adapter.getCount();
            if (count < 1) {
                listView.addHeaderView(headerView);
                isAddHeaderView = !isAddHeaderView;
            }
        }
    }

    private void onLoad() {
        if (listView != null) {
            // Stops both the pull-to-refresh and the load-more indicators, whichever was active.
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * 设置EmtyView空数据显示
     */
    private int setEmtyView() {
        // Returns the adapter row count, or 0 when there is no adapter, for the load-more check in
        // onSuccess.
        if (adapter == null) {
            return 0;
        }
        int adapterCount = adapter.getCount();
        // For gender 0 the list stays visible and emptiness is shown by the header, which is
        // removed once rows exist.
        if (user != null && user.getGender() == 0) {
            if (isAddHeaderView && adapterCount > 0) {
                listView.removeHeaderView(headerView);
                isAddHeaderView = !isAddHeaderView;
            }
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // For other users an empty adapter hides the list and shows emptyView with the
            // no-messages text.
            if (adapterCount <= 0) {
                listView.setVisibility(View.GONE);
                emptyView.setText(getResources().getString(StringRes.str_no_personal));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        return adapterCount;
    }

    private void showNoDataTips() {
        // Shows the header while it is attached and hides it when detached with an empty adapter;
        // adapter must be non-null here.
        if (isAddHeaderView) {
            headerView.setVisibility(View.VISIBLE);
        } else if (adapter.getCount() < 1 && !isAddHeaderView) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void delMsgBoxById(final MsgBox msgBox) {
        AppLog.errorWithTag("Text", "删除信箱消息");
        if (msgBox == null) {
            return;
        }

        String uid = msgBox.getUid();
        // A box whose uid is "1" is never offered for deletion; the method returns before storing
        // it or showing the dialog.
        if ("1".equals(uid)) {
            AppLog.errorWithTag("Text", "管理员信不让删除");
            return;
        }
        // Kept so the delete response, which carries no box, can find which row to remove locally.
        this.delMsgBox = msgBox;
        DeleteMessageDialog deleteDialog = DeleteMessageDialog.newInstance();
        deleteDialog.setListener(new DeleteMessageDialog.DeleteListener() {

            @Override
            public void onClickDel() {
                if (adapter != null && mActivity != null && listView != null) {
                    UserBase user = msgBox.getUserBase();
                    // The server delete is keyed by the UserBase id, falling back to the box uid
                    // when UserBase is null.
                    delMsgByIdServer(user != null ? user.getId() : msgBox.getUid());
                }
            }
        });
        deleteDialog.show(getActivity().getSupportFragmentManager(), "msgDelDialog");
    }

    /**
     * 删除聊天列表消息
     */
    private void delMsgBoxByIdLocal(final MsgBox msgBox) {
        MessageDbManager messageDbManager = MessageDbManager.getInstance();
        // The adapter row is removed and the unread total recounted only after the database delete
        // reports success.
        messageDbManager.deleteMsgBox(msgBox.getId(), new MessageDbManager.SaveCallback() {

            @Override
            public void onSaveOk() {
                unReadCountRefresh();
                adapter.removeMsgBoxById(msgBox.getId());
                mActivity.dismissLoadingDialog();
            }
        });
    }

    private void delMsgByIdServer(String uidTo) {
        // Only the id is sent; the response arrives in onSuccess under "/msg/deleteMsg".
        DeleteMsgRequest request = new DeleteMsgRequest("1", uidTo, "");
        ApiClient.getInstance().deleteMsg(request, DeleteMsgResponse.class, this);
    }

    private void unReadCountRefresh() {
        MessageDbManager.getInstance().sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {

            @Override
            public void callBack(Integer data) {
                EventBus.getDefault().post(new LimitHolder(data));
            }
        });
    }

    public void onRefresh(boolean isRfresh) {
        // Refreshes closer than 1000 ms apart are dropped, and only the pull spinner is stopped.
        if (!AppUtils.isWithinInterval(1000L)) {
            // Passing true shows the loading dialog here; isRefresh below then stops
            // onResponeStart from showing it again.
            if (isRfresh && mActivity != null) {
                mActivity.showLoadingDialog("");
            }
            if (adapter == null && mActivity != null) {
                adapter = new PersonalLetterListAdapter();
            }
            if (listView != null && listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            isRefresh = true;
            pageNum = 1;
            // The header is detached when rows already exist, so the reloaded list does not start
            // with the empty message.
            if (isAddHeaderView && adapter.getCount() > 0) {
                if (listView != null) {
                    listView.removeHeaderView(headerView);
                    isAddHeaderView = !isAddHeaderView;
                }
            }
            // An earlier list request is cancelled before the new page-1 request is sent.
            ApiClient.getInstance().cancelRequestFor(this, "/msg/getMsgBoxList");
            ApiClient.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize, 0), GetMsgBoxListResponse.class, this);
        } else {
            onLoad();
        }

    }

    /**
     * Reloads from the local database only, with no server request; an auto-refresh enters here
     * with isAutoRefresh already set.
     */
    public void onRefreshData() {
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListAdapter();
        }
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        // Although pageNum becomes 1, an auto-refresh sets it back to lastLoadPageNum once the
        // page arrives.
        pageNum = 1;
        if (isAddHeaderView && adapter.getCount() > 0) {
            if (listView != null) {
                listView.removeHeaderView(headerView);
                isAddHeaderView = !isAddHeaderView;
            }
        }
        getMsgBoxList();
    }

    public void onEventMainThread(TextMessageSentEvent textMessageSentEvent) {
        onRefresh();
    }

    /**
     * 自动刷新
     *
     * @param stateHolder
     */
    public void onEventMainThread(StateHolder stateHolder) {
        // A false state still reloads, but as a normal first page of localPageSize rows that
        // resets the scroll.
        if (stateHolder.getState()) {
            isAutoRefresh = true;
        }
        onRefreshData();
    }

    public void onEventMainThread(PushCounter push) {
        // The two checks are independent, so a push with a non-null payload and a count of 2 calls
        // onRefresh twice.
        if (push != null) {
            if (push.getPush() != null) {
                onRefresh();
            }
            if (push.getCount() == 2) {
                onRefresh();
            }
        }
    }

    public void refreshData() {
        // Re-runs the full load only when the adapter exists and holds no rows; otherwise nothing
        // happens.
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                initData();
            }
        }

    }

    public void listTopAction() {
        if (listView != null) {
            // Position 0 is the header while it is attached.
            listView.setSelection(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn on resume so state changed while away, such as read status, is shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
