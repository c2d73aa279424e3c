/*
 * Runs the checkout page for one service, either a VIP membership or a diamond pack, passed in as
 * a ServiceConfig extra. On start it reads which payment rows the app config enables, picks a
 * default mode, starts Google Play billing setup and asks the server for a coupon and default pay
 * type; that reply or its failure draws the first price. The buy button creates a server order for
 * the selected mode, and each ApiClient reply returns through the HttpCallback methods, routed by
 * URL path. Google purchases are then verified by the server and consumed, while other modes open
 * a web page or wallet app and close this page.
 */
package com.ixtelin.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import agent.core.SessionAgent;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.AppConfig;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.model.PayUrlCfg;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.model.request.CardPayOrderRequest;
import com.ixtelin.model.request.GoogleCallbackRequest;
import com.ixtelin.model.request.GoogleOrderRequest;
import com.ixtelin.model.request.PaySecondLevelRequest;
import com.ixtelin.model.response.CardPayOrderResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GoogleCallbackResponse;
import com.ixtelin.model.response.GoogleOrderResponse;
import com.ixtelin.model.response.PaySecondLevelResponse;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.third.googleplay.IabHelper;
import com.ixtelin.third.googleplay.IabResult;
import com.ixtelin.third.googleplay.Inventory;
import com.ixtelin.third.googleplay.Purchase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.AnalyticsHelper;
import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HttpCallback for every request it sends, so onResponeStart, onSuccess and onFailure
 * must tell replies apart by the URL path string; adding a new request means adding a branch keyed
 * on its path in each of those methods that should react.
 */
public class BuySecondLevelActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {
    /**
     * Request code for the billing flow. toBuyGooglepay and onActivityResult use the literal 1001
     * rather than this constant, so all three must stay equal for a purchase result to be
     * recognised.
     */
    static final int RC_REQUEST = 1001;
    /**
     * Only forwarded as the tag value of the "payPageIntercept" session event in onCreate.
     */
    private String fromSrc;
    // 1表示vip会员页，2表示钻石页
    private String fromVipSrc;
    private ImageView iv_card_icon;
    private TextView tv_card_service_title;
    private TextView tv_card_service_desc;
    private TextView tv_card_open_desc;
    private TextView tv_card_title;
    private TextView tv_card_desc;
    private RelativeLayout ll_pay_select_doky;
    private RelativeLayout ll_pay_select_google;
    private RelativeLayout ll_pay_select_payer;
    private RelativeLayout ll_pay_select_Coda;
    private TextView tv_pay_select_buy;
    private TextView tv_agreement;
    private ImageView iv_pay_doky_select;
    private ImageView iv_pay_coda_selec;
    private ImageView iv_pay_google_select;
    private ImageView iv_pay_payer_selec;
    private TextView tv_redwrap_price;
    private TextView tv_total_price;
    private RelativeLayout rv_top_card_layout;
    /**
     * 0 Doky支付，1 Google支付，2 Coda支付，3 Payermax支付
     */
    private int payMode = 0;
    /**
     * Coupon deduction taken from a successful paySelect reply; stays 0 when the reply fails or
     * reports no success, which hides the coupon line.
     */
    private double redWrapPrice = 0;
    /**
     * Recomputed by each setPayModeState call and also used as the amount handed to the wallet app
     * in startDokyWallet, so the wallet sees whatever price was last rendered.
     */
    private double totalPrice = 0;
    private ServiceConfig currentConfig;
    /**
     * Read from the config in onCreate; if getAmount throws it stays 0, which makes the rendered
     * total 0 as well.
     */
    private double serviceAmount;
    /**
     * Defaults to -1 when the extra is absent; only the value 1 switches the buy button to the
     * renew label.
     */
    private int renewFlag;
    //********************谷歌支付****************************
    private IabHelper mHelper;
    /**
     * 1 selects the subscription purchase flow and the subscribe variants of the FaceBookEventUtil
     * events; any other value is treated as a one-time purchase. Set in onCreate and refreshed on
     * each buy click.
     */
    private int isSubscribe;
    public Handler uiHandler = new Handler();
    /**
     * Debounce flag owned by checkClick; true for 500 ms after any accepted or rejected click.
     */
    private boolean isClicked = false;
    boolean iap_is_ok = false;
    /**
     * Starts with a default product id, is replaced by the config's product id on each buy click
     * and again by the product id the server returns when a Google order is created. The inventory
     * listener looks up this id, so it must hold the product of the current order.
     */
    private String purchaseId = "tryst_vip_1month";
    /**
     * Server order id from createGooglePayOrder. checkPurchase sends nothing while this is blank,
     * and it is reset to empty after a verified fresh purchase closes the page.
     */
    private String publicOrderId = "";
    /**
     * Purchase most recently sent to the server for verification; kept so it can be consumed once
     * the server confirms it.
     */
    private Purchase purchaseInventory;
    /**
     * True when the check in progress follows a fresh purchase, so the page closes after the
     * server answers; false when re-checking an item found in inventory after a failed purchase,
     * so the user stays here.
     */
    private boolean isCloseActivity = false;
    /**
     * hasDoky, hasCoda, hasPayer and showServiceDesc come from PayUrlCfg in onCreate; only the
     * value 1 enables the matching row or price text, and they stay 0 when no config is loaded.
     */
    private int hasDoky;
    private int hasCoda;
    private int hasPayer;
    private int showServiceDesc;

