/*
 * A lazily created singleton that sends named analytics events to the Facebook App Events logger
 * and, for most of them, mirrors the same event to AnalyticsTracker. The first getInstance call
 * creates the shared logger and activates the app, so every log method is reached through
 * getInstance. Order and pay events carry the order number under the key purchaseId. Pay events
 * add currency and revenue and also log the generic pay_success event.
 */
package com.ixtelin.third.fackbook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.ixtelin.BCApplication;
import com.ixtelin.firebase.AnalyticsTracker;

/**
 * fackbook 统计工具<br>
 * <p>
 * 使用方法如下 FaceBookEventUtil.getInstance().[需要使用的方法] <br>
 * <p>
 * 需要使用的方法 <br>
 * 统计用户注册 ——> FaceBookEventUtil.getInstance().logApp_regEvent() <br>
 * 统计用户登录  ——> FaceBookEventUtil.getInstance().logApp_loginEvent()<br>
 * fackbook 登录统计用户  ——> FaceBookEventUtil.getInstance().logApp_fb_loginEvent()<br>
 * google 购买成功后线上订单号统计 ——> FaceBookEventUtil.getInstance().logPurchase_orderEvent("googleOrder_no")<br>
 * google 订阅成功后线上订单号统计 ——> FaceBookEventUtil.getInstance().logSubscribe_orderEvent("googleOrder")<br>
 * doky 购买成功后线上订单号统计 ——> FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent("dokyOrder_no")<br>
 * doky 订阅成功后线上订单号统计 ——> FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent("dokyOrder")<br>
 * google 成功付费时（最终成功）时间统计 ——> FaceBookEventUtil.getInstance().logPay_SuccessEvent() <br>
 * doky 成功付费时间 ——> FaceBookEventUtil.getInstance().logDokyPay_successEvent()<br>
 * google 单次购买付费统计 ——> FaceBookEventUtil.getInstance().logPurchase_payEvent(googleOrder_no, "USD", google返回价格) <br>
 * google 套餐购买付费统计 ——> FaceBookEventUtil.getInstance().logSubscribe_payEvent(googleOrder, "USD",<br>
 * google 返回价格) <br>
 */
public class FaceBookEventUtil
{
	/**
	 * Static and created only in getInstance; since the constructor is private and getInstance
	 * sets this before returning, instance methods always see it non-null.
	 */
	private static AppEventsLogger logger;
	private static FaceBookEventUtil sInstance;
	private Context context;
	
	private FaceBookEventUtil(Context mcontext)
	{
		if (null == this.context)
		{
			this.context = mcontext;
		}
	}
	
	/**
	 * 單例初始化
	 * 
	 * @return 返回实例化后对象
	 */
	public static FaceBookEventUtil getInstance()
	{
		if (null == sInstance)
		{
			// The application object is passed, so the singleton holds no activity.
			sInstance = new FaceBookEventUtil(BCApplication.getInstance());
		}
		// Checked separately from sInstance, so creating the logger and calling activateApp happen
		// on the first call only, unless the logger is later null again.
		if (null == logger)
		{
			logger = AppEventsLogger.newLogger(BCApplication.getInstance());
			AppEventsLogger.activateApp(BCApplication.getInstance());
		}
		return sInstance;
	}
	
	/**
	 * 默认使用 FaceBookEventUtil.getInstance()时，已对初始化和启动做过处理,调用其他方法前无需此操作
	 * 
	 * @param mcontext
	 */
	public void initEvent(Context mcontext)
	{
		// Activates with the given context; getInstance has already done this with the
		// application.
		AppEventsLogger.activateApp(mcontext);
	}
	
	public void logApp_activationEvent()
	{
		logger.logEvent("app_activation");
		// firebase 统计
		AnalyticsTracker.getInstance().logAppActivation();
	}
	
	public void logApp_fb_loginEvent()
	{
		logger.logEvent("app_fb_login");
		// firebase 统计
		AnalyticsTracker.getInstance().logFbLogin();
	}
	
