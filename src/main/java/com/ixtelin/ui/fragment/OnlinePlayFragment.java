/*
 * Shows a paged list of online-play entries fetched from the server, with pull-to-refresh,
 * load-more and a full-screen hint for error or empty results, and lets the user like or unlike an
 * entry, open its details, open the publisher's space or start a video chat. Each time the
 * fragment is reported visible, initView rebuilds the adapter and requests page 1. ApiClient then
 * reports back through onResponeStart, onSuccess and onFailure, which branch on the request tag
 * "/trends/getTrendsList" or "/trends/praiseTrends". pageNum is raised before a load-more request
 * and lowered again when that page fails or adds nothing. onlineUserPraise holds the tapped entry
 * until its like response arrives. EventBus events update a single entry or open the details of
 * the entry set through setOnlineUserPlayVideo.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.HttpCallback;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.OpenPlayDetailsEvent;
import com.ixtelin.holder.OnlinePlayerHolder;
import com.ixtelin.model.OnlinePlayUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.OnlinePlayPraiseRequest;
import com.ixtelin.model.request.PagingRequest;
import com.ixtelin.model.response.OnlinePlayResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.OnlinePlayDetailsActivity;
import com.ixtelin.ui.adapter.OnlinePlayAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.dialog.OnlinePlayMoreDialog;

import java.util.ArrayList;
import java.util.List;

/***
 * 在线播放
 */

public class OnlinePlayFragment extends BaseFragment implements View.OnClickListener, HttpCallback, TowHeadRefreshListView.XListViewListener {
    private LayoutInflater inflater = null;
    /**
     * Inflated once and reused by later onCreateView calls, so the layout and its views persist
     * while the fragment instance lives.
     */
    private View view;
    private BCBaseActivity mActivity;
    private TowHeadRefreshListView lv_online_play;
    private OnlinePlayAdapter onlinePlayAdapter;
    /**
     * Backing list handed to the adapter at construction; rows are changed through the adapter's
     * clearUserInfos and setUserInfos.
     */
    private List<OnlinePlayUser> onlinePlayLists;
    private TextView tv_hint;
    /**
     * Used only to delay refresh and load-more requests by 500 ms.
     */
    private Handler handler = new Handler() {
    };

    /**
     * State codes handled directly by sendHandlerMsg; they are not posted to the handler.
     */
    private static final int LOAD_ERROR = 1; // 更新 Error
    private static final int LOAD_EMPTY = 2; // 更新 空数据
    /**
     * A page with fewer rows than this turns off load-more.
     */
    private final int PAGE_SIZE = 10;
    /**
     * 1-based page counter. Example: on page 2 a load-more sets it to 3, and if page 3 fails or
     * comes back empty it drops back to 2, so the next load-more asks for page 3 again.
     */
    private int pageNum = 1;
    /**
     * Entry set from outside through setOnlineUserPlayVideo and read when an OpenPlayDetailsEvent
     * arrives.
     */
    private OnlinePlayUser onlineUserPlayVideo;
    /**
     * Entry whose like icon was tapped last; the praise response updates its count and then clears
     * it.
     */
    private OnlinePlayUser onlineUserPraise;


    /**
     * Runs on every visible transition. It creates a new list and adapter, so earlier rows are
     * dropped before page 1 is requested again.
     */
    private void initView(LayoutInflater inflater, View view) {
        tv_hint = (TextView) view.findViewById(ViewIds.tv_online_play_hint);
        tv_hint.setOnClickListener(this);
        lv_online_play = (TowHeadRefreshListView) view.findViewById(ViewIds.lv_online_play_listview);
        onlinePlayLists = new ArrayList<>();
        onlinePlayAdapter = new OnlinePlayAdapter(this, onlinePlayLists, mActivity);
        lv_online_play.setAdapter(onlinePlayAdapter);
        // Load-more stays off until a full page has arrived.
        lv_online_play.setPullLoadEnable(false);
        lv_online_play.setPullRefreshEnable(true);
        lv_online_play.setXListViewListener(this);

        lv_online_play.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
        // Both views start hidden, so the first response decides whether the list or the hint is
        // shown.
        lv_online_play.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);

