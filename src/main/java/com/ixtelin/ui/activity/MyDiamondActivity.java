/*
 * Shows the user's diamond balance and a two-column grid of diamond packages loaded from the pay
 * service config, plus a poster carousel builder. onCreate wires the refresh layout, grid adapter
 * and item listener, then requests the config; onSuccess fills in the balance and, only while the
 * adapter is empty, the package list. Tapping a package stores it as currentConfig, raises
 * isOpenDialog and passes it through submitBuyPay to jumpBuySecondLevelPage behind a 500 ms click
 * lock. On the next onResume with that flag set, a pay-type dialog is shown once. An EmptyMarkerE
 * event on the EventBus requests the config again.
 */
package com.ixtelin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import agent.core.SessionAgent;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.model.OtherCfg;
import com.ixtelin.model.PosterInfo;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.model.request.ServiceConfigRequest;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.BuyPosterViewPagerAdapter;
import com.ixtelin.ui.adapter.DiamondAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.dialog.DiamondsPayDialog;

import java.util.List;

public class MyDiamondActivity extends BCBaseActivity implements View.OnClickListener , HttpCallback {

    private UltraViewPager loopScrollViewPager;
    private DiamondAdapter diamondAdapter;
    private RefreshLayout srl_refresh_view;
    private RecyclerView recycler_view;
    private TextView tv_my_diamond_count;
    /**
     * Stays true until the first config request starts, so the loading dialog appears for that
     * request only and not for reloads triggered by events.
     */
    private boolean initFrist = true;
    private List<ServiceConfig> serviceConfigList;//支付配置服务列表
    private ServiceConfig currentConfig; //当前选中的配置
    private int payTpe;
    private String fromSrc;//上报埋点用
    //轮播图切换时间
    private int ROLL_TIME = 4000;
    private boolean isOpenDialog = false;//是否需要打开钻石套餐付费dialog

    /**
     * Runs the delayed reset of isClicked scheduled in checkClick; onDestroy sets it to null.
     */
    public Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsInitViewShowMenu(false);
        setContentView(LayoutIds.my_diamond_layout);
        EventBus.getDefault().register(this);
        ActionBarFragment fragment = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        if (fragment != null) {
            fragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            fragment.setTitle("" + getString(StringRes.mine_my_diamond));
        }
        // The extra may be absent, in which case fromSrc is null; it is sent with the entry event
        // and forwarded to jumpBuySecondLevelPage.
        fromSrc=getIntent().getStringExtra("fromSrc");

        SessionAgent.sendTaggedEvent(mContext,"diamondsIntercept",fromSrc);//购买钻石入口

