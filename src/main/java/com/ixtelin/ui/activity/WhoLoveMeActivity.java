/*
 * Shows a paged list of the users who liked the current user, loaded from the like-me list
 * endpoint. Pull-to-refresh resets to page 1 and load-more moves to the next page. Every request
 * goes through whoLoveHttp with this activity as the HttpCallback, and onSuccess branches on the
 * endpoint key. List responses are merged into listAll and switch between the empty hint, the
 * unlock hint and the list; isRes decides whether a response replaces or appends. Tapping match on
 * a row sends an immediate-match request; when it succeeds the row is removed and a ViewerHolder
 * is posted on EventBus.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import agent.core.SessionAgent;

import com.base.http.HttpCallback;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ViewerHolder;
import com.ixtelin.model.request.MatchLikeRequest;
import com.ixtelin.model.request.PagingRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.WhoLoveMeResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.WhoLoveMeAdapter;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WhoLoveMeActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {
    /**
     * 1-based page index. Refresh and resume reset it to 1, load-more increments it, and a failed
     * load-more request decrements it again.
     */
    private int mPageNum = 1;
    /**
     * Fixed page size sent with every paging request.
     */
    private int mPageSize = 20;
    private RecyclerView mRvWhoLoveMe;
    private TextView mTvBuyWhoLove;
    private TextView mTvMeLoveHint;
    private RefreshLayout mSrlWhoLoveMe;
    private WhoLoveMeAdapter whoLoveMeAdapter;
    /**
     * Rows gathered across pages. This list is passed to the adapter constructor and to addList,
     * so clear and addAll here decide what the adapter is given.
     */
    private List<WhoLoveMeResponse.UserLikeMeViewsBean> listAll = new ArrayList<>();
    /**
     * True makes the next list response replace listAll. Load-more sets it to false so the
     * response is appended.
     */
    private boolean isRes = false;//是否刷新
    /**
     * Set by the adapter's onUnlock callback and used up once by onResume.
     */
    private boolean isResume = false;
    /**
     * Row whose match request is in flight. It is kept so the success branch can remove and post
     * it, and is then cleared.
     */
    private WhoLoveMeResponse.UserLikeMeViewsBean removeMatchUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.me_who_love_layout);
        // The action bar fragment is looked up inside the content layout, so this must come after
        // setContentView.
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {

            @Override
            public void onClick(View v) {
                // Reports a btnBack event through SessionAgent before leaving.
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        actionBarFragment.setTitle(getString(StringRes.mine_who_like_me) + "");
        // Defaults to 0 when the extra is absent. onSuccess uses the value from the response
        // instead, held in a local of the same name that shadows this field.
        misLookLikeMe = getIntent().getIntExtra("misLookLikeMe", 0);
        AppLog.info("传进来的是否有喜欢次数=====" + misLookLikeMe);

        // initView must run first, because initData configures the views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        AppLog.info("谁喜欢我页面=====" + mPageNum + "页码" + mPageSize + "每页条数");
        LinearLayoutManager likeMeLinearLayoutManager = new LinearLayoutManager(this);
        likeMeLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWhoLoveMe.setLayoutManager(likeMeLinearLayoutManager);
        // Material header for pull-to-refresh, and a ball-pulse footer with scale spinner style
        // for load-more.
        mSrlWhoLoveMe.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setSpinnerStyle(SpinnerStyle.Scale);
        mSrlWhoLoveMe.setRefreshFooter(ballPulseFooter);
        mSrlWhoLoveMe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to page 1 and mark the response as a replacement. finishRefresh(1000)
                // stops the spinner after one second, whether or not the response has arrived.
                isRes = true;
                mPageNum = 1;
                whoLoveHttp();
                refreshLayout.finishRefresh(1000);
            }
        });
        mSrlWhoLoveMe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Append mode and next page. If the request fails, onFailure rolls mPageNum back.
                isRes = false;
                mPageNum++;
                whoLoveHttp();
                refreshLayout.finishLoadMore(1000);
            }
        });
        // Initial page-1 load. isRes is still false here, but listAll is empty, so appending gives
        // the same result as replacing.
        whoLoveHttp();
    }

    private void initView() {
        mRvWhoLoveMe = (RecyclerView) findViewById(ViewIds.rv_who_love_me);
        mTvMeLoveHint = (TextView) findViewById(ViewIds.tv_me_love_hint);
        mSrlWhoLoveMe = (RefreshLayout) findViewById(ViewIds.srl_who_love_me);
        mLinHintOnlockLove = (LinearLayout) findViewById(ViewIds.lin_hint_onlock_love);
        mTvBuyWhoLove = (TextView) findViewById(ViewIds.tv_buy_who_love);
        mTvBuyWhoLove.setOnClickListener(this);
    }

    /**
     * True only when an adapter exists and has at least one item. onResponeStart uses this to show
     * the loading dialog only while nothing is displayed yet.
     */
    private boolean isHaveData() {
        if (whoLoveMeAdapter != null && whoLoveMeAdapter != null && whoLoveMeAdapter.getItemCount() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 解锁提示
     */
    private LinearLayout mLinHintOnlockLove;
    /**
     * 是否有看谁喜欢次数
     */
    private int misLookLikeMe;

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * A null row does nothing. Otherwise the row is remembered and matchImmediately is sent with
     * the liked-me user id as a string. Only one pending row is tracked, so a second tap before
     * the reply replaces removeMatchUser.
     */
    private void likeMatch(WhoLoveMeResponse.UserLikeMeViewsBean userLikeMeViewsBean) {
        if (userLikeMeViewsBean != null) {
            removeMatchUser = userLikeMeViewsBean;
            MatchLikeRequest matchLikeRequest = new MatchLikeRequest(userLikeMeViewsBean.getLikeMeUserId() + "");
            ApiClient.getInstance().matchImmediately(matchLikeRequest, ReturnMsgResponse.class, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 only after the adapter reported an unlock tap. The flag is cleared so
        // ordinary resumes do not refetch.
        if (isResume) {
            isRes = true;
            mPageNum = 1;
            whoLoveHttp();
            isResume = false;
        }
    }

    private void whoLoveHttp() {
        // Sends the current page and size. The reply arrives in onSuccess or onFailure, keyed by
        // the endpoint path.
        PagingRequest pagingRequest = new PagingRequest(mPageNum, mPageSize);
        ApiClient.getInstance().getUserLikeMeList(pagingRequest, WhoLoveMeResponse.class, this);
    }

    @Override
    public void onLoading(String s, long l, long l1) {

    }

    @Override
    public void onResponeStart(String key) {
        // A list load shows the dialog only when the list is empty. A match request always shows
        // it.
        if ("/userLike/getUserLikeMeList".equals(key) && !isHaveData()) {
            showLoadingDialog("");
        } else if ("/match/matchImmediately".equals(key)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onSuccess(String key, Object obj) {
        // The dialog is dismissed for every key, before branching.
        dismissLoadingDialog();
        if ("/userLike/getUserLikeMeList".equals(key)) {
            if (obj instanceof WhoLoveMeResponse) {
                WhoLoveMeResponse whoLoveMeResponse = (WhoLoveMeResponse) obj;
                int misLookLikeMe = whoLoveMeResponse.getIsLookLikeMe();//1-查看 0-去开通
                AppLog.info("是否有查看谁喜欢次数====" + misLookLikeMe);
                List<WhoLoveMeResponse.UserLikeMeViewsBean> userLikeMeViewsBeanList = whoLoveMeResponse.getUserLikeMeViews();
                // 0 shows the unlock hint, any other value hides it.
                if (misLookLikeMe == 0) {
                    mLinHintOnlockLove.setVisibility(View.VISIBLE);
                } else {
                    mLinHintOnlockLove.setVisibility(View.GONE);
                }
                // An empty first page shows the empty hint, hides both the unlock hint and the
                // list, and stops there.
                if (mPageNum == 1 && (userLikeMeViewsBeanList == null || userLikeMeViewsBeanList.size() < 1)) {
                    mTvMeLoveHint.setVisibility(View.VISIBLE);
                    mLinHintOnlockLove.setVisibility(View.GONE);
                    mRvWhoLoveMe.setVisibility(View.GONE);
                    return;
                } else {
                    // An empty later page only shows a no-more toast, and mPageNum stays advanced.
                    // For example, if page 3 is empty, mPageNum stays 3 and the next load-more
                    // asks for page 4.
                    if (userLikeMeViewsBeanList == null || userLikeMeViewsBeanList.size() < 1) {
                        AppUtils.showShortToast(getString(StringRes.str_no_more) + "");
                        return;
                    }
                    mRvWhoLoveMe.setVisibility(View.VISIBLE);
                    mTvMeLoveHint.setVisibility(View.GONE);
                    // Refresh and resume replace the list, load-more appends to it. For example,
                    // 20 rows on page 1 plus 5 on page 2 leave 25 in listAll.
                    if (isRes) {
                        listAll.clear();
                    }
                    listAll.addAll(userLikeMeViewsBeanList);
                    if (listAll != null) {
                        // The first non-empty response builds the adapter with the current unlock
                        // state. Later responses push the state through addLike and the list
                        // through addList.
                        if (whoLoveMeAdapter == null) {
                            getAdapter(misLookLikeMe);
                        } else {
                            if (misLookLikeMe == 0) {
                                mLinHintOnlockLove.setVisibility(View.VISIBLE);
                            } else {
                                mLinHintOnlockLove.setVisibility(View.GONE);
                            }
                            whoLoveMeAdapter.addLike(misLookLikeMe);
                            AppLog.info("查看喜欢次数适配器不空的情况下" + misLookLikeMe);
                            whoLoveMeAdapter.notifyDataSetChanged();
                            whoLoveMeAdapter.addList(listAll);
                        }
                    }
                }
                // The listener is set again on every non-empty list response. The adapter exists
                // by this point because both empty cases returned earlier.
                whoLoveMeAdapter.setOnItemClickLintent(new WhoLoveMeAdapter.OnItemClickLintent() {
                    @Override
                    public void onMatchClick(WhoLoveMeResponse.UserLikeMeViewsBean userLikeMeViewsBean) {
                        likeMatch(userLikeMeViewsBean);
                    }

                    @Override
                    public void onUnlock() {
                        // Only sets the flag; the reload happens in onResume when this activity
                        // comes back to the front.
                        isResume = true;
                    }
                });
            }
        } else if ("/match/matchImmediately".equals(key)) {
            if (obj instanceof ReturnMsgResponse) {
                ReturnMsgResponse response = (ReturnMsgResponse) obj;
                if (response != null) {
                    // The server message is shown whatever the result. Only isSucceed == 1 removes
                    // the row, wraps it in a ViewerHolder for EventBus subscribers, and clears the
                    // stored row.
                    AppUtils.showShortToast(response.getMsg());
                    if (response.getIsSucceed() == 1) {
                        whoLoveMeAdapter.removeMatchUser(removeMatchUser);
                        //匹配成功
                        ViewerHolder viewerHolder = new ViewerHolder(removeMatchUser);
                        EventBus.getDefault().post(viewerHolder);
                        removeMatchUser = null;
                    }
                }
            }
        }
    }


    @Override
    public void onFailure(String key, Throwable throwable, int code, String data) {
        dismissLoadingDialog();
        // Undoes the load-more increment so a retry asks for the same page. For example, a failed
        // move from page 2 to 3 puts mPageNum back to 2. Failures on refresh or page 1 leave it
        // unchanged.
        if ("/userLike/getUserLikeMeList".equals(key) && !isRes && mPageNum > 1) {
            mPageNum--;
        }
        // Shows the failure data string as a toast for every key.
        AppUtils.showShortToast(data);
    }


    /**
     * Builds the adapter over listAll with the unlock state, attaches it to the RecyclerView, and
     * refreshes it.
     */
    public void getAdapter(int misLookLikeMe) {
        whoLoveMeAdapter = new WhoLoveMeAdapter(WhoLoveMeActivity.this, listAll, misLookLikeMe);
        mRvWhoLoveMe.setAdapter(whoLoveMeAdapter);
        whoLoveMeAdapter.notifyDataSetChanged();
    }
}
