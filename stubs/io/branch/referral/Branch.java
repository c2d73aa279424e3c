// Stand-in for Branch's Branch (the served Branch SDK needs firebase-appindexing, which is not
// served): deep-link attribution without Branch's servers. A session reports the parameters of the
// link that opened the app (its query parameters, "+clicked_branch_link" telling whether there was
// one) and whether this is the install's first session.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Branch session of the app.
 */
public class Branch {

    private static final String PREFS = "io.branch.referral.session";
    private static final String KEY_SESSIONS = "sessions";

    private static Branch instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Branch(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Creates the app's Branch instance (once) and returns it. */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch(context);
        }
        return instance;
    }

    /** The instance made by getAutoInstance, or null before that. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    /**
     * Starts a session for activity, opened through data (may be null); the listener gets the link
     * parameters on the main thread.
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int sessions = prefs.getInt(KEY_SESSIONS, 0);
        prefs.edit().putInt(KEY_SESSIONS, sessions + 1).apply();

        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            params.put("+is_first_session", sessions == 0);
            params.put("+clicked_branch_link", data != null);
            if (data != null) {
                params.put("~referring_link", data.toString());
                if (data.isHierarchical()) {
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                }
            }
        } catch (JSONException e) {
            error = new BranchError("Trouble reading the link: " + e.getMessage());
        }
        if (callback != null) {
            final BranchError sessionError = error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished(params, sessionError);
                }
            });
        }
        return true;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