        tv_my_diamond_count = (TextView) findViewById(ViewIds.tv_my_diamond_count);
        tv_my_diamond_count.setVisibility(View.GONE);
        srl_refresh_view = (RefreshLayout) findViewById(ViewIds.sr_diamond_layout);
        MaterialHeader materialHeader = new MaterialHeader(mContext);
        srl_refresh_view.setRefreshHeader(materialHeader);
        BallPulseFooter ballPulseFooter=new BallPulseFooter(mContext);
        srl_refresh_view.setRefreshFooter(ballPulseFooter);
        srl_refresh_view.setEnableAutoLoadMore(false);
        // Both pull-to-refresh and load-more are switched off further down, so these listeners
        // would only close their animations after 100 ms if they were enabled again.
        srl_refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(100);
            }
        });
        srl_refresh_view.setOnLoadMoreListener((new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(100);
            }
        }));
        recycler_view = (RecyclerView) findViewById(ViewIds.recycler_view_diamond);
        // The adapter field is only built when it is still null, so it stays the same object
        // across calls here.
        if (diamondAdapter == null) {
            diamondAdapter = new DiamondAdapter(MyDiamondActivity.this);
        }
        recycler_view.setAdapter(diamondAdapter);
        // Two columns, vertical, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
        srl_refresh_view.setEnableRefresh(false);
        srl_refresh_view.setEnableLoadMore(false);

        diamondAdapter.setOnItemClickListener(new DiamondAdapter.ItemClickListener() {
            @Override
            public void onClickItem(ServiceConfig view) {
                // A null item is ignored. Otherwise the item becomes currentConfig, which
                // submitBuyPay needs to be non-null, and the flag tells onResume to show the pay
                // dialog.
                if (view == null) {
                    return;
                }
                currentConfig=view;
                isOpenDialog = true;
                submitBuyPay(view);

            }
        });

        /**
         * 钻石购买，付费层级
         * */
        getDiamondConfig();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null marker starts a new config request, which refreshes the balance shown in
     * onSuccess.
     */
    public void onEventMainThread(EmptyMarkerE emptyMarkerE) {
        if (emptyMarkerE!=null){
            getDiamondConfig();
        }
    }

    @Override
    public void onFailure(String url, Throwable ex, int errorNo, String errorMsg) {
        // Every failed request closes the loading dialog and shows the error text from the
        // callback.
        dismissLoadingDialog();
        AppUtils.showShortToast(errorMsg);
    }

    @Override
    public void onLoading(String url, long bytesWritten, long totalSize) {

    }

    @Override
    public void onResponeStart(String url) {
        if ("/pay/getServiceConfig".equals(url)) {
            // Only the config url can show the loading dialog, and only the first time; onSuccess
            // and onFailure dismiss it for every url.
            if (initFrist) {
                showLoadingDialog("");
                initFrist = false;
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // isOpenDialog is set only by the item listener, so the dialog appears on the first resume
        // after a package tap; clearing it stops it from showing again on later resumes.
        if (isOpenDialog){
            DiamondsPayDialog diamondsPayDialog = DiamondsPayDialog.newInstance();
            diamondsPayDialog.setListener(new DiamondsPayDialog.PayTypeListener() {
                @Override
                public void payType(String payType) {
                    // The chosen pay type is forwarded to showPayDiamond together with the fixed
                    // first argument "6".
                    showPayDiamond("6",payType);
                }
            });
            diamondsPayDialog.show(getSupportFragmentManager(),"diamondsDialog");
            isOpenDialog=false;
        }
    }

    /**
     * 获取钻石购买，付费层级列表
     */
    private void getDiamondConfig() {
        ServiceConfigRequest configRequest = new ServiceConfigRequest(2);
        // The response comes back through this activity's HttpCallback methods, where onSuccess
        // picks it out by the /pay/getServiceConfig url.
        ApiClient.getInstance().getServiceConfig(configRequest, ServiceConfigResponse.class, this);
    }



    /**
     * 提交订单，并跳入确认订单界面
     */
    private void submitBuyPay(ServiceConfig config) {
        if(!checkClick()){
            return;
        }
        // The check is on currentConfig while config is what gets submitted. From the item
        // listener both are the same object, and getCurrentRecommendConfig sets currentConfig to
        // the item it returns whenever the list is non-empty.
        if (currentConfig != null) {
            jumpBuySecondLevelPage(0, fromSrc, config,"2");
        }
    }

    /**
     * Returns true only for the first call in a 500 ms window: it saves the old isClicked, sets
     * the flag, schedules the reset and reports whether the flag was clear. For example, taps at 0
     * ms and 200 ms return true and then false, and a tap at 600 ms returns true again because the
     * reset from the first tap ran at 500 ms.
     */
    protected boolean checkClick(){
        boolean clicked= isClicked;
        isClicked=true;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked=false;
            }
        },500);
        return !clicked;
    }

    private boolean isClicked;

    private ServiceConfig getCurrentRecommendConfig() {
        // When the list is null or empty this returns null and leaves currentConfig as it was; the
        // list is only filled once onSuccess has loaded packages.
        if (serviceConfigList != null && serviceConfigList.size() != 0) {
            int index = getRecommendIndex(serviceConfigList);
            currentConfig = serviceConfigList.get(index);
            return currentConfig;
        } else {
            return null;
        }
    }


    /**
     * 设置轮播海报数据
     */
    private void setPosterInfo() {
        loopScrollViewPager = (UltraViewPager) this.findViewById(ViewIds.vp_my_diamond_auto_loop_viewpage);
        loopScrollViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        //数据
        GetConfigInfoResponse infoResponse = BCApplication.getInstance().getConfigInfo();
        // A missing config or OtherCfg returns early without changing visibility, while an empty
        // poster list hides the pager.
        if (infoResponse == null) {
            return;
        }
        OtherCfg posterInfo = infoResponse.getOtherCfg();
        if (posterInfo == null) {
            return;
        }
        List<PosterInfo> posterInfoList = posterInfo.getPosterDiamondList();
        if (posterInfoList == null || posterInfoList.size() == 0) {
            loopScrollViewPager.setVisibility(View.GONE);
            return;
        }
        //填充viewpager
        BuyPosterViewPagerAdapter autoPagerAdapter =new  BuyPosterViewPagerAdapter(this, posterInfoList);
        autoPagerAdapter.setPosterItemClickListener(new BuyPosterViewPagerAdapter.PosterItemClickListener() {

            @Override
            public void onItemClick(PosterInfo posterInfo) {
                if (posterInfo != null) {
                    int clickFlag = posterInfo.getClickFlag();
                    AppLog.infoWithTag("Test", "点击海报:" + clickFlag);
                    // Only posters with clickFlag 1 start a purchase, and they use the recommended
                    // package rather than a chosen one.
                    if (clickFlag == 1) {
                        submitBuyPay(getCurrentRecommendConfig());
                    }
                }
            }
        });
        loopScrollViewPager.setAdapter(autoPagerAdapter);
        loopScrollViewPager.initIndicator();
        // The radius converts 3 dp to pixels for the current screen; at a density of 2.0, for
        // example, it becomes 6 px.
        loopScrollViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.WHITE)
                .setNormalColor(Color.LTGRAY)
                .setMargin(0, 0, 2, 12)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        loopScrollViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        loopScrollViewPager.getIndicator().build();
        //设置循环和自动滚动
        if (posterInfoList != null && posterInfoList.size() > 1) {
            loopScrollViewPager.setInfiniteLoop(true);
            loopScrollViewPager.setAutoScroll(ROLL_TIME);
        } else {
            loopScrollViewPager.disableAutoScroll();
        }
        loopScrollViewPager.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(String url, Object response) {
        dismissLoadingDialog();
        // The instanceof test also rules out null, and the url check keeps responses to other
        // requests from being treated as a config.
        if ("/pay/getServiceConfig".equals(url) && response != null && response instanceof ServiceConfigResponse) {
            ServiceConfigResponse serviceConfigResponse = (ServiceConfigResponse) response;

            if (serviceConfigResponse != null) {
                // An isSucceed of 1 marks success; any other value shows the server message and
                // leaves the view unchanged.
                if (serviceConfigResponse.getIsSucceed() == 1) {
                    //设置钻石数量
                    tv_my_diamond_count.setText("" + serviceConfigResponse.getUsableCount());
                    tv_my_diamond_count.setVisibility(View.VISIBLE);

                    // Once the grid has items it is not rebuilt, so reloads triggered by
                    // EmptyMarkerE only update the balance.
                    if (diamondAdapter.getItemCount() > 0) return;
                    if (serviceConfigResponse.getConfigViews() != null && serviceConfigResponse.getConfigViews().size() != 0) {
                        diamondAdapter.clearData();
                        // serviceConfigList is the same list getCurrentRecommendConfig reads the
                        // recommended entry from.
                        serviceConfigList = serviceConfigResponse.getConfigViews();
                        diamondAdapter.setData(serviceConfigList);
                        diamondAdapter.notifyDataSetChanged();
                        recycler_view.setVisibility(View.VISIBLE);
                    } else {
                        recycler_view.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils.showShortToast(serviceConfigResponse.getMsg());
                }
            }
        }
    }


    /**
     * 返回推荐index
     */
    private int getRecommendIndex(List<ServiceConfig> viewList) {
        // Returns the first index whose isRecommend is 1, or 0 when none is or the list is null;
        // for example, flags [0,1,1] give 1 and [0,0] give 0. A caller must still check that the
        // list is non-empty before using index 0.
        int index = 0;
        if (viewList != null) {
            for (int i = 0; i < viewList.size(); i++) {
                int isRecommend = viewList.get(i).getIsRecommend();
                if (isRecommend == 1) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
}