    /**
     * Sends the purchase's original JSON and signature together with the server order id; the
     * answer arrives in onSuccess under "/pay/checkGooglePayOrder". A null purchase or a blank
     * order id means no order was created in this page, so nothing is sent and purchaseInventory
     * is left unchanged.
     */
    private void checkPurchase(Purchase purchaseInventory) {
        if (purchaseInventory == null || InputUtils.isBlankText(publicOrderId)) {
            return;
        }
        this.purchaseInventory = purchaseInventory;
        GoogleCallbackRequest request = new GoogleCallbackRequest(publicOrderId, purchaseInventory.getOriginalJson(),
                purchaseInventory.getSignature());
        ApiClient.getInstance().checkGooglePayOrder(request, GoogleCallbackResponse.class, this);
    }

    private void closeActivty() {
        finish();
    }

    /**
     * Listener that's called when we finish querying the items and subscriptions we own
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            AppLog.infoWithTag("Test", "Query inventory finished.");
            if (result.isFailure()) {
                AppLog.infoWithTag("Test", "Failed to query inventory: " + result);
                return;
            }
            if (inventory.hasPurchase(purchaseId)) {
                AppLog.infoWithTag("Test", "库存存在用户购买的产品，先去消耗");
                isCloseActivity = false;
                checkPurchase(inventory.getPurchase(purchaseId));
            } else {
                AppLog.infoWithTag("Test", "库存不存在,可以购买");
            }
        }
    };
    // ************************************google play支付*******************
    private void consumeProductAsync(Purchase purchase) {
        try {
            if (purchase != null && mHelper != null) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        } catch (IabHelper.IabAsyncInProgressException ignore) {
        }
    }

    private boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * 购买产品回调
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            AppLog.infoWithTag("Test", "Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null) {
                return;
            }
            if (result.isFailure()) {
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                AppLog.infoWithTag("Test", "Error purchasing: " + result);
                return;
            }
            if (isSubscribe == 1) {
                FaceBookEventUtil.getInstance().logSubscribe_payEvent(purchaseId, "USD",
                        currentConfig.getUsdAmount());
            } else {
                FaceBookEventUtil.getInstance().logPurchase_payEvent(purchaseId, "USD",
                        currentConfig.getUsdAmount());
            }
            AppLog.infoWithTag("Test", "购买完成.");
            isCloseActivity = true;
            checkPurchase(purchase);
        }
    };

    /**
     * Called when consumption is complete
     * 消耗完成
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {

        }
    };

    /**
     * Creates the billing helper and starts its asynchronous setup. Purchase flows launched before
     * setup finishes fail inside toBuyGooglepay and show a toast instead of crashing.
     */
    private void initGooglePlay() {

        String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(AppLog.enabled);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                AppLog.infoWithTag("Test", "初始化完成.");
                if (!result.isSuccess()) {
                    // There was a problem.
                    AppLog.infoWithTag("Test", "GooglePlay初始化失败 " + result);
                    return;

                }
                iap_is_ok = true;
                if (mHelper == null) {
                    return;
                }
                AppLog.infoWithTag("Test", "Google支付初始化成功.");
            }
        });
    }

    /**
     * Asks the server for the coupon and default pay type for this service. Until this answers,
     * payment rows, total and button text are not drawn, because setPayModeState is only reached
     * from its success or failure handlers.
     */
    private void getSecondLevelConfig() {
        if (currentConfig != null) {
            PaySecondLevelRequest request = new PaySecondLevelRequest(currentConfig.getServiceId());
            ApiClient.getInstance().paySelect(request, PaySecondLevelResponse.class, this);
        }
    }

    /**
     * Returns true when the click may proceed and false for a repeat. Every call, accepted or not,
     * posts a reset 500 ms later. Example: click at 0 ms returns true, click at 200 ms returns
     * false and posts another reset, the reset from 0 ms clears the flag at 500 ms, so a click at
     * 600 ms returns true again.
     */
    protected boolean checkClick() {
        boolean isRepeat = isClicked;
        isClicked = true;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 500);
        // isRepeat held the flag from before this click, so its negation means "no click was
        // pending".
        isRepeat = !isRepeat;
        return isRepeat;
    }

    /**
     * Shares the debounce window with the pay-row clicks, so pressing buy within 500 ms of
     * choosing a row is ignored. isSubscribe and purchaseId are refreshed before the order call
     * because onSuccess logs events with them. Any payMode other than 0, 1 or 2 is sent down the
     * Payermax path, matching setState.
     */
    private void submitBuyPay() {
        if (!checkClick()) {
            return;
        }
        if (currentConfig != null) {
            isSubscribe = currentConfig.getIsSubscribe();
            purchaseId = currentConfig.getProductId();
            if (payMode == 0) {
                // Doky支付
                payOrderDoky(currentConfig.getServiceId(), hasDokyWallet());
            } else if (payMode == 1) {
                // 谷歌支付
                payOrderGoogle(currentConfig.getProductId());
            } else if (payMode == 2) {
                // coda 支付
                payOrderCoda(currentConfig.getServiceId(), hasDokyWallet());
            } else {
                // payermax
                payOrderPayermax(currentConfig.getServiceId(), hasDokyWallet());
            }
        }
    }

    /**
     * The Doky, Coda and Payermax orders use the same request body with the service id and the
     * wallet-installed flag; only the endpoint differs, and each reply is handled in onSuccess.
     */
    private void payOrderDoky(String serviceId, int hasDokyWallet) {
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitDokyPay(request, CardPayOrderResponse.class, this);
    }

    private void payOrderGoogle(String productId) {
        GoogleOrderRequest request = new GoogleOrderRequest(productId);
        ApiClient.getInstance().createGooglePayOrder(request, GoogleOrderResponse.class, this);
    }

    private void payOrderCoda(String serviceId, int hasDokyWallet) {
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitCodapay(request, CardPayOrderResponse.class, this);
    }

    private void payOrderPayermax(String serviceId, int hasDokyWallet) {
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitPayermax(request, CardPayOrderResponse.class, this);
    }

    /**
     * Returns 1 when the package manager finds one specific external app package installed,
     * otherwise 0. Any exception from the lookup counts as not installed.
     */
    public int hasDokyWallet() {
        PackageInfo dokyInfo = null;
        try {
            dokyInfo = mContext.getPackageManager().getPackageInfo("net.one97.paytm", 0);
        } catch (Exception localException){}
        if (dokyInfo == null) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHelper == null) {
            return;
        }
        try {
            // For the billing request code the helper parses the result and calls
            // mPurchaseFinishedListener; the fallback to the base class runs only for results it
            // does not claim.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == 1001) {
                if (data == null) {
                    return;
                }
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                if (resultCode == RESULT_OK) {
                    // 购买成功
                    String productId = "";
                    try {
                        // A null purchaseData makes the JSONObject constructor throw
                        // NullPointerException, which only the outer catch handles.
                        JSONObject jo = new JSONObject(purchaseData);
                        productId = jo.getString("productId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        closeActivty();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.ll_buy_second_level_select_doky) {
            if (!checkClick()) {
                return;
            }
            payMode = 0;
            setPayModeState();
        } else if (viewId == ViewIds.ll_buy_second_level_select_google) {
            if (!checkClick()) {
                return;
            }
            payMode = 1;
            setPayModeState();
        } else if (viewId == ViewIds.ll_buy_second_level_select_coda) {
            if (!checkClick()) {
                return;
            }
            payMode = 2;
            setPayModeState();
        } else if (viewId == ViewIds.ll_buy_second_level_select_payer) {
            if (!checkClick()) {
                return;
            }
            payMode = 3;
            setPayModeState();
        } else if (viewId == ViewIds.tv_buy_second_level_agreement) {
            showWebViewActivity(AppConfig.agreementUrl, getString(StringRes.str_protocol_of_usage));
        } else if (viewId == ViewIds.tv_buy_second_level_select_buy) {
            submitBuyPay();
            String source = "";
            if ("1".equals(fromVipSrc)) {
                source = "vip";
            } else if ("2".equals(fromVipSrc)) {
                source = "diamond";
            }
            AnalyticsHelper.trackEvent(mContext, "Client_Confirm_Payment", "Source", source);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.buy_second_level_layout);

        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
                ViewIds.action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                closeActivty();
            }
        });
        currentConfig = (ServiceConfig) getIntent().getSerializableExtra("config");
        renewFlag = getIntent().getIntExtra("renewFlag", -1);
        fromVipSrc = getIntent().getStringExtra("fromVipSrc");
        fromSrc = getIntent().getStringExtra("fromSrc");
        SessionAgent.sendTaggedEvent(mContext, "payPageIntercept", fromSrc);
        if (currentConfig == null) {
            closeActivty();
            return;
        }
        isSubscribe = currentConfig.getIsSubscribe();
        rv_top_card_layout = (RelativeLayout) findViewById(ViewIds.rv_buy_second_level_top_card);
        iv_card_icon = (ImageView) findViewById(ViewIds.tv_buy_second_level_card_icon);
        tv_card_service_title = (TextView) findViewById(ViewIds.tv_buy_second_level_card_service_title);
        tv_card_service_desc = (TextView) findViewById(ViewIds.tv_buy_second_level_card_service_desc);
        tv_card_open_desc = (TextView) findViewById(ViewIds.tv_buy_second_level_card_open_desc);
        tv_card_title = (TextView) findViewById(ViewIds.tv_buy_second_level_card_title);
        tv_card_desc = (TextView) findViewById(ViewIds.tv_buy_second_level_card_desc);


        ll_pay_select_doky = (RelativeLayout) findViewById(ViewIds.ll_buy_second_level_select_doky);
        ll_pay_select_google = (RelativeLayout) findViewById(ViewIds.ll_buy_second_level_select_google);
        ll_pay_select_Coda = (RelativeLayout) findViewById(ViewIds.ll_buy_second_level_select_coda);
        ll_pay_select_payer = (RelativeLayout) findViewById(ViewIds.ll_buy_second_level_select_payer);

        iv_pay_doky_select = (ImageView) findViewById(ViewIds.iv_buy_second_level_doky_select);
        iv_pay_google_select = (ImageView) findViewById(ViewIds.iv_buy_second_level_google_select);
        iv_pay_coda_selec = (ImageView) findViewById(ViewIds.iv_buy_second_level_coda_select);
        iv_pay_payer_selec = (ImageView) findViewById(ViewIds.iv_buy_second_level_payer_select);

        tv_pay_select_buy = (TextView) findViewById(ViewIds.tv_buy_second_level_select_buy);

        ll_pay_select_doky.setOnClickListener(this);
        ll_pay_select_google.setOnClickListener(this);
        ll_pay_select_Coda.setOnClickListener(this);
        tv_pay_select_buy.setOnClickListener(this);
        ll_pay_select_payer.setOnClickListener(this);


        tv_redwrap_price = (TextView) findViewById(ViewIds.tv_buy_second_level_redwrap_price);
        tv_total_price = (TextView) findViewById(ViewIds.tv_buy_second_level_total_price);
        tv_agreement = (TextView) findViewById(ViewIds.tv_buy_second_level_agreement);
        tv_agreement.setOnClickListener(this);
        // The Google row is always shown; the other three depend on the config flags below.
        ll_pay_select_google.setVisibility(View.VISIBLE);

        // With no config or no PayUrlCfg all flags stay 0, so only the Google row is visible and
        // setButtonType falls back to Google.
        GetConfigInfoResponse config = BCApplication.getInstance().getConfigInfo();
        if (config != null) {
            PayUrlCfg payUrlCfg = config.getPayUrlCfg();
            if (payUrlCfg != null) {
                hasDoky = payUrlCfg.getHasPtmPay();
                hasCoda = payUrlCfg.getHasCodapay();
                hasPayer = payUrlCfg.getHasPayermax();
                showServiceDesc = payUrlCfg.getShowServiceDesc();
            }
        }
        if (1 == hasDoky) {
            ll_pay_select_doky.setVisibility(View.VISIBLE);
        } else {
            ll_pay_select_doky.setVisibility(View.GONE);
        }
        if (1 == hasCoda) {
            ll_pay_select_Coda.setVisibility(View.VISIBLE);
        } else {
            ll_pay_select_Coda.setVisibility(View.GONE);
        }

        if (1 == hasPayer) {
            ll_pay_select_payer.setVisibility(View.VISIBLE);
        } else {
            ll_pay_select_payer.setVisibility(View.GONE);
        }

        setFromVipSrcData(currentConfig);
        setButtonType();
        try {
            serviceAmount = currentConfig.getAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Billing setup is started before the paySelect request, but both finish asynchronously
        // and in no fixed order.
        initGooglePlay();
        getSecondLevelConfig();
    }


    /**
     * Picks the default mode by priority Doky, Coda, Payermax, then Google. Example: hasDoky 0,
     * hasCoda 1, hasPayer 1 gives payMode 2. A non-zero default pay type from paySelect can later
     * replace this choice.
     */
    private void setButtonType() {
        if (1 == hasDoky) {
            payMode = 0;
        } else if (1 == hasCoda) {
            payMode = 2;
        } else if (1 == hasPayer) {
            payMode = 3;
        } else {
            payMode = 1;
        }
    }

    /**
     * "1" draws the VIP card; any other value, including a missing extra, draws the diamond card.
     * Appending "" to the Html.fromHtml result turns the Spanned into a plain String, so the text
     * is shown without its HTML styling.
     */
    private void setFromVipSrcData(ServiceConfig config) {
        if (config == null) {
            return;
        }
        if ("1".equals(fromVipSrc)) {
            // vip页面
            actionBarFragment.setTitle(getString(StringRes.str_member_center_lic) + "");
            iv_card_icon.setBackgroundResource(DrawableIds.buy_second_level_svip_icon);
            tv_card_service_title.setText(Html.fromHtml(config.getServiceDesc()) + "");
            tv_card_service_desc.setText("Have fun chatting, free voice");
            tv_card_open_desc.setBackgroundResource(DrawableIds.buy_second_level_svip_open_bg);
            // A blank recommend description shows "No discount" instead of the "Open to enjoy"
            // line.
            if (InputUtils.isBlankText(config.getRecommendDesc())) {
                tv_card_open_desc.setText("No discount");
            } else {
                tv_card_open_desc.setText("Open to enjoy " + config.getRecommendDesc());
            }

            tv_card_title.setText("Chat Freely");
            rv_top_card_layout.setBackgroundResource(DrawableIds.buy_second_level_svip_top_bg);
            tv_card_service_title.setTextColor(getResources().getColor(ColorRes.color_EED6A2));
            tv_card_service_desc.setTextColor(getResources().getColor(ColorRes.color_EED6A2));
            tv_card_open_desc.setTextColor(getResources().getColor(ColorRes.color_EED6A2));
            tv_card_title.setTextColor(getResources().getColor(ColorRes.color_EED6A2));
            tv_card_desc.setTextColor(getResources().getColor(ColorRes.color_EED6A2));
            tv_card_desc.setVisibility(View.GONE);
        } else {
            // 钻石页面
            actionBarFragment.setTitle("Buy diamond");
            iv_card_icon.setBackgroundResource(DrawableIds.buy_second_level_diamond_icon);
            tv_card_service_title.setText("Buy " + config.getDiamondCount() + " diamond");
            tv_card_service_desc.setText("Have fun chatting, free speech, get closer");
            tv_card_title.setText("Chatting freely");
            tv_card_open_desc.setVisibility(View.GONE);
            tv_card_desc.setVisibility(View.GONE);
            rv_top_card_layout.setBackgroundResource(DrawableIds.buy_second_level_diamond_top_bg);
            tv_card_service_title.setTextColor(getResources().getColor(ColorRes.white));
            tv_card_service_desc.setTextColor(getResources().getColor(ColorRes.white));
            tv_card_title.setTextColor(getResources().getColor(ColorRes.white));
        }
    }

    /**
     * Bound in onCreate and used by setFromVipSrcData to set the page title, so it must be
     * assigned before that call.
     */
    private ActionBarFragment actionBarFragment;

    /**
     * Recomputes the total from serviceAmount and the coupon. The coupon applies only when the
     * service costs at least 390: amount 499 with coupon 50 gives a total of 449.0 and "Coupon is
     * deductible  - ₹50.0"; amount 299 with the same coupon keeps 299.0 and shows the "Coupons
     * over" hint. A coupon larger than the amount would go negative, so the total is clamped to 0.
     */
    private void setPayModeState() {
        totalPrice = 0;
        setState(payMode);
        if (redWrapPrice > 0) {
            tv_redwrap_price.setVisibility(View.VISIBLE);
            if (serviceAmount >= 390) {
                totalPrice = serviceAmount - redWrapPrice;
                tv_redwrap_price.setText("Coupon is deductible  - \u20B9" + redWrapPrice + "");
            } else {
                totalPrice = serviceAmount;
                tv_redwrap_price.setText("Coupons over \u20B9 390");
            }
        } else {
            totalPrice = serviceAmount;
            tv_redwrap_price.setVisibility(View.GONE);
            tv_redwrap_price.setText(Html.fromHtml("No coupons available for deduction"));

        }
        if (totalPrice < 0) {
            totalPrice = 0;
        }
        // Values are appended as raw doubles, so 449 shows as "449.0".
        if (1 == showServiceDesc) {
            tv_total_price.setText("Total：" + "\u20B9 " + totalPrice);
            tv_total_price.setVisibility(View.VISIBLE);
        } else {
            tv_total_price.setVisibility(View.GONE);
        }
        setBottomBtnText(totalPrice);
    }

    /**
     * renewFlag 1 picks the renew label, any other value the get-membership label; the price
     * suffix in full-width parentheses, such as "（₹ 449.0）", appears only when showServiceDesc is
     * 1. Any exception leaves the button text as it was.
     */
    private void setBottomBtnText(double totalPrice) {
        try {
            if (renewFlag == 1) {
                if (1 == showServiceDesc) {
                    tv_pay_select_buy.setText(getString(StringRes.str_renew_vip_membership) + "（" +
                            Html.fromHtml("\u20B9" + " " + totalPrice + "") + "）");
                } else {
                    tv_pay_select_buy.setText(getString(StringRes.str_renew_vip_membership));
                }
            } else {
                if (1 == showServiceDesc) {
                    tv_pay_select_buy.setText(getString(StringRes.str_get_vip_membership) + "（" +
                            Html.fromHtml("\u20B9" + " " + totalPrice + "") + "）");
                } else {
                    tv_pay_select_buy.setText(getString(StringRes.str_get_vip_membership));
                }
            }
            tv_pay_select_buy.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Marks exactly one row as selected with its icon and tinted background and resets the other
     * three to white. Values other than 0, 1 and 2 highlight the Payermax row, the same fallback
     * submitBuyPay uses.
     */
    private void setState(int payMode) {
        if (payMode == 0) {
            iv_pay_doky_select.setBackgroundResource(DrawableIds.buy_selected_icon);
            iv_pay_google_select.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_coda_selec.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_payer_selec.setBackgroundResource(DrawableIds.buy_unselect_icon);

            ll_pay_select_doky.setBackgroundColor(getResources().getColor(ColorRes.default_activity));
            ll_pay_select_google.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_Coda.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_payer.setBackgroundColor(getResources().getColor(ColorRes.white));
        } else if (payMode == 1) {
            iv_pay_google_select.setBackgroundResource(DrawableIds.buy_selected_icon);
            iv_pay_doky_select.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_coda_selec.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_payer_selec.setBackgroundResource(DrawableIds.buy_unselect_icon);

            ll_pay_select_google.setBackgroundColor(getResources().getColor(ColorRes.default_activity));
            ll_pay_select_doky.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_Coda.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_payer.setBackgroundColor(getResources().getColor(ColorRes.white));
        } else if (payMode == 2) {
            iv_pay_coda_selec.setBackgroundResource(DrawableIds.buy_selected_icon);
            iv_pay_doky_select.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_google_select.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_payer_selec.setBackgroundResource(DrawableIds.buy_unselect_icon);

            ll_pay_select_Coda.setBackgroundColor(getResources().getColor(ColorRes.default_activity));
            ll_pay_select_doky.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_google.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_payer.setBackgroundColor(getResources().getColor(ColorRes.white));
        } else {
            iv_pay_payer_selec.setBackgroundResource(DrawableIds.buy_selected_icon);
            iv_pay_coda_selec.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_doky_select.setBackgroundResource(DrawableIds.buy_unselect_icon);
            iv_pay_google_select.setBackgroundResource(DrawableIds.buy_unselect_icon);

            ll_pay_select_payer.setBackgroundColor(getResources().getColor(ColorRes.default_activity));
            ll_pay_select_Coda.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_doky.setBackgroundColor(getResources().getColor(ColorRes.white));
            ll_pay_select_google.setBackgroundColor(getResources().getColor(ColorRes.white));
        }
    }

    @Override
    protected void onDestroy() {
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
    }

    @Override
    public void onFailure(String url, Throwable error, int stateCode, String content) {
        dismissLoadingDialog();
        if (!InputUtils.isBlankText(content)) {
            AppUtils.showShortToast(content);
        }
        if ("/pay/paySelect".equals(url)) {
            // 获取不到服务费，走google支付
            payMode = 1;
            setPayModeState();
        }
    }

    @Override
    public void onLoading(String url, long total, long current) {

    }

    @Override
    public void onResponeStart(String url) {
        if ("/pay/createGooglePayOrder".equals(url)) {
            // 谷歌
            showLoadingDialog("");
        } else if ("/pay/submitDokyPay".equals(url)) {
            showLoadingDialog("");
        } else if ("/pay/submitCodapay".equals(url) || "/pay/submitPayermax".equals(url)) {
            showLoadingDialog("");
        }
        LoadingDialog dialog = getLoadingDialog();
        if (dialog != null) {
            dialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelAll2();
                }
            });
        }
    }

    @Override
    public void onSuccess(String url, Object response) {
        dismissLoadingDialog();
        if ("/pay/paySelect".equals(url)) {
            if (response instanceof PaySecondLevelResponse) {
                PaySecondLevelResponse paySecondLevelResponse = (PaySecondLevelResponse) response;
                if (paySecondLevelResponse != null) {
                    // The coupon is taken only from a successful reply, but the default pay type
                    // and the redraw happen either way. A default type of 0 leaves the locally
                    // chosen mode, so this reply can switch to Google, Coda or Payermax but cannot
                    // force Doky.
                    if (1 == paySecondLevelResponse.getIsSucceed()) {
                        redWrapPrice = paySecondLevelResponse.getRedWrapCutPrice();
                    }
                    if (paySecondLevelResponse.getDefaultPayType() != 0) {
                        payMode = paySecondLevelResponse.getDefaultPayType();
                    }
                    setPayModeState();
                }
            }
        }
        // 创建谷歌订单
        else if ("/pay/createGooglePayOrder".equals(url)) {
            if (response instanceof GoogleOrderResponse) {
                GoogleOrderResponse orderResponse = (GoogleOrderResponse) response;
                if (orderResponse != null) {
                    int isSucceed = orderResponse.getIsSucceed();
                    String msg = orderResponse.getMsg();
                    // The server's product id replaces the configured one, and its order id is
                    // carried into the purchase flow and later into verification. A blank product
                    // id from the server launches nothing and logs nothing; a failed order shows
                    // the server message.
                    if (1 == isSucceed) {
                        purchaseId = orderResponse.getProductId();
                        publicOrderId = orderResponse.getOrderId();
                        if (!InputUtils.isBlankText(purchaseId)) {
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
        }
        // 创建dokyPay订单
        else if ("/pay/submitDokyPay".equals(url)) {
            if (response instanceof CardPayOrderResponse) {
                CardPayOrderResponse orderResponse = (CardPayOrderResponse) response;
                if (orderResponse != null) {
                    int isSucceed = orderResponse.getIsSucceed();
                    String msg = orderResponse.getMsg();
                    // openType 1 opens the pay URL in a web view; 2 launches the wallet app when
                    // installed and falls back to the web view otherwise; any other value does
                    // nothing and leaves the page open.
                    if (1 == isSucceed) {
                        if (isSubscribe == 1) {
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        } else {
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }
                        int openType = orderResponse.getOpenType();
                        // 1表示web打开，2表示唤起doky
                        if (openType == 1) {
                            startDokyWebViewPay(orderResponse.getPayUrl());
                        } else if (openType == 2) {
                            if (hasDokyWallet() == 1) {
                                startDokyWallet(totalPrice, orderResponse.getOrderid(), orderResponse.getTxnToken(),
                                        orderResponse.getMid());
                            } else {
                                startDokyWebViewPay(orderResponse.getPayUrl());
                            }
                        }
                    } else {
                        AppUtils.showShortToast(msg);
                    }
                }
            }
        }
        // codapay
        else if ("/pay/submitCodapay".equals(url) || "/pay/submitPayermax".equals(url)) {
            if (response instanceof CardPayOrderResponse) {
                CardPayOrderResponse orderResponse = (CardPayOrderResponse) response;
                if (orderResponse != null) {
                    int isSucceed = orderResponse.getIsSucceed();
                    String msg = orderResponse.getMsg();
                    if (1 == isSucceed) {
                        if (isSubscribe == 1) {
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        } else {
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }
                        int openType = orderResponse.getOpenType();
                        // 1表示web打开，2表示唤起doky
                        if (openType == 1) {
                            startDokyWebViewPay(orderResponse.getPayUrl());
                        } else if (openType == 2) {
                            if (hasDokyWallet() == 1) {
                                startDokyWallet(totalPrice, orderResponse.getOrderid(), orderResponse.getTxnToken(),
                                        orderResponse.getMid());
                            } else {
                                startDokyWebViewPay(orderResponse.getPayUrl());
                            }
                        }
                    } else {
                        AppUtils.showShortToast(msg);
                    }
                }
            }
        }
        // 谷歌pay后台确认
        else if ("/pay/checkGooglePayOrder".equals(url)) {
            if (response instanceof GoogleCallbackResponse) {
                GoogleCallbackResponse orderResponse = (GoogleCallbackResponse) response;
                if (orderResponse != null) {
                    if (orderResponse.getIsSucceed() == 1) {
                        EmptyMarkerE eventEntity = new EmptyMarkerE();
                        EventBus.getDefault().post(eventEntity);
                        consumeProductAsync(purchaseInventory);
                    }
                    if (isCloseActivity) {
                        publicOrderId = "";
                        closeActivty();
                    }
                }
            }
        }
    }

    /**
     * Opens the doky pay url in a web view and closes this page.
     *
     * @param dokyPayUrl
     */
    private void startDokyWebViewPay(String dokyPayUrl) {
        if (InputUtils.isBlankText(dokyPayUrl)) {
            return;
        }
        AppLog.infoWithTag("Test", "payUrl:" + dokyPayUrl);
        startPayWebView(dokyPayUrl, "-2");
        closeActivty();
    }

    /**
     * All three of order id, txnToken and mid are required, otherwise a failure toast is shown.
     * The amount, ids and token are packed into a "bill" bundle on an explicit intent to the
     * wallet app's component. The page closes only if the launch succeeded; if that component
     * cannot be found the exception is dropped and the user stays on this page.
     */
    private void startDokyWallet(double paytmAmount1, String orderid, String txnToken, String mid) {
        if (InputUtils.isBlankText(orderid) || InputUtils.isBlankText(txnToken) || InputUtils.isBlankText(mid)) {
            AppUtils.showShortToast("Failed to pay the order");
            return;
        }
        try {
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putDouble("nativeSdkForMerchantAmount", paytmAmount1);
            localBundle.putString("orderid", orderid);
            localBundle.putString("txnToken", txnToken);
            localBundle.putString("mid", mid);
            localIntent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
            localIntent.putExtra("paymentmode", 2);
            localIntent.putExtra("bill", localBundle);
            startActivity(localIntent);
            closeActivty();
        } catch (ActivityNotFoundException ex){

        }
    }

    /**
     * isSubscribe picks the subscription or one-time flow; the server order id is passed as the
     * flow's extra data, and the result returns through mPurchaseFinishedListener via
     * onActivityResult with request code 1001. Any exception, including one from a helper that
     * failed setup, becomes a toast and no purchase starts.
     */
    private void toBuyGooglepay(String sku, String orderId) {
        AppLog.infoWithTag("Test", "开始购买:" + sku + "   " + isSubscribe);
        int requestCode = 1001;
        try {
            if (isSubscribe == 1) {
                mHelper.launchSubscriptionPurchaseFlow(this, sku, requestCode,
                        mPurchaseFinishedListener, orderId);
            } else {
                mHelper.launchPurchaseFlow(this, sku, requestCode,
                        mPurchaseFinishedListener, orderId);
            }
        } catch (Exception e) {
            AppUtils.showShortToast(getString(StringRes.str_google_a));
        }
    }
}
