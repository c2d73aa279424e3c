/*
 * Shows a membership purchase screen with a looping poster carousel, an optional rolling strip of
 * payment messages from the cached app config, and a list of service packages fetched from the
 * server. onCreate builds the carousel and the strip, then requests the package list with this
 * activity as the HttpCallback. onSuccess binds the packages and stores them in serviceConfigList,
 * which the poster click path later reads to pick the recommended package. Poster clicks and
 * package clicks both go through submitBuyPay, which is throttled by checkClick and then opens the
 * second-level purchase page. Leaving by back key or action-bar button first shows an intercept
 * dialog, while an EmptyMarkerE posted on EventBus closes the screen directly.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import agent.core.SessionAgent;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.tmall.ultraviewpager.UltraViewPager;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.PosterInfo;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.model.request.ServiceConfigRequest;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.BuyPosterViewPagerAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.RollBuyServiceView;
import com.ixtelin.widget.dialog.PayInterceptSimpleDialog;
import com.ixtelin.widget.viewflow.BuyVipMealLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyServiceActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {

    /**
     * Read from the "renewFlag" intent extra, -1 when the extra is absent, and passed unchanged to
     * the second-level page.
     */
    private int renewFlag;

    /**
     * Created lazily in onCreate, and only when the config holds pay shuffle entries; otherwise it
     * stays null.
     */
    private RollBuyServiceView rollView;

    private String fromSrc;//从什么入口进入的
    private UltraViewPager loopScrollViewPager;//轮播view

    private LinearLayout ll_service_pay_roll; //滚动view


    private List<ServiceConfig> serviceConfigList;//套餐数据
    private ServiceConfig currentConfig;//当前推荐套餐

    private BuyVipMealLayout ll_vip_meal_layout;

    /**
     * Auto-scroll interval for the carousel, applied only when there is more than one poster.
     */
    private int ROLL_TIME = 4000;


    /**
     * Bound to the thread that creates the activity; checkClick uses it to clear isClicked after a
     * delay.
     */
    public Handler uiHandler = new Handler();
    /**
     * True for 500 ms after each checkClick call; that window blocks repeated purchase jumps.
     */
    private boolean isClicked = false;


    /**
     * The activity finishes only when the user picks the dialog's cancel action; the OK action
     * leaves the user on this page.
     */
    private void closeActivty() {
        PayInterceptSimpleDialog interceptHintDialog = PayInterceptSimpleDialog.newInstance();
        interceptHintDialog.setListener(new PayInterceptSimpleDialog.PayInterceptCallback() {
            @Override
            public void onClickOk() {
            }

            @Override
            public void onClickCancal() {
                finish();

            }
        });
        interceptHintDialog.show(getSupportFragmentManager(), "interceptHintDialog");
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; it goes through the same intercept dialog as the
        // action-bar back button.
        closeActivty();
    }

    /**
     * OnClickListener
     * 點擊事件集合
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.buy_service_layout);
        // Registration pairs with the unregister in onDestroy, so onEventMainThread receives
        // EmptyMarkerE only while the activity lives.
        EventBus.getDefault().register(this);
        // The layout must hold an ActionBarFragment under this id, because the cast result is used
        // without a null check.
        ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        fragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View view) {
                closeActivty();
            }
        });
        fragment.setTitle(getString(StringRes.mine_membership_service) + "");
        renewFlag = getIntent().getIntExtra("renewFlag", -1);
        fromSrc = getIntent().getStringExtra("fromSrc");

        // fromSrc is null when the intent carries no "fromSrc" extra, and is sent to the event as
        // it is.
        SessionAgent.sendTaggedEvent(mContext,"payPageIntercept",fromSrc);
        FaceBookEventUtil.getInstance().logPayment_dialogEvent();

        loopScrollViewPager = (UltraViewPager) findViewById(ViewIds.vp_svip_service_auto_loop);
        loopScrollViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        // Five fixed posters are built here, so setPosterListView always takes the branch with
        // infinite loop and auto scroll.
        PosterInfo test1 = new PosterInfo();
        test1.setImageUrl("poster_vip_1");
        PosterInfo test2 = new PosterInfo();
        test2.setImageUrl("poster_vip_2");
        PosterInfo test3 = new PosterInfo();
        test3.setImageUrl("poster_vip_3");
        PosterInfo test4 = new PosterInfo();
        test4.setImageUrl("poster_vip_4");
        PosterInfo test5 = new PosterInfo();
        test5.setImageUrl("poster_vip_5");
        List<PosterInfo> posterList = new ArrayList<>();
        posterList.add(test1);
        posterList.add(test2);
        posterList.add(test3);
        posterList.add(test4);
        posterList.add(test5);
        setPosterListView(posterList);

        ll_service_pay_roll = (LinearLayout) findViewById(ViewIds.ll_svip_service_roll);
        // If the config or its other config is null, the strip keeps whatever visibility the
        // layout gives it.
        GetConfigInfoResponse configInfo = BCApplication.getInstance().getConfigInfo();
        if (configInfo != null) {
            if (configInfo.getOtherCfg() != null) {
                List<String> configInfoPayInfo = configInfo.getPayShuffList();
                // A null or empty list hides the strip; any entries make it visible and feed the
                // rolling view.
                if (configInfoPayInfo != null && configInfoPayInfo.size() != 0) {
                    ll_service_pay_roll.setVisibility(View.VISIBLE);
                    try {
                        // On a new activity rollView is null, so the else branch creates it; an
                        // exception while adding the view is only printed.
                        if (rollView != null) {
                            ll_service_pay_roll.addView(rollView);
                        } else {
                            rollView = new RollBuyServiceView(BuyServiceActivity.this);
                            ll_service_pay_roll.addView(rollView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    rollView.setItems(configInfoPayInfo);
                } else {
                    ll_service_pay_roll.setVisibility(View.GONE);

                }
            }
        }
        ll_vip_meal_layout = (BuyVipMealLayout) findViewById(ViewIds.ll_vip_meal_layout);
        // The answer comes back through onResponeStart, onSuccess and onFailure below, which match
        // on the "/pay/getServiceConfig" url.
        ServiceConfigRequest request = new ServiceConfigRequest(1);
        ApiClient.getInstance().getServiceConfig(request, ServiceConfigResponse.class, this);
    }

    /**
     * Returns the index of the first entry whose isRecommend is 1, or 0 when none is. For example,
     * flags [0, 1, 1] give 1 because the loop stops at the first match, and [0, 0] or a null list
     * give 0.
     */
    private int getRecommendIndex(List<ServiceConfig> serviceConfigList) {
        int index = 0;
        if (serviceConfigList != null) {
            for (int i = 0; i < serviceConfigList.size(); i++) {
                AppLog.infoWithTag("Test", "index:" + i);
                if (serviceConfigList.get(i).getIsRecommend() == 1) {//推荐选项
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns null until onSuccess has stored a non-empty list, so poster clicks made before the
     * packages load reach submitBuyPay with null and do nothing. It also caches the chosen package
     * in currentConfig.
     */
    private ServiceConfig getCurrentRecommendConfig() {
        if (serviceConfigList == null || serviceConfigList.size() == 0) {
            return null;
        }
        int index = getRecommendIndex(serviceConfigList);
        currentConfig = serviceConfigList.get(index);
        return currentConfig;
    }

    /**
     * A null or empty list hides the carousel; otherwise it sets the adapter, builds the indicator
     * and chooses between looping and static display.
     */
    private void setPosterListView(List<PosterInfo> posterList) {

        if (posterList != null && posterList.size() != 0) {
            BuyPosterViewPagerAdapter loopScrollingViewPagerAdapter = new BuyPosterViewPagerAdapter(BuyServiceActivity.this, posterList);
            loopScrollingViewPagerAdapter.setPosterItemClickListener(new BuyPosterViewPagerAdapter.PosterItemClickListener() {
                @Override
                public void onItemClick(PosterInfo poster) {
                    if (poster != null) {
                        // Only posters whose click flag is 1 react, and they buy the recommended
                        // package, not one tied to the poster.
                        if (poster != null && poster.getClickFlag() == 1) {//可点击
                            submitBuyPay(getCurrentRecommendConfig());
                        }
                    }
                }
            });
            loopScrollViewPager.setAdapter(loopScrollingViewPagerAdapter);
            // The indicator is created, styled through the chained setters, and then built, in
            // that order.
            loopScrollViewPager.initIndicator();
            loopScrollViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).
                    setFocusColor(Color.WHITE).
                    setNormalColor(Color.LTGRAY).
                    setMargin(0, 0, 2, 12).
                    setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.getResources().getDisplayMetrics()));

            loopScrollViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            loopScrollViewPager.getIndicator().build();

            // A single poster neither loops nor auto-scrolls; two or more loop and advance every
            // ROLL_TIME.
            if (posterList.size() > 1) {
                loopScrollViewPager.setInfiniteLoop(true);
                loopScrollViewPager.setAutoScroll(ROLL_TIME);

            } else {
                loopScrollViewPager.disableAutoScroll();
            }
            loopScrollViewPager.setVisibility(View.VISIBLE);
        } else {
            loopScrollViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * checkClick runs before the null check, so even a null package uses up the 500 ms click
     * window. A non-null package is passed on with renewFlag, fromSrc and the fixed "1".
     */
    private void submitBuyPay(ServiceConfig currentConfig) {
        if (checkClick()){
            if (currentConfig!=null)
            {
                AppLog.infoWithTag("Test", "svip-进入二级页面:" + currentConfig.getAmount());
                jumpBuySecondLevelPage(renewFlag, fromSrc, currentConfig, "1");
            }

        }

    }
    /**
     * Returns true for the first call and false for any call while the flag is still set. Each
     * call posts its own reset 500 ms later: a tap at 0 ms returns true, a tap at 300 ms returns
     * false, the flag clears at 500 ms, and a tap at 600 ms returns true.
     */
    protected boolean checkClick() {
        boolean clicked = this.isClicked;
        this.isClicked = true;
        this.uiHandler.postDelayed(new Runnable() {
            public void run() {
                BuyServiceActivity.this.isClicked = false;
            }
        }, 500);
        return !clicked;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler = null;
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResponeStart(String url) {
        // Only the package request shows a loading dialog; the back-cancel listener below goes on
        // whatever loading dialog currently exists, for any url.
        if ("/pay/getServiceConfig".equals(url)) {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                public void onBackCancel(DialogInterface dialogInterface) {
                    // Backing out of the loading dialog cancels the client's requests through
                    // cancelAll2.
                    ApiClient.getInstance().cancelAll2();
                }
            });
        }
    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String msg) {
        // Any failure closes the loading dialog, and a toast appears only for a non-blank message.
        dismissLoadingDialog();
        if (!InputUtils.isBlankText(msg)) {
            AppUtils.showShortToast(msg);
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        dismissLoadingDialog();
        // Only the package response is handled; a response for any other url just closes the
        // loading dialog.
        if ("/pay/getServiceConfig".equals(url)) {
            if (result != null && result instanceof ServiceConfigResponse) {
                ServiceConfigResponse configResponse = (ServiceConfigResponse) result;
                if (configResponse != null) {
                    // An isSucceed value other than 1 shows the server's message instead of
                    // binding packages.
                    if (configResponse.getIsSucceed() == 1) {//服务器返回成功
                        List<ServiceConfig> configViews = configResponse.getConfigViews();
                        if (configViews != null && configViews.size() != 0) {
                            ll_vip_meal_layout.bindMeals(BuyServiceActivity.this, configViews);
                            ll_vip_meal_layout.setOnSvipItemClickListener(new BuyVipMealLayout.OnMealItemClickListener() {
                                @Override
                                public void onItemClick(ServiceConfig config) {
                                    if (config != null) {
                                        submitBuyPay(config);
                                    }
                                }
                            });
                            // The list is stored only when it is non-empty, so after an empty
                            // answer serviceConfigList stays null and poster clicks do nothing.
                            serviceConfigList = configViews;
                        } else {
                            ll_vip_meal_layout.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtils.showShortToast(configResponse.getMsg());
                    }
                }

            }

        }
    }

    /**
     * EventBus delivers this on the main thread; any non-null EmptyMarkerE finishes the screen
     * without the intercept dialog.
     */
    public void onEventMainThread(EmptyMarkerE emptyMarkerE) {
        if (emptyMarkerE != null) {
            finish();
        }
    }
}
