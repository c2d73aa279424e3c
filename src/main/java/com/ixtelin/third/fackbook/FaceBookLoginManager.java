/*
 * Wraps the Facebook LoginManager for sign-in and sign-out behind a lazily created singleton.
 * initRegisterCallback must run before faceBookLogin so that a CallbackManager is registered. The
 * hosting activity must pass its onActivityResult data to setOnActivityResult so the SDK can
 * deliver the login outcome to the listener. Cancelling a login also logs the user out.
 */
package com.ixtelin.third.fackbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.util.AppLog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FaceBookLoginManager {
    private static FaceBookLoginManager sInstance;
    /**
     * Static, replaced on each initRegisterCallback call, and null until the first one.
     */
    private static CallbackManager mFaceBookCallBack;

    public static FaceBookLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceBookLoginManager();
        }
        return sInstance;
    }

    /**
     * 注销facebook
     */
    public void faceBookLogOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * fackbook授权(登录)login
     *
     */
    public void faceBookLogin(Context mcontext) {
        // The context must be an Activity because it is cast for logInWithReadPermissions; the
        // public profile and gender permissions are requested.
        AppLog.infoWithTag("Test", "faceBookLogin");
        /** 设置facebookSDK登录方式 */
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        /** facebook授权(登录)login */
        LoginManager.getInstance().logInWithReadPermissions((Activity) mcontext,
                                                            Arrays.asList("public_profile", "user_gender"));
    }

    /**
     * 初始化face book
     */
    public void initFaceBook(Context mcontext) {
        /** 初始化facebook */
        FacebookSdk.sdkInitialize(mcontext);
    }

    /**
     * FACEBOOK登录，初始化注册CALLBACK
     */
    public void initRegisterCallback(final Context mcontext, final OnLoginSuccessListener loginListener) {
        // 初始化登录CallBack
        mFaceBookCallBack = CallbackManager.Factory.create();
        if (null != mFaceBookCallBack) {
            // Results passed to setOnActivityResult reach the callback registered with the most
            // recently created manager.
            LoginManager.getInstance().registerCallback(mFaceBookCallBack, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    // A null result is dropped without calling any listener method.
                    if (null != result && loginListener != null) {
                        loginListener.onSuccess(result);
                    }
                }

                @Override
                public void onCancel() {
                    if (loginListener != null) {
                        loginListener.onCancel();
                        // The logout after a cancel runs only when a listener is present.
                        faceBookLogOut();
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    if (loginListener != null)
                        loginListener.onError(error);
                }
            });
        }
    }

    /**
     * Does nothing until initRegisterCallback has created the manager.
     */
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if(null != mFaceBookCallBack){
            mFaceBookCallBack.onActivityResult(requestCode, resultCode, data);
        }
    }
}