	public void logApp_loginEvent()
	{
		logger.logEvent("app_login");
		// firebase 统计
		AnalyticsTracker.getInstance().logLogin();
	}
	
	public void logApp_regEvent()
	{
		logger.logEvent("app_reg");
		// firebase 统计
		AnalyticsTracker.getInstance().logRegister();
	}
	
	public void logDokyPay_successEvent()
	{
		logger.logEvent("dokyPay_success");
		// A Doky success also logs pay_success, so each call produces two Facebook events and one
		// Firebase event.
		logPay_SuccessEvent();
		// firebase 统计
		AnalyticsTracker.getInstance().logDokyPaySuccess();
	}
	
	public void logDokyPurchase_orderEvent(String doyPurchaseOrder_no)
	{
		// The same Bundle key, purchaseId, is used by every order and pay event here.
		Bundle params = new Bundle();
		params.putString("purchaseId", doyPurchaseOrder_no);
		logger.logEvent("dokyPurchase_order", params);
		// firebase 统计
		AnalyticsTracker.getInstance().logDokyPurchaseOrder(doyPurchaseOrder_no);
	}
	
	public void logDokySubscribe_orderEvent(String doySubscribeOrder_no)
	{
		Bundle params = new Bundle();
		params.putString("purchaseId", doySubscribeOrder_no);
		logger.logEvent("dokySubscribe_order", params);
		// firebase 统计
		AnalyticsTracker.getInstance().logDokySubscribeOrder(doySubscribeOrder_no);
	}
	
	/**
	 * Logs to Facebook only; it is also called by the Doky success method and by both Google pay
	 * methods.
	 */
	public void logPay_SuccessEvent()
	{
		logger.logEvent("pay_success");
	}
	
	public void logPayment_dialogEvent()
	{
		logger.logEvent("payment_dialog");
		// firebase 统计
		AnalyticsTracker.getInstance().logPaymentDialog();
	}
	
	public void logPurchase_orderEvent(String purchaseOrder_no)
	{
		Bundle params = new Bundle();
		params.putString("purchaseId", purchaseOrder_no);
		logger.logEvent("google_purchase_order", params);
		// firebase 统计
		AnalyticsTracker.getInstance().logPurchaseOrder(purchaseOrder_no);
	}
	
	public void logPurchase_payEvent(String purchaseOrder_no, String currency, double google_price)
	{
		Bundle params = new Bundle();
		params.putString("purchaseId", purchaseOrder_no);
		params.putString("currency", currency);
		// Revenue is a double in the given currency, for example 4.99 with "USD".
		params.putDouble("revenue", google_price);
		logger.logEvent("google_purchase_pay", params);
		logPay_SuccessEvent();
		// firebase 统计
		AnalyticsTracker.getInstance().logPurchasePay(purchaseOrder_no, currency, google_price);
	}
	
	public void logSubscribe_orderEvent(String subscribeOrder_no)
	{
		Bundle params = new Bundle();
		params.putString("purchaseId", subscribeOrder_no);
		logger.logEvent("google_subscribe_order", params);
		// firebase 统计
		AnalyticsTracker.getInstance().logSubscribeOrder(subscribeOrder_no);
	}
	
	public void logSubscribe_payEvent(String subscribeOrder_no, String currency, double google_price)
	{
		Bundle params = new Bundle();
		params.putString("purchaseId", subscribeOrder_no);
		params.putString("currency", currency);
		params.putDouble("revenue", google_price);
		logger.logEvent("google_subscribe_pay", params);
		// As with single purchases, a subscription payment also records the generic pay_success
		// event.
		logPay_SuccessEvent();
		// firebase 统计
		AnalyticsTracker.getInstance().logSubscribePay(subscribeOrder_no, currency, google_price);
	}
	
	/**
	 * 单元测试
	 */
	public void testFackbookEvent()
	{
		// Sends real events through the live logger: two order events, plus dokyPay_success and
		// pay_success from the third call.
		logPurchase_orderEvent("test_google_purchaseId");
		logDokyPurchase_orderEvent("test_doky_purchaseid");
		logDokyPay_successEvent();
	}
}
