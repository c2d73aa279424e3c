/*
 * Shows a two-column grid of users loaded page by page from "/search/getCityPopularUser", with a
 * full-width first cell, a banner of featured users, pull-to-refresh and load-more. onVisible with
 * a fresh flag runs onInitCreated, which registers on EventBus, picks the area, builds the views
 * in init and requests the first page. The HttpCallback methods onResponeStart, onSuccess and
 * onFailure then drive the loading dialog, grid, banner and error view, and they all share the
 * page counter loadPageNum with the refresh and load-more listeners. EventBus events can reload
 * page 1, scroll to the top or mark a greeted user. onDestroy cancels this fragment's requests and
 * unregisters from the bus.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.EmptyMarkerK;
import com.ixtelin.holder.MessageState;
import com.ixtelin.holder.ReadyHolder;
import com.ixtelin.holder.RemindHolder;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.holder.SizeHolder;
import com.ixtelin.model.Area;
import com.ixtelin.model.HotRemind;
import com.ixtelin.model.MatcherInfo;
import com.ixtelin.model.ReplyCfg;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.Yuanfen;
import com.ixtelin.model.request.GetYuanfenRequest;
import com.ixtelin.model.request.UploadMyInfoRequest;
import com.ixtelin.model.response.CheckPositionResponse;
import com.ixtelin.model.response.GetYuanfenResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.UploadMyInfoResponse;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.adapter.HomeBannerAdapter;
import com.ixtelin.ui.adapter.YuanFenRlvAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.UploadUserImage;
import com.ixtelin.widget.banner.Banner;
import com.ixtelin.widget.banner.listener.OnBannerPageChangeListener;
import com.ixtelin.widget.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own network results as the HttpCallback passed to ApiClient, so every request
 * started here reports back to onResponeStart, onSuccess or onFailure.
 */
