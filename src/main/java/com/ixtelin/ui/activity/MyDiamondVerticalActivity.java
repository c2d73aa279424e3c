/*
 * Shows the user's diamond balance and a vertical list of purchasable service packages, then runs
 * the checkout for a tapped package. A tap stores the package as currentConfig and asks the server
 * for its pay options (/pay/paySelect). The reply sets the red-wrap discount; setPayModeState then
 * computes totalPrice, and submitBuyPay sends an order request for the channel named by the
 * "payType" intent extra. Every request reports back through the HttpCallback methods, which
 * branch on the request path. Card and wallet channels open a payment web page or external wallet
 * app and finish; the Google channel runs the Play billing flow through IabHelper, sends the
 * receipt to /pay/checkGooglePayOrder and then consumes it. A successful check posts an
 * EmptyMarkerE on EventBus, which this activity also receives to reload its balance.
 */
package com.ixtelin.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import agent.core.SessionAgent;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.widget.LoadingDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.model.request.CardPayOrderRequest;
import com.ixtelin.model.request.GoogleCallbackRequest;
import com.ixtelin.model.request.GoogleOrderRequest;
import com.ixtelin.model.request.PaySecondLevelRequest;
import com.ixtelin.model.request.ServiceConfigRequest;
import com.ixtelin.model.response.CardPayOrderResponse;
import com.ixtelin.model.response.GoogleCallbackResponse;
import com.ixtelin.model.response.GoogleOrderResponse;
import com.ixtelin.model.response.PaySecondLevelResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.third.googleplay.IabHelper;
import com.ixtelin.third.googleplay.IabResult;
import com.ixtelin.third.googleplay.Inventory;
import com.ixtelin.third.googleplay.Purchase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.DiamondAdapter;
import com.ixtelin.ui.adapter.DiamondVerticaAdapter;
import com.ixtelin.util.AnalyticsHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDiamondVerticalActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {
    /**
     * Stays true until the first /pay/getServiceConfig request starts, so only that first load
     * shows a loading dialog; reloads triggered by EmptyMarkerE run silently.
     */
    private boolean initFrist = true;
    private TextView tv_my_diamond_count;
    private RefreshLayout srl_refresh_view;
    private RecyclerView recycler_view;
    private DiamondVerticaAdapter diamondAdapter;


    /**
     * Product id of the purchase in progress. submitBuyPay sets it from the tapped package and the
     * Google order reply may replace it. It is the key for inventory lookups and for
     * FaceBookEventUtil events.
     */
    private String purchaseId = "tryst_vip_1month";
    /**
     * Server order id from /pay/createGooglePayOrder. checkPurchase does nothing while it is
     * blank, and it is reset to "" after a check that closes the activity.
     */
    private String publicOrderId = "";
    private String fromSrc;
    private List<ServiceConfig> serviceConfigList;

    private ServiceConfig currentConfig;
    /**
     * Discount from the paySelect reply. It is only replaced when that reply succeeds, so a failed
     * reply leaves the previous value in place.
     */
    private double redWrapPrice = 0;
    private double serviceAmount;
    /**
     * Amount actually charged, computed in setPayModeState and handed to the wallet app as the
     * bill amount.
     */
    private double totalPrice = 0;
    /**
     * Set to 0 for "ptm", 1 for "google", 2 for "coda" and 3 for anything else by submitBuyPay.
     * The paySelect default and the failure path may set it first.
     */
    private int payMode = 0;
    /**
     * Copied from the tapped package. The value 1 selects the subscription billing flow and the
     * subscribe-flavoured analytics events.
     */
    private int isSubscribe;


    // doky or google ,coda,payermax
    private String payType;
    /**
     * Purchase last sent for server verification; it is consumed only after that verification
     * reports success.
     */
    private Purchase purchaseInventory;


    /**
     * Set to true only when billing setup finishes successfully.
     */
    boolean iap_is_ok = false;

    /**
     * True when a check follows a fresh purchase, so the activity finishes once the server
     * replies. False when the check comes from an inventory query after a failed purchase, so the
     * screen stays open.
     */
    private boolean isCloseActivity = false;

    /**
     * Posts the delayed reset of isClicked. It is nulled in onDestroy so no further resets are
     * queued after that.
     */
    public Handler uiHandler = new Handler();

    /**
     * Debounce flag read and set by checkClick.
     */
    private boolean isClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsInitViewShowMenu(false);
        setContentView(LayoutIds.my_diamond_vertical_layout);
        // Registration is needed for onEventMainThread to receive EmptyMarkerE; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);
        if (bar != null) {
            bar.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            bar.setTitle("" + getString(StringRes.mine_my_diamond));
        }
        // These extras decide the analytics source label and, in submitBuyPay, the payment
        // channel.
        fromSrc = getIntent().getStringExtra("fromSrc");
        payType = getIntent().getStringExtra("payType");
        SessionAgent.sendTaggedEvent(mContext, "diamondsIntercept", fromSrc);
        tv_my_diamond_count = (TextView) findViewById(ViewIds.tv_my_diamond_count);
        // The balance stays hidden until the first successful config reply fills it in.
        tv_my_diamond_count.setVisibility(View.GONE);
        srl_refresh_view = (RefreshLayout) findViewById(ViewIds.sr_diamond_layout);
        MaterialHeader mHeader = new MaterialHeader(mContext);
        srl_refresh_view.setRefreshHeader(mHeader);
        BallPulseFooter mBallFooter = new BallPulseFooter(mContext);
        srl_refresh_view.setRefreshFooter(mBallFooter);
        srl_refresh_view.setEnableAutoLoadMore(false);
        // Both listeners only close their indicator after 100 ms and reload nothing; pulling is
        // switched off entirely a few lines below.
        srl_refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(100);
            }
        });
        srl_refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(100);
            }
        });
        recycler_view = (RecyclerView) findViewById(ViewIds.recycler_view_diamond);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (diamondAdapter == null) {
            diamondAdapter = new DiamondVerticaAdapter(this);
        }
        recycler_view.setAdapter(diamondAdapter);
        srl_refresh_view.setEnableRefresh(false);
        srl_refresh_view.setEnableLoadMore(false);
        // Null packages are ignored. Otherwise the package and its amount are remembered and the
        // pay-options request starts; checkout continues from onSuccess or onFailure for
        // /pay/paySelect.
        diamondAdapter.setOnItemClickListener(new DiamondAdapter.ItemClickListener() {
            @Override
            public void onClickItem(ServiceConfig serviceConfig) {

                if (serviceConfig == null) {
                    return;
                }
                currentConfig = serviceConfig;
                serviceAmount = currentConfig.getAmount();
                getSecondLevelConfig();
            }
        });
        // Billing setup is asynchronous and runs alongside the config request; a purchase launched
        // before setup completes fails inside toBuyGooglepay's catch.
        initGooglePlay();
        getDiamondConfig();
    }

    @Override
    protected void onDestroy() {
        // Disposing the helper and nulling mHelper makes the purchase listener and
        // onActivityResult return early if they fire after destruction. Dispose errors are only
        // printed.
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler = null;
        }
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHelper = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. This activity's own successful Google check also
     * posts this event, so the balance refreshes. Because the list is already filled, only the
     * count changes.
     */
    public void onEventMainThread(EmptyMarkerE event) {
        if (event != null) {

            getDiamondConfig();
        }
    }

    private void getDiamondConfig() {
        // The reply arrives in onSuccess under the "/pay/getServiceConfig" path, with this
        // activity as the callback.
        ServiceConfigRequest request = new ServiceConfigRequest(2);
        ApiClient.getInstance().getServiceConfig(request, ServiceConfigResponse.class, this);
    }

    @Override
    public void onFailure(String reqId, Throwable error, int statusCode, String msg) {
        // Any failed request closes the dialog and shows the server message when it is not blank.
        dismissLoadingDialog();
        if (!InputUtils.isBlankText(msg)) {
            AppUtils.showShortToast(msg);
        }
        // A failed pay-options request still continues checkout: the price is computed with the
        // previous redWrapPrice and the order is submitted.
        if ("/pay/paySelect".equals(reqId)) {
            payMode = 1;
            setPayModeState();
        }
    }

    @Override
    public void onResponeStart(String reqId) {
        // Only the config (first time), Doky, pay-options, Coda and Payermax requests show a
        // dialog. The Google order and Google check requests start without one.
        if ("/pay/getServiceConfig".equals(reqId) && initFrist) {
            showLoadingDialog("");
            initFrist = false;
        } else if ("/pay/submitDokyPay".equals(reqId)) {
            showLoadingDialog("");
        } else if ("/pay/paySelect".equals(reqId)) {
            showLoadingDialog("");
        } else if ("/pay/submitCodapay".equals(reqId) || "/pay/submitPayermax".equals(reqId)) {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = this.getLoadingDialog();
        // Backing out of the dialog cancels all pending requests through cancelAll2, so no
        // callback continues the checkout.
        if (loadingDialog != null) {// 添加取消加载框的
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {// 取消加载框时取消网络请求
                    ApiClient.getInstance().cancelAll2();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String reqId, Object chatResponseBody) {
        // The dialog is dismissed before branching, so every successful reply closes it whichever
        // path it belongs to.
        dismissLoadingDialog();
        if ("/pay/getServiceConfig".equals(reqId)) {
            if (chatResponseBody != null && chatResponseBody instanceof ServiceConfigResponse) {
                ServiceConfigResponse obj = (ServiceConfigResponse) chatResponseBody;
                if (obj != null) {
                    if (obj.getIsSucceed() == 1) {
                        tv_my_diamond_count.setText("" + obj.getUsableCount());
                        tv_my_diamond_count.setVisibility(View.VISIBLE);
                        // The list is filled only once. Later config replies, such as those after
                        // a payment, update only the count.
                        if (diamondAdapter.getItemCount() > 0) {
                            return;
                        }
                        List<ServiceConfig> dList = obj.getConfigViews();
                        // A missing or empty package list hides the list instead of showing an
                        // empty one.
                        if (dList == null || dList.size() == 0) {
                            recycler_view.setVisibility(View.GONE);
                            return;
                        }
                        diamondAdapter.clearData();
                        this.serviceConfigList = dList;

                        diamondAdapter.setData(this.serviceConfigList);
                        diamondAdapter.notifyDataSetChanged();

                        recycler_view.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showShortToast(obj.getMsg());
                    }
                }
            }
        } else if ("/pay/paySelect".equals(reqId)) {

            if (chatResponseBody instanceof PaySecondLevelResponse) {
                PaySecondLevelResponse selectObj = (PaySecondLevelResponse) chatResponseBody;
                if (selectObj != null) {
                    if (selectObj.getIsSucceed() == 1) {
                        // The discount is taken only from a successful reply. A nonzero default
                        // pay type is applied either way, and pricing and submission always
                        // follow.
                        redWrapPrice = selectObj.getRedWrapCutPrice();
                    }
                    if (selectObj.getDefaultPayType() != 0) {
                        payMode = selectObj.getDefaultPayType();
                    }
                    setPayModeState();
                }
            }
        } else if ("/pay/createGooglePayOrder".equals(reqId)) {
            if (chatResponseBody instanceof GoogleOrderResponse) {
                GoogleOrderResponse orderResponse = (GoogleOrderResponse) chatResponseBody;
                if (orderResponse != null) {
                    int isSucceed = orderResponse.getIsSucceed();
                    String msg = orderResponse.getMsg();
                    if (isSucceed == 1) {
                        // The server's product and order ids replace the local ones. The order id
                        // travels as the billing payload and later pairs the receipt with this
                        // order in checkPurchase.
                        purchaseId = orderResponse.getProductId();
                        publicOrderId = orderResponse.getOrderId();
                        if (!InputUtils.isBlankText(purchaseId)) {
                            // The order analytics event is logged right after the billing flow is
                            // launched, whether or not the user completes it.
                            toBuyGooglepay(purchaseId, publicOrderId);
                            if (isSubscribe == 1) {
                                FaceBookEventUtil.getInstance().logSubscribe_orderEvent(purchaseId);
                            } else {
                                FaceBookEventUtil.getInstance().logPurchase_orderEvent(purchaseId);
                            }
                        }
                    } else {
                        AppUtils.showShortToast(msg);
                    }
                }
            }
        } else if ("/pay/submitDokyPay".equals(reqId)) {

            if (chatResponseBody instanceof CardPayOrderResponse) {
                CardPayOrderResponse payOrderResponse = (CardPayOrderResponse) chatResponseBody;
                if (payOrderResponse != null) {
                    int isSucceed = payOrderResponse.getIsSucceed();
                    String msg = payOrderResponse.getMsg();
                    if (isSucceed == 1) {
                        if (isSubscribe == 1) {
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        } else {
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }

                        // openType 1 opens the pay URL in a web view. openType 2 prefers the
                        // installed wallet app and falls back to the web view. Any other value
                        // does nothing and the screen stays open.
                        if (payOrderResponse.getOpenType() == 1) {
                            startDokyWebViewPay(payOrderResponse.getPayUrl());
                        } else if (payOrderResponse.getOpenType() == 2) {
                            if (hasDokyWallet() == 1) {
                                // The wallet receives totalPrice, the discounted amount from
                                // setPayModeState, not the package's listed amount.
                                startDokyWallet(totalPrice, payOrderResponse.getOrderid(),
                                        payOrderResponse.getTxnToken(), payOrderResponse.getMid());
                            } else {
                                startDokyWebViewPay(payOrderResponse.getPayUrl());
                            }
                        }
                    } else {
                        AppUtils.showShortToast(msg);
                    }
                }
            }
        } else if ("/pay/submitCodapay".equals(reqId) || "/pay/submitPayermax".equals(reqId)) {
            // Coda and Payermax replies are handled exactly like Doky replies, including the same
            // analytics events and the wallet or web-view choice.
            if (chatResponseBody instanceof CardPayOrderResponse) {
                CardPayOrderResponse payOrderResponse = (CardPayOrderResponse) chatResponseBody;
                if (payOrderResponse != null) {
                    int isSucceed = payOrderResponse.getIsSucceed();
                    String msg = payOrderResponse.getMsg();
                    if (isSucceed == 1) {
                        if (isSubscribe == 1) {
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        } else {
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }

                        if (payOrderResponse.getOpenType() == 1) {
                            startDokyWebViewPay(payOrderResponse.getPayUrl());
                        } else if (payOrderResponse.getOpenType() == 2) {
                            if (hasDokyWallet() == 1) {
                                startDokyWallet(totalPrice, payOrderResponse.getOrderid(),
                                        payOrderResponse.getTxnToken(), payOrderResponse.getMid());
                            } else {
                                startDokyWebViewPay(payOrderResponse.getPayUrl());
                            }
                        }
                    } else {
                        AppUtils.showShortToast(msg);
                    }
                }
            }
        } else if ("/pay/checkGooglePayOrder".equals(reqId)) {
            if (chatResponseBody instanceof GoogleCallbackResponse) {
                GoogleCallbackResponse callbackResponse = (GoogleCallbackResponse) chatResponseBody;
                if (callbackResponse != null) {
                    // On success, the EmptyMarkerE tells listeners, this activity included, that a
                    // payment went through. The verified purchase is then consumed so it can be
                    // bought again.
                    if (callbackResponse.getIsSucceed() == 1) {
                        // 发送付费通知
                        EventBus.getDefault().post(new EmptyMarkerE());
                        consumeProductAsync(purchaseInventory);
                    }
                    // Closing depends only on isCloseActivity and not on the check result, so a
                    // fresh purchase closes the screen even when verification fails.
                    if (isCloseActivity) {
                        publicOrderId = "";
                        closeActivty();
                    }
                }
            }
        }
    }

    private void closeActivty() {
        this.finish();
    }

    @Override
    public void onLoading(String reqId, long size, long now) {
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 支付相关
     */

    private void getSecondLevelConfig() {

        // Without a selected package nothing is sent and checkout does not start.
        if (currentConfig != null) {
            PaySecondLevelRequest request = new PaySecondLevelRequest(currentConfig.getServiceId());
            ApiClient.getInstance().paySelect(request, PaySecondLevelResponse.class, this);
        }
    }

    private void setPayModeState() {
        // The discount applies only when it is positive and the package amount is at least 390.
        // For example, amount 500 with discount 100 gives 400, while amount 300 with discount 100
        // stays 300. Amount 390 with discount 500 gives -110, which is clamped to 0 below.
        totalPrice = 0;
        if (redWrapPrice > 0 && serviceAmount >= 390) {
            totalPrice = serviceAmount - redWrapPrice;
        } else {
            totalPrice = serviceAmount;
        }
        if (totalPrice < 0) {
            totalPrice = 0;
        }
        // Pricing always leads straight into order submission for the selected package.
        submitBuyPay(this.currentConfig);
    }


    private void submitBuyPay(ServiceConfig item) {
        // A repeat submission within 500 ms of the previous one is dropped, as is a null package.
        if (!checkClick() || item == null) {
            return;
        }
        isSubscribe = item.getIsSubscribe();
        purchaseId = item.getProductId();
        // payType comes from the intent extra and is compared directly, so it must be present.
        // Each named channel picks its own request; any other value goes to Payermax.
        if (payType.equals("ptm")) {
            payMode = 0;
            payOrderDoky(item.getServiceId(), hasDokyWallet());
        } else if (payType.equals("google")) {
            payMode = 1;
            payOrderGoogle(item.getProductId());
        } else if (payType.equals("coda")) {
            payMode = 2;
            payOrderCoda(item.getServiceId(), hasDokyWallet());
        } else {
            payMode = 3;
            // This uses currentConfig rather than item; setPayModeState passes currentConfig here,
            // so both refer to the same package.
            payOrderPayermax(currentConfig.getServiceId(), hasDokyWallet());
        }

        // The source label is "vip" for fromSrc "1", "diamond" for "2", and empty otherwise.
        AnalyticsHelper.trackEvent(mContext, "Client_Confirm_Payment", "Source", "1".equals(fromSrc) ? "vip"
                : "2".equals(fromSrc) ? "diamond" : "");
    }

    /**
     * 支付
     */
    //Doky 支付
    private void startDokyWallet(double billAmt, String orderId, String txnTolkenStr, String mid) {
        // The wallet launch needs the order id, token and mid. If any is blank, a toast is shown
        // and nothing opens.
        if (InputUtils.isBlankText(orderId) || InputUtils.isBlankText(txnTolkenStr) || InputUtils.isBlankText(mid)) {
            AppUtils.showShortToast("Failed to pay the order");
            return;
        }

        try {
            Intent paytm = new Intent();
            Bundle bundle = new Bundle();
            bundle.putDouble("nativeSdkForMerchantAmount", billAmt);
            bundle.putString("orderid", orderId);
            bundle.putString("txnToken", txnTolkenStr);
            bundle.putString("mid", mid);
            // An explicit intent targets the wallet app's entry activity and passes the amount and
            // order details in a "bill" bundle. The activity finishes only when the launch
            // succeeds; ActivityNotFoundException is swallowed and the screen stays open.
            paytm.setComponent(new ComponentName("net.one97.paytm",
                    "net.one97.paytm.AJRJarvisSplash"));
            paytm.putExtra("paymentmode", 2);
            paytm.putExtra("bill", bundle);
            startActivity(paytm);
            closeActivty();
        } catch (android.content.ActivityNotFoundException e) {

        }
    }

    // 跳转到H5支付页面
    private void startDokyWebViewPay(String payUrl) {
        // A blank URL does nothing. Otherwise the in-app payment web view opens with the fixed
        // "-2" argument and this screen closes.
        if (!InputUtils.isBlankText(payUrl)) {
            AppLog.infoWithTag("Test", "payUrl:" + payUrl);
            startPayWebView(payUrl, "-2");
            closeActivty();
        }
    }

    /**
     * googlePlay 支付处理
     */

    private IabHelper mHelper;

    /**
     * The consume result is not acted on; the balance refresh relies on the EmptyMarkerE posted
     * before consuming.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        }
    };

    private void initGooglePlay() {
        // IabHelper is built with this activity and a fixed string, and debug logging follows
        // AppLog.enabled.
        mHelper = new IabHelper(this,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg0UkG3iCJ6RTwAZIAVUljh2A9dmDOPfjI3yUduFECXsm3uGXuo2B7MdP3Dmr/nlDYxdVO/B6mbSoeFUEwmPulnMsll90rqBZnyACK73LAtP8rG7nw2Ujb+nw2mNGZwiqHyWGtgOnGY3jAecN+pBen+71donWaLxgCwBJX7H6UUu6nqZFd1HX+7UqePL/k2tYX1VWO+eaY/KCfhCuYQQ4jgfzJUmbp///H0IBzybhgYKBuSW0xJj4oE2+l3oegh9hrwbu7X55IzrnZYOvx/dAZQZWCdeifodZr9D7l4y/dOsd9AnYCVfghND0FlPh+TaemaVBntWgz4LGTLKllpLpLwIDAQAB");
        mHelper.enableDebugLogging(AppLog.enabled);
        // The setup callback is asynchronous. Failure only logs, and success sets iap_is_ok.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                AppLog.infoWithTag("Test", "初始化完成.");
                if (!result.isSuccess()) {
                    AppLog.infoWithTag("Test", "GooglePlay初始化失败 " + result);
                    return;
                }
                iap_is_ok = true;
                if (mHelper == null)
                    return;
                AppLog.infoWithTag("Test", "Google支付初始化成功.");
            }
        });
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            AppLog.infoWithTag("Test", "Purchase finished: " + result + ", purchase: " + purchase);
            // After onDestroy has nulled the helper, the result is ignored.
            if (mHelper == null)
                return;
            // On failure, the inventory is queried so that an owned product matching purchaseId is
            // sent for verification without closing the screen.
            if (result.isFailure()) {
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                AppLog.infoWithTag("Test", "Error purchasing: " + result);
                return;
            } else {
                // A successful purchase logs a USD pay event using the package's USD amount. It
                // then goes to server verification with isCloseActivity set, so the screen closes
                // when the reply arrives.
                if (isSubscribe == 1) {
                    FaceBookEventUtil.getInstance().logSubscribe_payEvent(
                            purchaseId, "USD", currentConfig.getUsdAmount());
                } else {
                    FaceBookEventUtil.getInstance().logPurchase_payEvent(
                            purchaseId, "USD", currentConfig.getUsdAmount());
                }

            }

            int isSubscribe = MyDiamondVerticalActivity.this.isSubscribe;

            AppLog.infoWithTag("Test", "购买完成.");
            // 到服务器校验订单
            isCloseActivity = true;
            checkPurchase(purchase);

            return;
        }
    };

    private void toBuyGooglepay(String productID, String orderid) {
        AppLog.infoWithTag("Test", "开始购买:" + productID);
        try {
            // Subscriptions and one-time products use different billing flows. Both pass
            // RC_REQUEST, the shared purchase listener and the server order id as payload. Any
            // exception, including a helper that is not ready, shows a toast.
            if (isSubscribe == 1) {
                mHelper.launchSubscriptionPurchaseFlow(this, productID, RC_REQUEST, mPurchaseFinishedListener, orderid);
            } else {
                mHelper.launchPurchaseFlow(this, productID, RC_REQUEST, mPurchaseFinishedListener, orderid);
            }
        } catch (Exception e) {
            AppUtils.showShortToast(getString(StringRes.str_google_a));
        }
    }

    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            AppLog.infoWithTag("Test", "Query inventory finished.");
            // A failed query only logs.
            if (result.isFailure()) {
                AppLog.infoWithTag("Test", "Failed to query inventory: " + result);
                return;
            }

            // An owned product matching purchaseId is verified with isCloseActivity false, so the
            // screen stays open afterwards.
            if (inv.hasPurchase(purchaseId)) {
                AppLog.infoWithTag("Test", "库存存在用户购买的产品，先去消耗");
                isCloseActivity = false;
                checkPurchase(inv.getPurchase(purchaseId));
            } else {

                AppLog.infoWithTag("Test", "库存不存在,可以购买");

            }
        }
    };

    private void consumeProductAsync(Purchase p) {
        try {
            // Null purchases or a disposed helper are skipped. An asynchronous operation already
            // in progress throws, which is swallowed, so that purchase is left unconsumed.
            if (p != null && mHelper != null) {
                mHelper.consumeAsync(p, mConsumeFinishedListener);
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    private void checkPurchase(Purchase purchase) {
        // Verification needs both the purchase and the server order id; otherwise nothing is sent.
        if (purchase == null || InputUtils.isBlankText(publicOrderId)) {
            return;
        }
        // The purchase is kept so the success branch of onSuccess can consume it after the server
        // accepts it.
        purchaseInventory = purchase;
        GoogleCallbackRequest request = new GoogleCallbackRequest(publicOrderId,
                purchase.getOriginalJson(), purchase.getSignature());
        ApiClient.getInstance().checkGooglePayOrder(request, GoogleCallbackResponse.class, this);
    }

    /**
     * The same request code is passed to the billing launch and matched in onActivityResult.
     */
    static final int RC_REQUEST = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After onDestroy nothing is forwarded.
        if (mHelper == null)
            return;
        // The helper receives the billing result first and reports it through
        // mPurchaseFinishedListener; any exception here is only printed.
        try {
            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }

            if (requestCode == RC_REQUEST && data != null) {
                // 支付返回结果
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                // The purchase JSON is parsed only for RESULT_OK; a parse error is printed and
                // ignored.
                if (resultCode == RESULT_OK) {
                    try {
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 支付渠道
     */
    private void payOrderDoky(String serviceId, int install) {
        // The install flag from hasDokyWallet (1 or 0) is sent with the service id.
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, install);
        ApiClient.getInstance().submitDokyPay(request, CardPayOrderResponse.class, this);

    }

    private void payOrderGoogle(String productId) {
        // Only the product id is sent; the reply supplies the order id used as billing payload.
        GoogleOrderRequest request = new GoogleOrderRequest(productId);
        ApiClient.getInstance().createGooglePayOrder(request, GoogleOrderResponse.class, this);
    }

    private void payOrderCoda(String serviceId, int install) {
        // Coda and Payermax use the same request shape as Doky and differ only in the endpoint
        // called.
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, install);
        ApiClient.getInstance().submitCodapay(request, CardPayOrderResponse.class, this);
    }

    private void payOrderPayermax(String serviceId, int install) {
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, install);
        ApiClient.getInstance().submitPayermax(request, CardPayOrderResponse.class, this);
    }

    public int hasDokyWallet() {
        PackageInfo info = null;
        try {
            // The package lookup throws when the wallet app is not installed. The exception is
            // swallowed, info stays null and the method returns 0; an installed app gives 1. The
            // result is an int because it is sent in order requests.
            info = mContext.getPackageManager().getPackageInfo("net.one97.paytm", 0);
        } catch (Exception e) {

        }
        if (info == null) {
            return 0;
        }
        return 1;
    }

    /**
     * 限定用户一快速度只能点击一次
     */
    protected boolean checkClick() {
        // Each call returns the inverse of the previous flag, sets the flag and schedules a reset
        // 500 ms later. For example, calls at 0 ms and 300 ms return true then false, with resets
        // at 500 ms and 800 ms. After onDestroy no reset is scheduled, so the flag stays set.
        boolean isFastClick = isClicked;
        isClicked = true;
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isClicked = false;
                }

            }, 500);
        }
        return isFastClick ? false : true;
    }
}
