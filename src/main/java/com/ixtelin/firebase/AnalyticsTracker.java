/*
 * Sends named events to Firebase Analytics through one shared tracker. getInstance lazily builds
 * both the tracker and the static FirebaseAnalytics client from the application context, so every
 * logging method is reached only after that client exists. Each method packs a Bundle and calls
 * logEvent. The three payment-completion methods (subscription, one-time purchase, Doky) log their
 * own event and then also log the generic pay_success event, so one payment yields two events.
 */
package com.ixtelin.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtelin.BCApplication;

public class AnalyticsTracker {
	private static AnalyticsTracker instance;
	/**
	 * Static and shared by all callers; created only in getInstance, and every logging method
	 * reads it.
	 */
	private static FirebaseAnalytics analytics;
 	private Context context;
	
	private AnalyticsTracker(Context context) {
 		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * The two null checks are independent, so the analytics client is built even if the tracker
	 * already exists. On the first call both are created, and later calls reuse them; the method
	 * is not synchronized.
	 */
	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker(BCApplication.getInstance());
		}
		if (analytics == null) {
			analytics = FirebaseAnalytics.getInstance(BCApplication.getInstance());
		}

		return instance;
	}

	/**
	 * 激活
	 */
	public void logAppActivation() {
		// For flag-style events the parameter key and value both repeat the event name, so the
		// event carries a single string parameter.
		Bundle bundle = new Bundle();
		bundle.putString("app_activation", "app_activation");
		analytics.logEvent("app_activation", bundle);
	}

	/**
	 * 订阅付费
	 */
	public void logSubscribePay(String purchaseId, String currency, double price) {
		Bundle bundle = new Bundle();
		bundle.putString("purchaseId", purchaseId);
		bundle.putString("currency", currency);
		// The price goes under "revenue" as a double, alongside currency and purchaseId as
		// strings.
		bundle.putDouble("revenue", price);
		analytics.logEvent("google_subscribe_pay", bundle);

        // Logged after the specific event, so a subscription payment records google_subscribe_pay
        // followed by pay_success.
        logPaySuccess();
	}

	/**
	 * 登录 Facebook登录
	 */
	public void logFbLogin() {
		Bundle bundle = new Bundle();
		bundle.putString("app_fb_login", "app_fb_login");
		analytics.logEvent("app_fb_login", bundle);
	}

    /**
     * 登录
     */
    public void logLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("app_login", "app_login");
        analytics.logEvent("app_login", bundle);
    }

	/**
	 * 付费成功
	 */
	public void logPaySuccess() {
 		Bundle bundle = new Bundle();
		bundle.putString("pay_success", "pay_success");
		analytics.logEvent("pay_success", bundle);
	}

	/**
	 * 弹出付费弹窗
	 */
	public void logPaymentDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("payment_dialog", "payment_dialog");
		analytics.logEvent("payment_dialog", bundle);
	}

	/**
	 * 注册
	 *
	 */
	public void logRegister() {
		Bundle bundle = new Bundle();
 		bundle.putString("app_reg", "app_reg");
		analytics.logEvent("app_reg", bundle);
	}

	/**
	 * 一次性购买付费
	 * 
	 */
	public void logPurchasePay(String purchaseId, String currency, double price) {
		Bundle bundle = new Bundle();
		bundle.putString("purchaseId", purchaseId);
		bundle.putString("currency", currency);
		bundle.putDouble("revenue", price);
		analytics.logEvent("google_purchase_pay", bundle);

        // Same pairing as subscriptions: google_purchase_pay, then pay_success.
        logPaySuccess();
	}
	
	/**
	 * 一次性购买落单事件
	 * 
	 */
	public void logPurchaseOrder(String purchaseId) {
		// Order events carry only the purchase id, with no currency or price.
		Bundle bundle = new Bundle();
		bundle.putString("purchaseId", purchaseId);
		analytics.logEvent("google_purchase_order", bundle);
	}
	
	/**
	 *  订阅落单
	 * 
	 */
	public void logSubscribeOrder(String purchaseId) {
		Bundle bundle = new Bundle();
		bundle.putString("purchaseId", purchaseId);
		analytics.logEvent("google_subscribe_order", bundle);
	}
	
	/**
	 * Doky 订阅落单
	 * 
	 */
	public void logDokySubscribeOrder(String purchaseId) {
		Bundle bundle = new Bundle();
		bundle.putString("purchaseId", purchaseId);
		analytics.logEvent("dokySubscribe_order", bundle);
	}
	
	/**
	 * Doky 购买落单
	 * 
	 */
	public void logDokyPurchaseOrder(String purchaseId) {
		Bundle bundle = new Bundle();
		bundle.putString("purchaseId", purchaseId);
		analytics.logEvent("dokyPurchase_order", bundle);
	}
	
	/**
	 * Doky 支付成功
	 * 
	 */
	public void logDokyPaySuccess() {
		Bundle bundle = new Bundle();
		bundle.putString("dokyPay_success", "dokyPay_success");
		analytics.logEvent("dokyPay_success", bundle);

        // Doky payments also count toward the shared pay_success event.
        logPaySuccess();
	}
}