        pageNum = 1;
        getOnlinePlayData(pageNum);
    }

    /**
     * True only when an adapter exists and has at least one row. Callers use it to choose between
     * a toast, which keeps the list, and the full-screen hint.
     */
    private boolean isHaveData() {
        if (onlinePlayAdapter == null) {
            return false;
        }
        int count = 0;
        if (onlinePlayAdapter != null) {
            count = onlinePlayAdapter.getCount();
            if (count == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取在线播放数据
     */
    private void getOnlinePlayData(int pageNo) {
        // Asks for page pageNo with PAGE_SIZE (10) rows.
        PagingRequest request = new PagingRequest(pageNo, PAGE_SIZE);

        ApiClient.getInstance().getTrendsList(request, OnlinePlayResponse.class, this);
    }

    @Override
    public void onResponeStart(String tag) {
        // For the list request, a loading dialog appears only while the list is empty; a refresh
        // of a filled list relies on the pull header instead. A like request always shows the
        // dialog.
        if ("/trends/getTrendsList".equals(tag) && !isHaveData()) {
            mActivity.showLoadingDialog("");
        } else if ("/trends/praiseTrends".equals(tag)) {
            mActivity.showLoadingDialog("");
        }

        // A back press on the dialog cancels the request with this tag for this fragment. The
        // listener is attached whenever the activity has a dialog, even if this request did not
        // show it.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(OnlinePlayFragment.this, tag);
                }
            });
        }
    }


    @Override
    public void onLoading(String tag, long count, long current) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BCBaseActivity, or this cast throws ClassCastException.
        mActivity = (BCBaseActivity) getActivity();

        // Registration lets the onEventMainThread methods receive events. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View v) {
        // Item views carry their model object in the view tag, which each branch reads back and
        // skips when null.
        int id = v.getId();
        if (id == ViewIds.tv_online_play_hint) {
            // The hint reloads page 1 only when AppUtils.isWithinInterval(1500) returns false.
            if (!AppUtils.isWithinInterval(1500)) {
                pageNum = 1;
                getOnlinePlayData(pageNum);
            }
        } else if (id == ViewIds.rv_online_play_item_head) { // 头像
            UserBase userBase = (UserBase) v.getTag();
            if (userBase != null) {
                mActivity.jumpUserSpace(userBase, -1);
            }
        } else if (id == ViewIds.ll_online_play_item_voice_chat) { // 音视频聊天
            UserBase userBases = (UserBase) v.getTag();
            if (userBases != null) {
                mActivity.videoChatLaunchApply(userBases, 2, 8);
            }
        } else if (id == ViewIds.iv_online_play_item_praise) { // 点赞
            // Stored in the field so the praise response can update the same object later.
            onlineUserPraise = (OnlinePlayUser) v.getTag();
            if (onlineUserPraise != null && onlineUserPraise != null) {
                UserBase publishUser = onlineUserPraise.getUserView();
                if (publishUser != null) {
                    StatisticsManager.getInstance().onEvent("DynamicClickLike");
                    // Sends the entry id and the publisher's user id. The response code decides
                    // whether the entry counts as liked (1) or unliked (2).
                    trendPraise(onlineUserPraise.getId(), publishUser.getId());
                }
            }
        } else if (id == ViewIds.ll_online_play_item
                || id == ViewIds.grid_view_online_play_item
                || id == ViewIds.iv_online_play_item_comment) {
            // The row, the image grid and the comment icon all open the details screen.
            OnlinePlayUser onlinePlayUser = (OnlinePlayUser) v.getTag();
            if (onlinePlayUser != null && onlinePlayUser != null) {
                AppLog.infoWithTag("Test", "点击：" + onlinePlayUser.getTrendsName());
                jumpOnlinePlayDetails(onlinePlayUser);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so onVisible can pass it to initView.
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(LayoutIds.online_play_fragment_layout, container, false);
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 在线播放点赞
     */
    private void trendPraise(String trendId, String praiseUserId) {
        OnlinePlayPraiseRequest request = new OnlinePlayPraiseRequest(trendId, praiseUserId);

        ApiClient.getInstance().praiseTrends(request, ReturnMsgResponse.class, this);
    }

    @Override
    public void onFailure(String tag, Throwable e, int errCode, String msg) {
        // 关闭进度
        mActivity.dismissLoadingDialog();

        AppUtils.showShortToast(msg);
        if ("/trends/getTrendsList".equals(tag)) {
            // With rows already shown, the list stays and a network toast is added; otherwise the
            // error hint replaces the list.
            if (isHaveData()) {
                AppUtils.showShortToast(getString(StringRes.str_network_b) + "");
                onLoadFinish();
            } else {
                sendHandlerMsg(LOAD_ERROR);
            }
            // Undoes the increment made by onLoadMore; page 1 is never lowered.
            if (pageNum > 1) {
                pageNum = pageNum - 1;
            }
        }

        // The request for this tag is cancelled after every failure and, below, after every
        // success.
        ApiClient.getInstance().cancelRequestFor(this, tag);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Stops both pull indicators and dismisses the dialog for any tag before the response is
        // examined.
        onLoadFinish();
        if ("/trends/getTrendsList".equals(tag)) {
            if (object != null) {
                OnlinePlayResponse onlinePlayResponse = (OnlinePlayResponse) object;
                if (onlinePlayResponse == null) {
                    if (isHaveData()) {
                        AppUtils.showShortToast(getString(StringRes.str_network_b) + "");
                    } else {
                        sendHandlerMsg(LOAD_ERROR);
                    }
                    return;
                }
                // 1 carries page data; 2 or 3 open OnlinePlayMoreDialog instead. Any other code
                // only ends loading.
                final int isSucceed = onlinePlayResponse.getIsSucceed();
                if (isSucceed == 1) {
                    // Page 1 empties the adapter first, so a refresh starts from no rows.
                    if (pageNum == 1) {
                        onlinePlayAdapter.clearUserInfos();
                    }
                    List<OnlinePlayUser> onlinePlays = onlinePlayResponse.getTrendsViewList();
                    if (onlinePlays != null && onlinePlays.size() != 0) {
                        // 有数据
                        onlinePlayAdapter.setUserInfos(onlinePlays);
                        onlinePlayAdapter.notifyDataSetChanged();
                        lv_online_play.setVisibility(View.VISIBLE);
                        tv_hint.setVisibility(View.GONE);
                        // Example: 7 rows is below 10, so load-more turns off; exactly 10 rows
                        // keeps it on, and an empty next page is then handled by the branch below.
                        if (onlinePlays.size() < PAGE_SIZE) {
                            lv_online_play.setPullLoadEnable(false);
                        } else {
                            lv_online_play.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty page keeps existing rows with a toast; with no rows at all the
                        // empty hint is shown.
                        if (isHaveData()) {
                            AppUtils.showShortToast(getString(StringRes.str_network_b) + "");
                        } else {
                            sendHandlerMsg(LOAD_EMPTY);
                        }
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                        }
                    }
                } else if (isSucceed == 2 || isSucceed == 3) {
                    OnlinePlayMoreDialog dialog = OnlinePlayMoreDialog.newInstance();
                    dialog.setListener(new OnlinePlayMoreDialog.OnlinePlayMoreListener() {
                        @Override
                        public void onOkClick() {
                            if (isSucceed == 2) {
                                mActivity.jumpBuyService(0, 19);
                            } else if (isSucceed == 3) {
                                mActivity.showPayDiamondDialog("10");
                            }
                        }

                        @Override
                        public void onCloseClick() {

                        }
                    });
                    dialog.show(mActivity.getSupportFragmentManager(), "moreHintDialog");
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                }
            } else {
                // A null response object is treated like a failed load.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                sendHandlerMsg(LOAD_ERROR);
            }
        } else if ("/trends/praiseTrends".equals(tag) && object instanceof ReturnMsgResponse) {
            ReturnMsgResponse returnMsgResponse = (ReturnMsgResponse) object;
            int isSucceed = returnMsgResponse.getIsSucceed();
            // Increments the stored entry's count and marks it liked, e.g. 4 becomes 5, then
            // passes the object to the adapter.
            if (isSucceed == 1) { // 点赞成功
                if (onlineUserPraise != null && onlinePlayAdapter != null) {
                    int likecount = onlineUserPraise.getPraiseCount();
                    onlineUserPraise.setPraiseCount(likecount + 1);
                    onlineUserPraise.setIsPraise(1);
                    onlinePlayAdapter.setOnlinePlayUpdate(onlineUserPraise);
                    onlinePlayAdapter.notifyDataSetChanged();

                    // Cleared so a later response cannot change this entry again.
                    onlineUserPraise = null;
                }
            } else if (isSucceed == 2) { // 取消点赞成功
                if (onlineUserPraise != null && onlinePlayAdapter != null) {
                    int likecount = onlineUserPraise.getPraiseCount();
                    if (likecount <= 0) {
                        onlineUserPraise.setPraiseCount(0);
                    } else {
                        onlineUserPraise.setPraiseCount(likecount - 1);
                    }
                    onlineUserPraise.setIsPraise(0);
                    onlinePlayAdapter.setOnlinePlayUpdate(onlineUserPraise);
                    onlinePlayAdapter.notifyDataSetChanged();

                    onlineUserPraise = null;
                }
            }

            // The server message is shown for every like result code.
            AppUtils.showShortToast(returnMsgResponse.getMsg());
        }
        ApiClient.getInstance().cancelRequestFor(this, tag);

    }


    /**
     * Each visible transition reinitialises views and reloads page 1; becoming hidden does
     * nothing.
     */
    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            initView(inflater, view);
        }
    }

    /**
     * Shared by success, failure and the hint states. It closes both indicators, stamps the
     * refresh time and dismisses the dialog.
     */
    private void onLoadFinish() {
        lv_online_play.stopRefresh();
        lv_online_play.stopLoadMore();
        lv_online_play.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
        mActivity.dismissLoadingDialog();
    }

    @Override
    public void onRefresh() {
        AppLog.infoWithTag("Test", "onRefresh");
        // Reloads page 1 after 500 ms unless AppUtils.isWithinInterval(1000) returns true; in that
        // case the header is simply closed.
        if (!AppUtils.isWithinInterval(1000)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageNum = 1;
                    getOnlinePlayData(pageNum);
                }
            }, 500);
        } else {
            lv_online_play.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request; failure and empty-page handling lower it again.
                ++pageNum;
                getOnlinePlayData(pageNum);
            }

        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Switches from the list to the hint text. After LOAD_ERROR, tapping the hint reloads page 1
     * through onClick. LOAD_EMPTY also turns off load-more.
     */
    private void sendHandlerMsg(int what) {
        switch (what) {
            case LOAD_ERROR:
                AppLog.infoWithTag("Test", "LOAD_ERROR");
                lv_online_play.setVisibility(View.GONE);
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText(getString(StringRes.str_net_error_try_again) + "");
                onLoadFinish();
                break;
            case LOAD_EMPTY:
                AppLog.infoWithTag("Test", "LOAD_EMPTY");
                lv_online_play.setVisibility(View.GONE);
                tv_hint.setText(getString(StringRes.str_no_data) + "");
                tv_hint.setVisibility(View.VISIBLE);
                lv_online_play.setPullLoadEnable(false);
                onLoadFinish();
                break;

            default:
                break;
        }
    }

    /**
     * Passes the entry id as "trendsId". "publishUserId" and "nickName" are added only when the
     * entry has a publisher. A null entry opens nothing.
     */
    private void jumpOnlinePlayDetails(OnlinePlayUser onlinePlayUser) {
        if (onlinePlayUser != null) {
            Intent intent = new Intent(mActivity, OnlinePlayDetailsActivity.class);
            intent.putExtra("trendsId", onlinePlayUser.getId());
            UserBase userBase = onlinePlayUser.getUserView();
            if (userBase != null) {
                intent.putExtra("publishUserId", userBase.getId());
                intent.putExtra("nickName", userBase.getNickName());
            }
            startActivity(intent);
        }

    }

    public OnlinePlayUser getOnlineUserPlayVideo() {
        return onlineUserPlayVideo;
    }

    public void setOnlineUserPlayVideo(OnlinePlayUser onlineUserPlayVideo) {
        this.onlineUserPlayVideo = onlineUserPlayVideo;
    }

    /**
     * Delivered on the main thread by EventBus. It passes the updated entry to the adapter and
     * redraws the list.
     */
    public void onEventMainThread(OnlinePlayerHolder holder) {
        if (holder != null) {
            OnlinePlayUser onlinePlayUser = holder.player;
            if (onlinePlayUser != null) {
                onlinePlayAdapter.setOnlinePlayUpdate(onlinePlayUser);
                onlinePlayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens details for the entry stored through setOnlineUserPlayVideo; nothing opens if that is
     * null.
     */
    public void onEventMainThread(OpenPlayDetailsEvent holder) {
        if (holder != null) {
            jumpOnlinePlayDetails(getOnlineUserPlayVideo());
        }
    }

    @Override
    public boolean isSaveState() {
        return false;
    }
}
