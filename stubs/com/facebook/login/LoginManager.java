// Stand-in for the Facebook SDK's LoginManager (the Facebook login SDK needs Facebook's app and
// servers): a local sign-in service. Signing in with read permissions signs in this install's local
// identity, created once and kept in the app's preferences, and hands the registered callback a
// result whose token names that identity; the app's server maps the token to a user.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

/**
 * Signs the user in and out.
 */
public class LoginManager {

    private static final String PREFS = "com.facebook.login.local_identity";
    private static final String KEY_ID = "identity";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private CallbackManagerImpl callbackManager;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    /** The callback gets the outcome of the next sign-ins. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl manager = (CallbackManagerImpl) callbackManager;
        manager.registerLoginCallback(callback);
        synchronized (this) {
            this.callbackManager = manager;
        }
    }

    /**
     * Signs in this install's local identity; the registered callback gets the result on the main
     * thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token = localIdentityToken(activity);
        AccessToken.setCurrentAccessToken(token);
        final CallbackManagerImpl manager;
        synchronized (this) {
            manager = callbackManager;
        }
        if (manager == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                FacebookCallback<LoginResult> callback = (FacebookCallback<LoginResult>) manager.getLoginCallback();
                if (callback != null) {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The local identity of this install, made on the first sign-in. */
    private static synchronized AccessToken localIdentityToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return new AccessToken("local-" + id);
    }
}