public class YuanFenGridThreeFragment extends BaseFragment implements
        View.OnClickListener, HttpCallback
{

    /**
     * Page size sent with every list request, so each page asks for 60 users.
     */
    public static final int initSize = 60;

    private Area mArea = null;
    /**
     * While true, the next list request start shows the loading dialog; onResponeStart clears it
     * and onFailure sets it back when page 1 fails, so a failed first load shows the dialog again
     * on retry.
     */
    private boolean isInit = true;
    /**
     * One-based page of the last list request; load-more raises it before sending and failure or
     * empty results lower it, so it tracks the last page actually loaded.
     */
    private int loadPageNum = 1;

    private LinearLayout menuLinear, footer_layout;

    private Banner mBanner;
    private HomeBannerAdapter homeBannerAdapter;

    private HomeActivity mContext;
    private RefreshLayout smartRefreshLayout;
    private TextView net_error;
    private RecyclerView recyclerView;
    private YuanFenRlvAdapter adapter;
    private Handler mHandler;

    private View view;
    private boolean isOnDestroy = false;
    /**
     * Compared by id with incoming MessageState events and reset to null after a match, so a
     * greeting is applied to this user at most once.
     */
    private UserBase onClickMember = null;
    /**
     * Pending flag set by a ReadyHolder event and consumed by onResume or onVisible, each of which
     * refreshes the upload widget once and clears it.
     */
    private boolean isUploadEnvent;
    public UploadUserImage userImage;
    private ImageView mImgReMeiLi;

    /**
     * Walks current user, then matcher info, then its area; any missing link yields null.
     */
    private static Area getMathcerInfoArea() {
        Area area = null;
        User user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            MatcherInfo matcherInfo = user.getMatcherInfo();
            if (matcherInfo != null) {
                area = matcherInfo.getArea();
                if (area != null) {
                    return area;
                }
            }
        }
        return null;
    }

    private static Area getMemberArea() {
        Area area = null;
        UserBase user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            area = user.getArea();
        }
        return area;
    }

    /**
     * Prefers the matcher area and falls back to the member's own area when that is null or has
     * province id 0; for example a matcher area with province 0 is dropped for the member area,
     * which can itself be null.
     */
    public static Area getYFArea() {
        Area area = getMathcerInfoArea();
        if (area == null || area.getProvinceId() == 0) {
            area = getMemberArea();
        }
        return area;
    }

    /**
     * Needs view to be inflated and mContext set first, since every lookup and widget constructor
     * here uses them.
     */
    private void init() {
        mHandler = new Handler();
        View status_bar = view.findViewById(ViewIds.view_home_status_bar);
        StatusBarUtil.fitStatusBar(getActivity(), status_bar);
        menuLinear = (LinearLayout) view.findViewById(ViewIds.yuanfen_menu_view);

        footer_layout = (LinearLayout) view.findViewById(ViewIds.yuanfen_grid_footer_layout);

        mBanner = (Banner)view.findViewById(ViewIds.home_yuanfen_banner);

        //下拉刷新
        smartRefreshLayout = (RefreshLayout)view.findViewById(ViewIds.yuanfen_grid_sr_layout);
        MaterialHeader header = new MaterialHeader(mContext);
        smartRefreshLayout.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(mContext);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        recyclerView = (RecyclerView)view.findViewById(ViewIds.yuanfen_grid_grid_view);
        // Two spans per row; the lookup below gives position 0 both spans, so item 0 fills a row
        // alone and items 1 and 2 share the next row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0){
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Kept across re-inits so items already loaded survive a second call to init.
        if(adapter == null){
            adapter = new YuanFenRlvAdapter(mContext);
        }
        recyclerView.setAdapter(adapter);

        // Banner set up only once per fragment instance, which stops repeat init calls from
        // stacking lifecycle bindings and page listeners; it auto-scrolls every 5000 ms.
        if (homeBannerAdapter == null)
        {
            homeBannerAdapter = new HomeBannerAdapter(mContext);
            // banner
            mBanner.bindLifecycle(this);
            mBanner.setAdapter(homeBannerAdapter, true);
            mBanner.setIndicator(new RectangleIndicator(mContext), false);// banner下方的指示器
            mBanner.setPageEffect(10, 10, 0.0F);
            mBanner.setRound(15.0F);
            mBanner.setLoopTime(5000L);
            mBanner.start();
            setBannerListener();
        }

        //监听下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear the adapter, so a pull replaces the list
                // instead of appending to it.
                loadPageNum = 1;
                loadYuanFenData(loadPageNum);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onFailure and empty results decrement it, so a
                // failed page can be asked for again.
                loadPageNum++;
                loadYuanFenData(loadPageNum);
            }
        });
        mImgReMeiLi = (ImageView)view.findViewById(ViewIds.img_re_meili);
        // Starts hidden; nothing in this class shows it again.
        mImgReMeiLi.setVisibility(View.GONE);
        mImgReMeiLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().onEvent("HomeClickCharm");
                mContext.jumpCharmActivity();
            }
        });
        net_error = (TextView) view.findViewById(ViewIds.search_fragment_net_error_tv);
        net_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry shows the dialog itself because isInit may already be false, then reloads
                // page 1.
                mContext.showLoadingDialog("");
                refreshYuanFenData();
            }
        });

        showUpLoadUserImage();
    }

    /**
     * Decides between a toast, which keeps the current list, and the full-screen error view when
     * nothing is shown yet.
     */
    private boolean isHaveData() {
        return adapter != null && adapter.getItemCount() != 0;
    }

    /**
     * True only when the current user has an image whose URL is not one of the default picture
     * names checked below; no application, user or image gives false.
     */
    private boolean isHaveHead() {
        BCApplication application = BCApplication.getInstance();
        if (application != null) {
            UserBase user = application.getCurrentUser();
            if (user != null) {
                if (user.getImage() != null) {
                    String image = user.getImage().getImageUrl();
                    return !image.endsWith("girl122.png")
                            && !image.endsWith("man122.png")
                            && !image.contains("nohead1.png");
                }
            }
        }

        return false;
    }

    /**
     * Saves the area's province id to preferences before each request when an area is known, then
     * sends area, page and page size; the reply comes back to this fragment's callbacks.
     */
    private void loadYuanFenData(int pageNum) {
        if (mArea != null) {
            // 保存
            int mProvinceId = mArea.getProvinceId();
            AppPreferences.getInstance().setProvinceId(mProvinceId);
        }
        GetYuanfenRequest request = new GetYuanfenRequest(mArea, pageNum, initSize);
        ApiClient.getInstance().getCityPopularUser(request, GetYuanfenResponse.class, false, this);
    }

    /**
     * Order matters: the area must be set before loading, and init must create the views and
     * adapter that the response handlers touch.
     */
    private void onInitCreated() {
        EventBus.getDefault().register(this);

        mArea = getYFArea();
        init();
        loadYuanFenData(loadPageNum);
    }

    /**
     * Same as a pull-to-refresh but without the refresh header, used by the retry view and event
     * handlers.
     */
    private void refreshYuanFenData() {
        loadPageNum = 1;
        loadYuanFenData(loadPageNum);
    }

    private void setBannerListener() {

        if (mBanner != null) {
            mBanner.addOnPageChangeListener(new OnBannerPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Jumps the grid to its first item when a ScoreHolder event with score 1 arrives.
     */
    private void setListViewTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },1);
        }
    }

    /**
     * Lets a back press on the activity's loading dialog cancel the pending request named apiName
     * for this fragment.
     */
    private void setOnBackCancelListener(final String apiName) {
        LoadingDialog mDialog;
        mDialog = mContext.getLoadingDialog();
        if (mDialog != null) {
            mDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(YuanFenGridThreeFragment.this, apiName);
                }
            });
        }
    }

    /**
     * Collects the non-null users of the entries in order, skipping null entries or entries
     * without a user, and hands the list to the application; any exception there is swallowed so
     * the grid still updates.
     */
    private List<UserBase> setRecallBackUser(List<Yuanfen> listYuanfen) {
        List<UserBase> list = new ArrayList<UserBase>();

        for (Yuanfen yf : listYuanfen) {
            if (yf != null && yf.getUserBase() != null) {
                list.add(yf.getUserBase());
            }
        }

        try {
            BCApplication.getInstance().setUserList(list);
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Binds the upload widget to the activity; on every branch of the checks below the widget ends
     * GONE, and its timer task is fetched afterwards, with onDestroy calling stopTimerTask.
     */
    private void showUpLoadUserImage() {
        userImage = (UploadUserImage)view.findViewById(ViewIds.popup_upload_image_view);
        userImage.setYybase(mContext);

        if (BCApplication.getInstance().getCurrentUser() != null) {
            ReplyCfg cfg = com.ixtelin.util.AppUtils.getReplyCfg();
            if (cfg != null) {
                if (!isHaveHead() && cfg.getNoImgUploadVoice() == 1 && BCApplication.getInstance().getCurrentUser().getGender() == 1) {
                    if (TextUtils.isEmpty(cfg.getVoiceUrl())){
                        userImage.setVisibility(View.GONE);
                    } else {
                        userImage.setVisibility(View.GONE);
                    }
                } else {
                    userImage.setVisibility(View.GONE);
                }
            } else {
                userImage.setVisibility(View.GONE);
            }
        } else {
            userImage.setVisibility(View.GONE);
        }

        userImage.getTimerTask();
    }

    /**
     * Click debounce: returns true when no click was seen in the last 500 ms, else false; for
     * example calls at 0 ms and 200 ms give true and false, the first posted reset clears the flag
     * at 500 ms, and a call at 600 ms gives true again.
     */
    protected boolean checkClick() {
        boolean res = isClicked;
        isClicked = true;

        if (delayRunable == null) {
            delayRunable = new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            };
        }
        uiHandler.postDelayed(delayRunable, 500);

        return res == true ? false : true;
    }

    /**
     * Reset task built once and reused, so onDestroy can remove it from uiHandler by reference.
     */
    private Runnable delayRunable;
    private Handler uiHandler = new Handler();
    private boolean isClicked = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @SuppressWarnings("null")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be hosted by HomeActivity; any other host fails this cast with a
        // ClassCastException.
        mContext = (HomeActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is cached and reused, and it is detached from any previous parent
        // below because a View with a parent cannot be added to a new container.
        if (null == view) {
            view = inflater.inflate(LayoutIds.yuanfen_grid_layout, container, false);
        }

        // 缓存view的父窗体
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            // 从窗体移除view
            parent.removeView(view);
        }

        return view;
    }

    /**
     * Stops everything this fragment started: the debounce reset, the upload widget timer, pending
     * API requests and the EventBus registration from onInitCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isOnDestroy = true;

        if (delayRunable != null) {
            uiHandler.removeCallbacks(delayRunable);
            delayRunable = null;
        }
        if (userImage != null) {
            userImage.stopTimerTask();
        }

        // Api请求
        ApiClient.getInstance().cancelByCallback(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single EventBus entry for all object events, dispatched on the main thread by type.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof MessageState) {
            MessageState holder = (MessageState)object;
            // The member id is compared with the message text; on a match the user is marked
            // greeted, the grid is redrawn and the reference is dropped.
            if (onClickMember != null
                    && onClickMember.getId().equals(holder.getText())) {
                onClickMember.setSayHello(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                onClickMember=null;
            }
        } else if (object instanceof ReadyHolder) {
            ReadyHolder readyHolder =(ReadyHolder)object;
            // Only a true value is stored, so a later false event cannot clear a refresh that is
            // still pending.
            if (readyHolder.getReady()){
                isUploadEnvent = readyHolder.getReady();
            }
        } else if (object instanceof ScoreHolder) {
            ScoreHolder holder = (ScoreHolder)object;
            if (holder.getScore() == 1) {
                setListViewTop();
            }
        } else if (object instanceof EmptyMarkerK) {
            EmptyMarkerK emptyMarkerK = (EmptyMarkerK) object;
            if (emptyMarkerK != null) {
                // Asks the activity for the service config; when the reply has isVip 1, the
                // current user is marked VIP and page 1 is reloaded.
                mContext.judgeServiceByType(0, 0, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse response) {
                        if (response != null) {
                            if (response.getIsVip() == 1){
                                UserBase userBase = BCApplication.getInstance().getCurrentUser();
                                if (userBase != null) {
                                    userBase.setIsVipUser(1);
                                }
                                refreshYuanFenData();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * For the list call this hides the footer, ends any refresh or load-more as failed, re-arms
     * the loading dialog when page 1 failed, and then either toasts or shows the error view.
     */
    @Override
    public void onFailure(String apiName, Throwable arg0, int arg1,
            String strMsg) {

        mContext.dismissLoadingDialog();

        if ("/search/getCityPopularUser".equals(apiName)) {
            footer_layout.setVisibility(View.GONE);
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(false);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore(false);
            }
            if (loadPageNum == 1) {
                isInit = true;
            }
            // With items on screen the server message is toasted, or a generic network text when
            // the message is empty; otherwise the grid is replaced by the retry view.
            if (isHaveData()) {
                if (!InputUtils.isEmpty(strMsg)) {
                    AppUtils.showShortToast(strMsg);
                }else {
                    AppUtils.showShortToast(getString(StringRes.str_network_b));
                }
            }else {
                AppLog.infoWithTag("Test","LOAD_ERROR");
                recyclerView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            // Rolls back the page advanced by load-more; for example a failed load of page 3
            // leaves 2, so the next load-more asks for 3 again.
            loadPageNum -- ;
        } else if ("/setting/uploadMyInfo".equals(apiName)){
            AppLog.trace("上传资料失败");
        }
    }

    /**
     * Ignored when the fragment is no longer attached, since showing the dialog needs the host
     * activity.
     */
    @Override
    public void onResponeStart(String apiName) {
        if (!isAdded()) {
            return;
        }

        // Only the first list request after isInit shows a dialog; refresh and load-more use their
        // own indicators.
        if ("/search/getCityPopularUser".equals(apiName)) {
            if (isInit) {
                mContext.showLoadingDialog("");
                isInit = false;
                setOnBackCancelListener(apiName);
            }
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isUploadEnvent) {
            isUploadEnvent = false;
            if (userImage != null) {
                userImage.refreshState();
            }
        }
    }

    /**
     * Dismisses the loading dialog and hides the footer before dispatching on apiName, so every
     * API result clears them.
     */
    @Override
    public void onSuccess(String apiName, Object object) {
        mContext.dismissLoadingDialog();

        if (footer_layout.getVisibility() == View.VISIBLE){
            footer_layout.setVisibility(View.GONE);
        }

        /** 获取热门附近用户 */
        if ("/search/getCityPopularUser".equals(apiName)) {
            // A null result counts as failure: the page rolls back if above 1, then the toast or
            // error view follows, and the indicators finish as failed.
            if (object == null) {
                if (loadPageNum > 1) {
                    loadPageNum--;
                }
                if (isHaveData()){
                    AppUtils.showShortToast(getString(StringRes.str_network_b));
                }else {
                    recyclerView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh(false);
                }
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore(false);
                }
                return;
            }
            if (object instanceof GetYuanfenResponse) {
                GetYuanfenResponse response = (GetYuanfenResponse)object;
                // Page 1 clears existing items before new ones are set, so refresh replaces the
                // list.
                if (loadPageNum == 1){
                    if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh(true);
                    }
                    adapter.clearData();
                }
                List<UserBase> userBases = response.getHotDriverViewList();
                ArrayList<Yuanfen> yuanfenList = response.getListYuanfen();

                // A non-empty page stores its users in the application and passes entries and
                // banner users to the adapter; the banner is refilled only on page 1 but hidden on
                // any page whose banner list is empty.
                if (yuanfenList != null && yuanfenList.size() > 0) {
                    setRecallBackUser(yuanfenList);
                    adapter.setData(yuanfenList,userBases);
                    if (userBases != null && userBases.size() > 0) {
                        if (loadPageNum == 1) {
                            if (mBanner.getVisibility() == View.GONE){
                                mBanner.setVisibility(View.VISIBLE);
                            }
                            mBanner.setData(userBases);
                        }
                    } else {
                        if (mBanner.getVisibility() == View.VISIBLE){
                            mBanner.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (net_error.getVisibility() == View.VISIBLE) {
                        net_error.setVisibility(View.GONE);
                    }
                    // Ends load-more as successful even for a page 1 refresh, which also ends a
                    // footer that was still loading.
                    smartRefreshLayout.finishLoadMore(true);
                } else {
                    // An empty page with items already shown means the end of data; with nothing
                    // shown it rolls back the page and shows the retry view instead.
                    if (isHaveData()){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        AppUtils.showShortToast(mContext.getString(StringRes.str_no_more));
                    } else {
                        if (loadPageNum > 1) {
                            loadPageNum--;
                        }
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (net_error.getVisibility() == View.GONE) {
                            net_error.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Any hot remind in the response is forwarded on EventBus as a RemindHolder for
                // other listeners.
                HotRemind hotRemind = response.getHotRemind();
                if (hotRemind != null) {
                    EventBus.getDefault().post(new RemindHolder(hotRemind));
                }


            }
        } else if ("/setting/uploadMyInfo".equals(apiName)){
            // isSucceed 0 shows the server message as a toast; the dialog is dismissed again here.
            if (object instanceof UploadMyInfoResponse) {
                AppLog.trace("上传资料成功");
               UploadMyInfoResponse api = (UploadMyInfoResponse)object;
               if (api.getIsSucceed() == 0) {
                   AppUtils.showShortToast(api.getMsg());
               }
                mContext.dismissLoadingDialog();
            }
        } else if ("/setting/checkPosition".equals(apiName)) {
            if (object instanceof CheckPositionResponse) {
                CheckPositionResponse api = (CheckPositionResponse)object;
                Area area = api.getArea();
                if (area != null) {
                    if (!BCApplication.getInstance().isAreaConfirmed()) {
                        int receivedProvinceId = area.getProvinceId();
                        Area memberArea = getMemberArea();
                        if (memberArea != null) {
                            int memberProvinceId = memberArea.getProvinceId();
                        }
                    }
                }
            }
        }

    }

    /**
     * Sets the area on the cached current user before sending, so local state changes even if the
     * upload later fails; the result arrives in onSuccess under "/setting/uploadMyInfo".
     */
    private void uploadMyInfo(Area area) {
        UploadMyInfoRequest request = new UploadMyInfoRequest();

        UserBase user = null;
        BCApplication application = BCApplication.getInstance();
        if (application != null) {
            user = application.getCurrentUser();
            if (user != null) {
                user.setArea(area);
            }
        }

        request.setArea(area);
        ApiClient.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
    }

    /**
     * isReNew runs the full setup and first load; the pending upload flag is then consumed just as
     * in onResume.
     */
    @Override
    protected void onVisible(boolean isReNew) {
        if (isReNew) {
            onInitCreated();
            UserBase userBase = BCApplication.getInstance().getCurrentUser();
        }
        if (isUploadEnvent) {
            isUploadEnvent = false;
            if (userImage != null) {
                userImage.refreshState();
            }
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sizes 18 and 17 both reload page 1; any other size, or a null holder, is ignored.
     */
    public void onEventMainThread(SizeHolder sizeHolder) {
        if (sizeHolder != null) {
            if (sizeHolder.getSize() == 18) {
                refreshYuanFenData();
            } else if (sizeHolder.getSize() == 17) {
                refreshYuanFenData();
            }
        }
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

}
