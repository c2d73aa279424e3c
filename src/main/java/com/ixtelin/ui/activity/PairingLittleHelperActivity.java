/*
 * Lists the messages of the admin match user in a pull-to-refresh RecyclerView. initData triggers
 * autoRefresh, then sets the layout manager, the header, the footer and the listeners. A refresh
 * sets isRes and calls getMsgList for that user. onSuccess then clears listAll if isRes is set,
 * appends the messages and builds a fresh adapter over the list. Load more only resets isRes and
 * closes the footer, so it never fetches anything.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Message;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetMsgListRequest;
import com.ixtelin.model.response.GetMsgListResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.PairingLittleHelperAdapter;

import java.util.ArrayList;

public class PairingLittleHelperActivity extends BCBaseActivity implements HttpCallback {
    /**
     * The same object as this, handed to the adapter as its activity.
     */
    private BCBaseActivity mBcontext;
    private RecyclerView mRvLittleHelperInform;
    private RefreshLayout mSrlParingLittleHelper;
    private PairingLittleHelperAdapter pairingLittleHelperAdapter;
    /**
     * True after a pull to refresh and false after load more. onSuccess reads it to decide whether
     * listAll is emptied before new messages are added.
     */
    private boolean isRes = false;
    /**
     * Rows the adapter shows; every adapter built in onSuccess is given this same list object.
     */
    private ArrayList<Message> listAll = new ArrayList<Message>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pairing_little_helper_layout);
        mBcontext = this;
        FragmentManager fm = getSupportFragmentManager();
        ActionBarFragment actionBarFragment = (ActionBarFragment) fm.findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View view) {
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        actionBarFragment.setTitle(getString(StringRes.str_matching_assistant));

        initView();
        initData();
    }

    private void initData() {
        mSrlParingLittleHelper.autoRefresh();
        /**
         * RecyclerView 核心实现
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLittleHelperInform.setLayoutManager(linearLayoutManager);

        /**
         * SmartRefreshLayout 刷新部分
         */
        mSrlParingLittleHelper.setRefreshHeader(new MaterialHeader(PairingLittleHelperActivity.this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(PairingLittleHelperActivity.this);
        ballPulseFooter.setSpinnerStyle(SpinnerStyle.Scale);
        mSrlParingLittleHelper.setRefreshFooter(ballPulseFooter);

        mSrlParingLittleHelper.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRes = true;
                getMatchMessage();
                // finishRefresh(1000) closes the header after one second, whether or not the
                // request has answered.
                refreshLayout.finishRefresh(1000);
            }
        });

        mSrlParingLittleHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRes = false;
                // No request is made here: the flag is reset and the footer closes after one
                // second.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void getMatchMessage() {
        // getAdminMatchUser comes from the base activity, and its id selects whose messages are
        // fetched; 0 is passed as the request's first field.
        UserBase agentMatch = getAdminMatchUser();
        ApiClient.getInstance().getMsgList(new GetMsgListRequest(0, agentMatch.getId()), GetMsgListResponse.class, this);
    }

    private void initView() {
        mRvLittleHelperInform = (RecyclerView) findViewById(ViewIds.rv_little_helper_inform);
        mSrlParingLittleHelper = (RefreshLayout) findViewById(ViewIds.srl_paring_little_helper);
    }

    @Override
    public void onResponeStart(String apiName) {
        AppLog.info("配对小助手我页面=======请求重启中");
    }

    /**
     * These callbacks only log; a failed request shows nothing to the user.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        AppLog.info("配对小助手我页面=======请求失败");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
        AppLog.info("配对小助手我页面=======请求加载中");
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        AppLog.info("配对小助手我页面=======请求成功");
        if ("/msg/getMsgList".equals(apiName)) {
            if (obj instanceof GetMsgListResponse) {
                GetMsgListResponse getMsgListResponse = (GetMsgListResponse) obj;
                ArrayList<Message> listMsg = getMsgListResponse.getListMsg();
                // listMsg is not checked for null. An empty list returns early; after a refresh the
                // adapter has already been told that listAll was cleared.
                AppLog.info("配对小助手我页面赋值前长度====="+listMsg.size());
                if (isRes){
                    listAll.clear();
                    if (pairingLittleHelperAdapter != null) {
                        pairingLittleHelperAdapter.notifyDataSetChanged();
                    }
                }

                if (listMsg.size() == 0) {
                    AppUtils.showShortToast("" + getString(StringRes.str_no_more));
                    return;
                } else {
                    listAll.addAll(listMsg);
                    AppLog.info("配对小助手我页面赋值后集合长度"+listAll.size());
                    // A new adapter is built on every non-empty response over the same listAll, so
                    // earlier rows stay unless a refresh cleared them. For example, a refresh
                    // answered with 10 messages shows 10, and a further response arriving while
                    // isRes is false would show 20.
                    pairingLittleHelperAdapter = new PairingLittleHelperAdapter(mContext,listAll,mBcontext);
                    mRvLittleHelperInform.setAdapter(pairingLittleHelperAdapter);
                    pairingLittleHelperAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
