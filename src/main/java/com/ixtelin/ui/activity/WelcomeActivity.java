/*
 * Runs the launch screen: it starts app-wide services, calls initApp on the server, then signs in
 * automatically with a stored account when one exists. After the call results arrive, it waits
 * until at least two seconds have passed since the initApp call and then opens
 * RegisterLeadActivity or the home screen. A launch that only brings an existing task forward just
 * closes, and a page index of 1 jumps straight to home. An advertising id is fetched on a
 * background thread and sent with the login request.
 */
package com.ixtelin.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import agent.core.SessionAgent;

import com.base.BaseApplication;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.AdIdProvider;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.account.AccountDb;
import com.ixtelin.model.AccountInfo;
import com.ixtelin.model.request.LoginRequest;
import com.ixtelin.model.response.InitAppResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.profile.LocalAccountReader;
import com.ixtelin.receiver.AlarmReceiver;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.settings.AppPreferences;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class WelcomeActivity extends BCBaseActivity implements HttpCallback {

    private HomeActivity homeActivity;

    /**
     * Minimum time in milliseconds the welcome screen stays up before navigation, counted from
     * startTitme.
     */
    private long LOGIN_WAITING_TIME = 2000;

    private long delayMillis = 0;
    private long startTitme = 0;

    private Handler mHandler;

    private Runnable mRunnable;
    private boolean isTrace = true;
    /**
     * Volatile because it is written by the background executor and read on the main thread when
     * the login request is built.
     */
    private volatile String mAdid;

    @Override
    protected boolean isTrace() {
        return isTrace;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The shared lock is created before super.onCreate runs.
        if (BaseApplication.sharedLock == null) {
            BaseApplication.sharedLock = new Object();
        }
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        // When the launcher brings an already running task to the front, this new instance closes
        // at once so the existing screens stay in place.
        if ((startIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The ad id lookup runs off the main thread. If init builds the login request before it
        // finishes, the request carries a null id.
        executor.execute(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.DONUT)
            @Override
            public void run() {
                try {
                    mAdid = AdIdProvider.getAdId(getApplicationContext());
                    AppLog.info("adid==========登录欢迎页===========" + mAdid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // shutdown still lets the queued lookup run but accepts no more work, so the thread ends
        // after it.
        executor.shutdown();
        int homeActivityFlag = BCApplication.getInstance().getPageIndex();
        AppLog.infoWithTag("Test", "homeActivityFlag:" + homeActivityFlag);
        // Page index 1 goes straight to home and skips the startup events, alarms, shortcut and
        // initApp call below.
        if (1 == homeActivityFlag) {
            startHomeActivity();
            finish();
            return;
        }
        setContentView(LayoutIds.welcome_layout);
        // The session event counters are reset before the "startApp" event is sent.
        SessionAgent.eventSequence = 0;
        SessionAgent.currentPage = "";
        SessionAgent.sendEvent(getApplicationContext(), "startApp");
        AlarmReceiver.scheduleLoop();
        AlarmReceiver.setVideoLoopAlarm();
        SessionAgent.activateClient(mContext, "jihuo");

        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.setLaunchFlag(false);
        // The desktop shortcut is created once, and the stored flag stops later launches from
        // repeating it.
        if (!appPrefs.isShortcutCreated()) {
            AppUtils.createDesktopShortcut(this);
            appPrefs.setShortcutCreated(true);
        }

        ApiInitializer.init(
                mContext);
        // Recorded just before initApp, so the two-second minimum in startLoginGuideActivity
        // covers the request time.
        startTitme = System.currentTimeMillis();

        // Used only to supply the class for the home intent in startHomeActivity.
        homeActivity = new HomeActivity();
        ApiClient.getInstance().initApp(InitAppResponse.class, this);

    }


    @Override
    public void onDestroy() {
        // Pending requests for this callback are cancelled, and the delayed navigation runnable is
        // removed. Without this, a destroyed screen could still react to a response or start
        // another activity.
        ApiClient.getInstance().cancelByCallback(this);
        super.onDestroy();

        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler = null;
        }
        setContentView(LayoutIds.view_null);
    }

    @Override
    public void onFailure(String urlSource, Throwable arg1, int code, String msg) {
        AppUtils.showShortToast(msg);
        // An initApp failure still goes on to the automatic login. A failure from any other call,
        // such as the login, goes to the navigation step.
        if ("/sys/initApp".equals(urlSource)) {
            init();
        } else {
            startLoginGuideActivity();
        }
    }


    @Override
    public void onLoading(String afterUrl, long arg1, long arg2) {

    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Later getIntent calls read the newest intent, for both the "type" extra and the extras
        // copied into the next screen.
        setIntent(paramIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponeStart(String paramString) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isTrace() returns true only until the first resume.
        isTrace = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a Branch session with the launch intent's data. The listener ignores the result.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onSuccess(String urlSource, Object obj) {
        // A response arriving while the screen is closing is ignored.
        if (isFinishing()) {
            return;
        }
        if ("/sys/initApp".equals(urlSource)) {
            if (obj instanceof InitAppResponse) {
                InitAppResponse appResponse = (InitAppResponse) obj;
                if (appResponse != null) {
                    // The login flag is always stored for a valid response, but the mobile
                    // registration value only when isSucceed is 1. init runs whatever the response
                    // type.
                    int fbLoginFlag = appResponse.getFbLoginFlag();
                    AppPreferences.getInstance().setFbLoginFlag(fbLoginFlag);
                    if (appResponse.getIsSucceed() == 1) {
                        AppPreferences.getInstance().saveInt("Mobilephoneregistered", appResponse.getIsHasMobileReg());
                    }
                }
            }
            init();
        } else if ("/user/login".equals(urlSource)) {
            // A login success of the expected type logs a login event and then moves on to
            // navigation. Any other result type does nothing here.
            if (obj instanceof UserReturnResponse) {
                FaceBookEventUtil.getInstance().logApp_loginEvent();
                startLoginGuideActivity();
            }
        }
    }

    private void init() {
        // The first stored account is tried first, then the local account file. An account is used
        // only when both user name and password are non-blank, and if neither source has one,
        // navigation starts without a login.
        AccountDb.getInstance(mContext).loadAll(new AccountDb.Callback<List<AccountInfo>>() {
            @Override
            public void callBack(List<AccountInfo> list) {
                if (list != null && list.size() > 0) {
                    AccountInfo accountInfo = list.get(0);
                    if (accountInfo != null) {
                        String account = accountInfo.getAccount();
                        String pwd = accountInfo.getPassword();
                        if (!InputUtils.isBlankText(account) && !InputUtils.isBlankText(pwd)) {
                            // The session id is cleared before logging in with stored credentials.
                            // The "type" extra gives the login source, or 0 when it is absent.
                            AppPreferences.getInstance().setSessionId("");
                            int loginSourceFlag = getIntent().getIntExtra("type", 0);
                            ApiClient.getInstance().login(new LoginRequest(account, pwd, loginSourceFlag,mAdid), UserReturnResponse.class, WelcomeActivity.this);
                            return;
                        }
                    }
                }
                LocalAccountReader.AccountData accountData = LocalAccountReader.loadAccount(mContext);
                if (accountData != null && !InputUtils.isBlankText(accountData.username) && !InputUtils.isBlankText(accountData.password)) {
                    int loginSourceFlag = getIntent().getIntExtra("type", 0);
                    ApiClient.getInstance().login(new LoginRequest(accountData.username, accountData.password, loginSourceFlag,mAdid), UserReturnResponse.class, WelcomeActivity.this);
                } else {
                    startLoginGuideActivity();
                }
            }
        });

    }


    private void startHomeActivity() {
        if (homeActivity == null) {
            homeActivity = new HomeActivity();
        }
        // The launch intent's extras are copied into the home intent.
        Intent localIntent = new Intent(mContext, this.homeActivity.getClass());
        localIntent.putExtras(getIntent());
        startActivity(localIntent);
    }

    private void startLoginGuideActivity() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Waits only the time left of the two-second minimum. For example, 800 ms elapsed gives a
        // 1200 ms delay, and 2500 ms elapsed gives 0.
        long betweenTime = System.currentTimeMillis() - startTitme;
        delayMillis = (betweenTime >= LOGIN_WAITING_TIME) ? 0 : (LOGIN_WAITING_TIME - betweenTime);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                AppPreferences appPrefs = AppPreferences.getInstance();
                // When the app-level guide flag is set and the guide has not been shown, the guide
                // screen opens with the launch extras and the app guide flag is cleared.
                if (appPrefs.isShowWelcomeGuideApp() && !appPrefs.isShowWelcomeGuide()) {//是否显示引导页
                    Intent localIntent = new Intent(mContext, RegisterLeadActivity.class);
                    localIntent.putExtras(getIntent());
                    startActivity(localIntent);
                    if (appPrefs.isStartFirst()) {
                        appPrefs.setStartFirst(false);
                    }
                    appPrefs.setShowWelcomeGuideApp(false);
                } else {
                    // A non-member with the init-client flag gets RegisterLeadActivity without the
                    // launch extras and an early finish. Other non-members get it with the extras,
                    // and members go home. In each branch the first-start flag is cleared.
                    if (!isCheckCurrentMember()) {
                        if (appPrefs.isInitClient()) {
                            startActivity(new Intent(mContext, RegisterLeadActivity.class));
                            if (appPrefs.isStartFirst()) {
                                appPrefs.setStartFirst(false);
                            }
                            finish();
                            return;
                        }
                        Intent localIntent = new Intent(mContext, RegisterLeadActivity.class);
                        localIntent.putExtras(getIntent());
                        startActivity(localIntent);
                    } else {
                        startHomeActivity();
                    }
                    if (appPrefs.isStartFirst()) {
                        appPrefs.setStartFirst(false);
                    }
                }
                // The welcome screen closes after any target has been started.
                finish();
            }
        };
        mHandler.postDelayed(mRunnable, delayMillis);
    }
}
