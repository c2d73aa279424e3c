/*
 * Shows the signed-in user's notices in a pull-to-refresh list, or a hint panel when there are
 * none. onCreate sets up the action bar, then initView binds the views and initData configures the
 * refresh layout. Each refresh resets to page 1 and calls meInform, and the result comes back
 * through this activity's HttpCallback methods. On a refresh, onSuccess clears the shared listAll,
 * appends the returned notices and binds a new adapter. The activity stays registered on the
 * EventBus from onCreate to onDestroy, so a CloseScreenEvent can finish it.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import agent.core.SessionAgent;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.CloseScreenEvent;
import com.ixtelin.holder.ToggleState;
import com.ixtelin.model.request.PagingRequest;
import com.ixtelin.model.response.MeInformResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.MeInformAdapter;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyInformActivity extends BCBaseActivity implements HttpCallback {



    private RecyclerView mRvMeInform;

    private LinearLayout mLinMeInformHint;

    private RefreshLayout mSrlMeInform;

    private MeInformAdapter meInformAdapter;


    /**
     * Only page 1 is ever requested: the refresh listener resets this to 1, and load-more is
     * turned off in initData.
     */
    private int mPageNum = 1;// 页码
    /**
     * The value 1000000 is sent as the page size with page 1, and load-more is disabled, so every
     * notice this request returns arrives in that single page.
     */
    private int mPageSize  = 1000000; //每页条数



    /**
     * The refresh listener sets this to true, and onSuccess then empties listAll before appending,
     * so a refresh replaces the list instead of adding to it. Nothing in this class sets it back
     * to false.
     */
    private boolean isRes = false;
    /**
     * The list behind each new MeInformAdapter; onSuccess clears and refills it.
     */
    private List<MeInformResponse.NoticeViews> listAll = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.me_inform_layout);
        // This registration is paired with unregister in onDestroy. While registered,
        // onEventMainThread receives each CloseScreenEvent that is posted.
        EventBus.getDefault().register(this);
        ActionBarFragment mActionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        mActionBar.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        mActionBar.setTitle(getString(StringRes.str_systematic_notification)+"");

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CloseScreenEvent posted on the event bus closes this page.
     */
    public void onEventMainThread(CloseScreenEvent ok) {
        finish();
    }

    private void initData() {
        AppLog.info("我的通知页面====="+mPageNum+"页码"+mPageSize+"每页条数");

        // Starts the layout's automatic refresh. No other code calls meInform, so the first load
        // depends on the OnRefreshListener registered below.
        mSrlMeInform.autoRefresh();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMeInform.setLayoutManager(layoutManager);

        mSrlMeInform.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter footer = new BallPulseFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Scale);
        mSrlMeInform.setRefreshFooter(footer);

        mSrlMeInform.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the next response as a refresh and rewinds to page 1 before sending the
                // request. The indicator closes after 1000 ms, however long the response takes.
                isRes = true;
                mPageNum = 1;
                meInform();
                refreshLayout.finishRefresh(1000);
            }
        });

        // Only pull-to-refresh is offered. With no load-more callback, mPageNum never goes past 1.
        mSrlMeInform.setEnableLoadMore(false);

    }

    private void initView() {
        mRvMeInform = findViewById(ViewIds.rv_me_inform);
        mLinMeInformHint = findViewById(ViewIds.lin_me_inform_hint);
        mSrlMeInform = findViewById(ViewIds.srl_me_inform);
    }


    /**
     * Tells onResponeStart whether the list already shows items. The blocking loading dialog then
     * appears only when the list is empty, and not over an existing list during a pull.
     */
    private boolean isHaveData() {
        if (meInformAdapter == null) {
            return false;
        } else {
            if (meInformAdapter == null) {
                return false;
            } else {
                return meInformAdapter.getItemCount() != 0;
            }
        }
    }


    /**
     * Results arrive through this activity's HttpCallback methods, which act only when the url is
     * "/notice/getNotoceList".
     */
    private void meInform(){
        PagingRequest  pagingRequest = new PagingRequest(mPageNum,mPageSize);
        ApiClient.getInstance().getMsgBoxsList(pagingRequest, MeInformResponse.class, this);
    }





    /**
     * http事件回调接口
     */
    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
        // A failure only closes the dialog and logs. The list and the hint keep whatever they
        // showed before.
        dismissLoadingDialog();
        AppLog.info("我的通知页面=="+"请求失败===");

    }

    @Override
    public void onLoading(String url, long loaded, long total) {
        AppLog.info("我的通知页面=="+"请求加载中===");
    }

    @Override
    public void onResponeStart(String url) {
        if ("/notice/getNotoceList".equals(url)) {
            if (!isHaveData()) {
                showLoadingDialog("");
            }
        }
    }

    @Override
    public void onSuccess(String url, Object response) {
        AppLog.info("我的通知页面=="+"请求成功===");

        dismissLoadingDialog();
        // Both the url and the response type must match. Any other response only dismisses the
        // dialog.
        if ("/notice/getNotoceList".equals(url) && (response instanceof MeInformResponse)) {
            MeInformResponse meInformResponse = (MeInformResponse) response;
            if (meInformResponse == null) {
                return;
            }
            // ToggleState(true) is posted for every matching non-null response, before the success
            // flag is checked.
            EventBus.getDefault().post(new ToggleState(true));
            // An isSuccess value other than 1 leaves the list and the views untouched.
            if (meInformResponse.getIsSuccess() == 1) {
               //成功
                List<MeInformResponse.NoticeViews> noticeViews =  (List<MeInformResponse.NoticeViews>) meInformResponse.getNoticeViews();
                AppLog.info("我的通知页面====="+mPageNum+"页码"+mPageSize+"每页条数"+"集合长度===="+(noticeViews == null ? 0 : noticeViews.size()));
                // On a refresh the old items are dropped first. For example, 5 shown and 3
                // returned gives 3, not 8.
                if (isRes==true){
                    listAll.clear();
                }
                // A null or empty result shows the hint panel and hides the list. On a refresh,
                // listAll has already been cleared by this point.
                if (noticeViews==null||noticeViews.size()<1){
                    mLinMeInformHint.setVisibility(View.VISIBLE);
                    mRvMeInform.setVisibility(View.GONE);
                    return;
                }
                if (noticeViews.size() == 0) {
                    AppUtils.showShortToast(getString(StringRes.str_no_more)+"");
                    return;
                }
                mRvMeInform.setVisibility(View.VISIBLE);
                mLinMeInformHint.setVisibility(View.GONE);

                // A new adapter is built over listAll on every success and set on the list. Only
                // after that are the new notices appended to listAll.
                meInformAdapter = new MeInformAdapter(MyInformActivity.this,listAll);
                mRvMeInform.setAdapter(meInformAdapter);

                listAll.addAll(noticeViews);
                AppLog.info("我的通知页面赋值后集合长度"+listAll.size());
                AppLog.info("我的通知页面====="+noticeViews+"hhh======="+meInformResponse+"hh"+listAll);
            }
        }

    }
}
