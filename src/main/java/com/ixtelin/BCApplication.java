/*
 * Keeps process-wide state as an Application subclass: a static instance set in onCreate, the
 * signed-in User, counters, cached server responses and the day's login time. onCreate registers
 * the instance, builds a PlatformInfo from manifest meta-data, package data, telephony ids and
 * screen size, then starts the Adjust, Branch and Umeng SDKs. That PlatformInfo feeds both
 * getPlatformInfo's JSON and buildSignedUrl, which appends device and build parameters to request
 * URLs. addCallback works with MessageDbManager: it loads the stored login time, starts a fresh
 * task record when that time is not today, and hands the time to registered listeners.
 */
package com.ixtelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;

import androidx.multidex.MultiDex;

import agent.core.SessionAgent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.base.BaseApplication;
import com.base.util.AppLog;
import com.ixtelin.util.AppUtils;
import com.base.util.TelephonyUtils;
import com.base.http.DeviceUtil;
import com.base.text.InputUtils;
import com.base.util.date.DateUtils;
import com.umeng.commonsdk.UMConfigure;
import com.ixtelin.config.AppConfig;
import com.ixtelin.config.ConfigFlags;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.account.MessageDbManager.ResultCallback;
import com.ixtelin.model.AdapterModeMember;
import com.ixtelin.model.InstallSourceInfo;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.OnlinePlayComment;
import com.ixtelin.model.PlatformInfo;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.db.DBTask;
import com.ixtelin.model.request.InstallSourceAttrRequest;
import com.ixtelin.model.response.CheckVersionResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GetRegisterQAResponse;
import com.ixtelin.model.response.GetYuanfenResponse;
import com.ixtelin.api.ApiClient;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.third.fackbook.FaceBookLoginManager;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.settings.AppPreferences;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BCApplication extends BaseApplication {
	/**
	 * Assigned only through setInstance, which onCreate calls first; getInstance returns null
	 * before that.
	 */
	private static BCApplication instance2;
	private ArrayList<UserBase> onlineUsers;
	private CheckVersionResponse checkVersionResponse;
    private GetYuanfenResponse yuanfenResponse = null;
	private GetConfigInfoResponse configInfo;
	private List<UserBase> userList;
	private PlatformInfo platformInfo;
	private int pageIndex;
	private int requestCount;
	private int adapterMode;
	/**
	 * An empty value means the login time has not been loaded yet; addCallback checks for blank
	 * text to decide whether to read it from MessageDbManager.
	 */
	private String loginTime = "";
	private long startTime = 0;
	private long lastActiveTime = 0;
	private int loginCount;
	/**
	 * -1 stands until setStatus is called.
	 */
	private int status = -1;
	private String sessionId;
	private int[] locationArray = null;
	private ArrayList<UserBase> recentVisitors;
	private String channel;
	private List<OnlinePlayComment> onlinePlayComments;
	private int currentTab = 0;
	private boolean signedIn = false;
	private User user;
	private int deviceType;

	private int msgCount = 0;
	private int verifyCount = 0;
	private String pendingWhoLikeYouContent;
	private String pendingLoveYouContent;
	/**
	 * Backs getQuota and setQuota; getReleaseChannel does not read it and returns the "release"
	 * meta-data instead.
	 */
	private int releaseChannel;
	private int sayHelloCount;
	/**
	 * Starts empty so getDeviceModel builds the value on first use and caches it.
	 */
	private String deviceModel = "";
	private String deviceToken;
	private LocationInfo location = null;
	/** Server flags from the login response (UserReturnResponse), kept under their own names. */
	private int auditReleaseFlag;
	private int powerRecommendFlag;
	private int exposureBetweenTime;
	private int isShowNearByTab;
	private int nearByTabFlag;
	private boolean areaConfirmed = false;
	private boolean updateFlag = false;
	private int relationType;
	private int loginType;

	/**
	 * Listeners waiting for the login time; notifyCallbacks walks a copy of this list, and
	 * removeCallback takes entries out while holding the list's lock.
	 */
	private List<ResultCallback<String>> callbacks = new ArrayList<MessageDbManager.ResultCallback<String>>();
	
	/**
	 * Configures the Adjust SDK, uploads install attribution when it arrives, and forwards
	 * activity resume and pause events so Adjust can tell when the app is in the foreground.
	 */
	private void initAdjust() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        // ConfigFlags.logEnabled picks both the environment and, below, the log level: sandbox
        // with verbose logs when true, production with suppressed logs when false.
        String environment = ConfigFlags.logEnabled ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        final AdjustConfig config = new AdjustConfig(this, appToken, environment);

        //设置归因回调
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Each attribution outcome sends one SessionAgent event: adJustAttrYes before the
                // upload, adJustAttrError if building or sending fails, or adJustAttrEmpty for
                // null.
                if(attribution != null) {
                    SessionAgent.sendEvent(BCApplication.getInstance(),"adJustAttrYes");
                      AppLog.errorWithTag("Test", "trackerToken:" + attribution.trackerToken);
                      AppLog.errorWithTag("Test", "trackerName:" + attribution.trackerName);

                    try {
                        InstallSourceInfo info = new InstallSourceInfo();
                        // Each of the eight attribution fields becomes an empty string when blank,
                        // so the request body carries "" rather than the SDK's value for those
                        // fields.
                        info.setAdid(!InputUtils.isBlankText(attribution.adid) ? attribution.adid : "");
                        info.setTrackerToken(!InputUtils.isBlankText(attribution.trackerToken) ? attribution.trackerToken : "");
                        info.setTrackerName(!InputUtils.isBlankText(attribution.trackerName) ? attribution.trackerName : "");
                        info.setNetwork(!InputUtils.isBlankText(attribution.network) ? attribution.network : "");
                        info.setCampaign(!InputUtils.isBlankText(attribution.campaign) ? attribution.campaign : "");
                        info.setAdgroup(!InputUtils.isBlankText(attribution.adgroup) ? attribution.adgroup : "");
                        info.setCreative(!InputUtils.isBlankText(attribution.creative) ? attribution.creative : "");
                        info.setClickLabel(!InputUtils.isBlankText(attribution.clickLabel) ? attribution.clickLabel : "");

                        InstallSourceAttrRequest request = new InstallSourceAttrRequest(info);
                        // Any exception from building or sending is caught and reported as an
                        // event only, so an attribution failure never reaches the SDK's callback
                        // thread.
                        ApiClient.getInstance().uploadUserSource(request);

                    }catch (Exception e) {
                        SessionAgent.sendEvent(BCApplication.getInstance(), "adJustAttrError");
                    }

                } else {
                    SessionAgent.sendEvent(BCApplication.getInstance(),"adJustAttrEmpty");
                }
            }
        });

        //设置应用秘钥
        config.setAppSecret(0L, 0L, 0L, 0L, 0L);


        if (ConfigFlags.logEnabled) {
            config.setLogLevel(LogLevel.VERBOSE);
        } else {
            config.setLogLevel(LogLevel.SUPRESS);
        }

        // The SDK is started before the lifecycle callbacks are registered, so the first onResume
        // it receives comes after its configuration.
        Adjust.onCreate(config);
        // Only resume and pause are forwarded; the other lifecycle methods are left empty on
        // purpose and can be ignored.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
	}

	/**
	 * Returns the instance registered in onCreate, or null if called earlier.
	 */
	public static BCApplication getInstance() {
		return instance2;
	}

	/**
	 * In builds with logging on, a non-blank channel from setChannel takes priority and is
	 * returned as is. Otherwise the value is the manifest "fid" meta-data, and any lookup failure
	 * is printed and yields "".
	 */
	public String getFid() {
		String fid = "";
		String channel = getChannel2();
		if (ConfigFlags.logEnabled && !InputUtils.isBlankText(channel)) {
			return channel;
		}
		
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle or "fid" key leaves the fid empty.
			String value = appInfo.metaData.get("fid").toString();
			if (value != null) {
				fid = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fid;
	}

	public int getRequestCount() {
		return requestCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public int getAdapterMode() {
		return adapterMode;
	}

	public long getLastActiveTime() {
		return lastActiveTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public ArrayList<UserBase> getRecentVisitors() {
		return recentVisitors;
	}

	public ArrayList<UserBase> getOnlineUsers() {
		return onlineUsers;
	}

	public LocationInfo getLocation() {
		return location;
	}

	/**
	 * Gives "" instead of null when nobody is signed in.
	 */
	public String getMobile() {
		User user = getCurrentUser();
		if (user != null) {
			return user.getMobile();
		}
		return "";
	}

	/**
	 * Example: with BRAND x and DEVICE y the result is "x_y"; it is built once and reused on later
	 * calls.
	 */
	public String getDeviceModel() {
		if (InputUtils.isBlankText(deviceModel)) {
			deviceModel = Build.BRAND + "_" + Build.DEVICE;
		}
		return deviceModel;
	}

	/**
	 * Reads the releaseChannel field that setQuota fills, not the release meta-data.
	 */
	public int getQuota() {
		return this.releaseChannel;
	}

	@Override
	protected void attachBaseContext(android.content.Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run after super.attachBaseContext and before onCreate, so that
		// classes in secondary dex files can be loaded by the startup code.
		MultiDex.install(this);
	};

	public PlatformInfo getPlatformInfo2() {
		return platformInfo;
	}
	
	/**
	 * Uses the manifest "product" meta-data and falls back to "2" when that value is blank.
	 */
	public String getProduct() {
		String product = AppUtils.getMetaDataString("product");
		if (InputUtils.isBlankText(product)) {
			product = "2";
		}
		return product;
	}
	
	/**
	 * Fixed platform code "3", passed into PlatformInfo and sent as the platform= parameter.
	 */
	private String getPlatformCode() {
		return "3";
	}

	/**
	 * Picks an index from getRandomInt(0, 4); a null or too-short list gives null rather than an
	 * exception.
	 */
	public UserBase getRandomUser() {
		try {
			return userList.get(AppUtils.getRandomInt(0, 4));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Manifest "release" meta-data; it ends up in PlatformInfo and in the release= parameter.
	 */
	public String getReleaseChannel() {
		return AppUtils.getMetaDataString("release");
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public int getLoginCount() {
		return loginCount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getChannel2() {
		return channel;
	}

	public List<OnlinePlayComment> getOnlinePlayComments() {
		return onlinePlayComments;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public String getVersionName() {
		String versionName = "";
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Uses the manifest "version" meta-data, not the package versionName; a missing key
			// gives an empty string.
			versionName = info.metaData.get("version").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Takes versionName from the package info, unlike getVersionName which reads meta-data; a
	 * NameNotFoundException gives "".
	 */
	public String getAppVersionName() {
		try {
			PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			return packageInfo.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setOnlineUsers(ArrayList<UserBase> onlineUsers) {
		this.onlineUsers = onlineUsers;
	}

	public int getSayHelloCount() {
		return sayHelloCount;
	}

	/**
	 * BaseApplication receives AppConfig.activationPath as its app key.
	 */
	@Override
	public String getAppKey() {
		return AppConfig.activationPath;
	}

	public String getPendingLoveYouContent() {
		return pendingLoveYouContent;
	}

	/**
	 * Overrides BaseApplication with AppConfig.homeActivityClass; the channel stored through
	 * setChannel is read with getChannel2 instead.
	 */
	@Override
	public String getChannel() {
		return AppConfig.homeActivityClass;
	}

	public String getPendingWhoLikeYouContent() {
		return pendingWhoLikeYouContent;
	}

	public void setPendingLoveYouContent(String pendingLoveYouContent) {
		this.pendingLoveYouContent = pendingLoveYouContent;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void setPendingWhoLikeYouContent(String pendingWhoLikeYouContent) {
		this.pendingWhoLikeYouContent = pendingWhoLikeYouContent;
	}

	@Override
	public String getApiBaseUrl() {
		return AppConfig.resolveAdBaseUrl();
	}

	/**
	 * -1 marks that no user is signed in.
	 */
	public int getIsVerifyIdentity() {
		User user = getCurrentUser();
		if (user != null) {
			return user.getIsVerifyIdentity();
		}
		return -1;
	}

	public void setAdapterMode(int adapterMode) {
		this.adapterMode = adapterMode;
	}

	/**
	 * Collects every device and build value into one PlatformInfo. buildSignedUrl and
	 * getPlatformInfo read the result, so this has to succeed before either is called.
	 */
	public void initPlatformInfo() {
		int screenWidth = AppPreferences.getInstance().getScreenWidth();
		int screenHeight = AppPreferences.getInstance().getScreenHeight();

		String deviceId = null, subsciberId = null;
		TelephonyManager telephonyManager = TelephonyUtils.getTelephonyManager(this);
		// Without a TelephonyManager both ids stay null and are sent as "" below.
		if (null != telephonyManager) {
			deviceId = telephonyManager.getDeviceId();
			subsciberId = telephonyManager.getSubscriberId();
		} else {
			Context context = BaseApplication.getInstance();
			AppUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
		}
		try {
			// The PlatformInfo constructor arguments are positional, so their order must match it.
			// If anything throws here, platformInfo keeps its earlier value, which is null at
			// startup.
			setPlatformInfo(new PlatformInfo(getVersionName(), getFid(), getPlatformCode(), getProduct(), getDeviceModel(),
					InputUtils.isBlankText(deviceId) ? "" : deviceId, screenWidth, screenHeight, android.os.Build.VERSION.RELEASE,
					DeviceUtil.getNetType(getApplicationContext()), InputUtils.isBlankText(subsciberId) ? "" : subsciberId, DeviceUtil.getDeviceCode(),
					getReleaseChannel(), getPackageName(), initTertiaryLoader()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Facebook login is set up even when building PlatformInfo failed.
		FaceBookLoginManager.getInstance().initFaceBook(this.getApplicationContext());
	}

	/**
	 * Serialises the PlatformInfo from initPlatformInfo to JSON for BaseApplication.
	 */
	@Override
	public JSONObject getPlatformInfo() {
		return ApiClient.toJsonObject(getPlatformInfo2());
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.appName;
	}

	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The instance is registered before any other setup so that getInstance returns it for the
		// SDK callbacks that fire later, such as the Adjust attribution listener.
		setInstance(this);
		initPlatformInfo();
		
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
		initAdjust();
		Branch.getAutoInstance(this);
		/* init umeng*/
		UMConfigure.setLogEnabled(true);
		// The Umeng app key depends on ConfigFlags.logEnabled, and getFid is passed as the
		// channel.
		UMConfigure.init(this, ConfigFlags.logEnabled ? "YOUR_UMENG_DEBUG_APPKEY" : "YOUR_UMENG_APPKEY", this.getFid(), UMConfigure.DEVICE_TYPE_PHONE, null);
	}

	public void setQuota(int quota) {
		this.releaseChannel = quota;
	}

	/**
	 * Clears ImageLoader's in-memory cache when the system reports low memory.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		com.ixtelin.util.ImageLoader.getInstance().clearMemory(getInstance());
	}

	/**
	 * The trim level is not passed on, so every level gets the same trimMemory call.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		com.ixtelin.util.ImageLoader.getInstance().trimMemory(getInstance());
	}

	@Override
	public boolean isDebug() {
		return AppConfig.logEnabled;
	}

	/**
	 * BaseApplication's session-expired hook sends an activation event to Facebook, flushes
	 * StatisticsManager and records an "AppInstall" analytics event.
	 */
	@Override
	public void onSessionExpired() {
		FaceBookEventUtil.getInstance().logApp_activationEvent();
		StatisticsManager.getInstance().report();
		AnalyticsHelper.trackEvent(this, "AppInstall");
	}
	
	/**
	 * Clears the stored response's group list in place, which also empties it for anyone else
	 * holding that list, then drops the response. initSecondaryLoader returns null until
	 * setYuanfenResponse stores a new one.
	 */
	public void initPrimaryLoader() {
		GetYuanfenResponse p = this.yuanfenResponse;
		if (p != null) {
			ArrayList<AdapterModeMember> listGroup = p.getListGroup();
			if (listGroup != null) {
				listGroup.clear();
			}
			
			this.yuanfenResponse = null;
		}
	}
	
	/**
	 * Returns the response stored by setYuanfenResponse, or null once initPrimaryLoader has run.
	 */
	public GetYuanfenResponse initSecondaryLoader() {
		return this.yuanfenResponse;
	}
	
	/**
	 * Gets the application label from PackageManager, or "" on NameNotFoundException;
	 * initPlatformInfo passes it as the last PlatformInfo argument.
	 */
	public String initTertiaryLoader() {
		String appName = "";
		PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
        	packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(),0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
	}

	public void setUserBase(UserBase userBase) {
	}

	public CheckVersionResponse getCheckVersion() {
		return checkVersionResponse;
	}
	/**
	 * Creates an empty response on demand, so callers never receive null; after
	 * setConfigInfo(null) the next call creates a fresh one.
	 */
	public GetConfigInfoResponse getConfigInfo() {
		if (configInfo == null) {
			configInfo = new GetConfigInfoResponse();
		}
		return configInfo;
	}

	public int getVerifyIdentityCount() {
		return verifyCount;
	}

	public User getCurrentUser() {
		return this.user;
	}

	public int[] getLocationArray() {
		return locationArray;
	}

	public static void setInstance(BCApplication instance) {
		instance2 = instance;
	}

	/**
	 * Iterates over a copy, since the callbacks remove themselves when called; a callback that
	 * throws stops delivery to the rest.
	 */
	private void notifyCallbacks(String loginTime2) {
		try {
			Iterator<ResultCallback<String>> iterator = new ArrayList<ResultCallback<String>>(callbacks).iterator();
			while (iterator.hasNext()) {
				ResultCallback<String> callback = (ResultCallback<String>) iterator.next();
				callback.callBack(loginTime2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setVerifyIdentityCount(int verifyCount) {
		this.verifyCount = verifyCount;
	}

	public void setRequestCount(int requestCount) {
		this.requestCount = requestCount;
	}
	
	@Override
	public String getServerUrl() {
		return AppConfig.logUrl;
	}

	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}

	public boolean isTestMode() {
		return false;
	}

	public void setPlatformInfo(PlatformInfo info) {
		this.platformInfo = info;
	}

	public void removeCallback(ResultCallback<String> callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;

	}

	/**
	 * A non-null user also stores its gender as the preferences tag; passing null clears the user
	 * and leaves that tag unchanged.
	 */
	public void setUser(User user) {
		if (null != user) {
			AppPreferences appPreferences = AppPreferences.getInstance();
			appPreferences.setTagGender(user.getGender());
		}
		this.user = user;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex =  pageIndex;
	}

	public void setSayHelloCount(int sayHelloCount) {
		this.sayHelloCount = sayHelloCount;
	}

	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		this.configInfo = configInfo;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setYuanfenResponse(GetYuanfenResponse yuanfenResponse) {
		this.yuanfenResponse = yuanfenResponse;
	}

	public void setOnlinePlayComments(List<OnlinePlayComment> onlinePlayComments) {
		this.onlinePlayComments = onlinePlayComments;
	}

	public void setRecentVisitors(ArrayList<UserBase> recentVisitors) {
		this.recentVisitors = recentVisitors;
	}

	public void setLocationArray(int[] locationArray) {
		this.locationArray = locationArray;
	}

	/**
	 * Preconditions: params and platformInfo must not be null. Example: params "a.do" with
	 * containHardParams false gives
	 * "a.do?version=V&fid=F&os=android&systemVersion=S&platform=P&netType=N". With true, an "&"
	 * follows netType and product through pkgName come next, with no "&" after pkgName.
	 */
	@Override
	public String buildSignedUrl(boolean containHardParams, String params) {
		StringBuffer sb = new StringBuffer(params);
		PlatformInfo pi = getPlatformInfo2();
		// Uses "&" if params already holds a query string, and "?" otherwise.
		if (params.indexOf("?") >= 0) {
			sb.append("&");
		} else {
			sb.append("?");
 		}
		// Each key is skipped when params already contains "key=" anywhere as a plain substring,
		// so values the caller supplies are kept and never repeated.
		if (params.indexOf("version=") < 0) {
			sb.append("version=" + pi.getVersion()).append("&");
		}
		if (params.indexOf("fid=") < 0) {
			sb.append("fid=" + pi.getFid()).append("&");
		}
		if (params.indexOf("os=") < 0) {
			sb.append("os=android").append("&");
		}
		if (params.indexOf("systemVersion=") < 0) {
			sb.append("systemVersion=" + pi.getSystemVersion()).append("&");
		}
		if (params.indexOf("platform=") < 0) {
			sb.append("platform=" + pi.getPlatform()).append("&");
		}
		// netType gets its trailing "&" only when hard parameters follow. When netType is skipped,
		// the output still ends with the "&" written after platform.
		if (params.indexOf("netType=") < 0) {
			sb.append("netType=" + pi.getNetType());
			if (containHardParams) {
				sb.append("&");
			}
		}
		if (containHardParams) {
			if (params.indexOf("product=") < 0) {
				sb.append("product=" + pi.getProduct()).append("&");
			}
			if (params.indexOf("phonetype=") < 0) {
				sb.append("phonetype=" + pi.getPhonetype()).append("&");
			}
			if (params.indexOf("pid=") < 0) {
				sb.append("pid=" + pi.getPid()).append("&");
			}
			if (params.indexOf("w=") < 0) {
				sb.append("w=" + pi.getW()).append("&");
			}
			if (params.indexOf("h=") < 0) {
				sb.append("h=" + pi.getH()).append("&");
			}
			if (params.indexOf("release=") < 0) {
				sb.append("release=" + pi.getRelease()).append("&");
			}
			if (params.indexOf("pkgName=") < 0) {
				sb.append("pkgName=" + pi.getPkgName());
			}
		}
		
		return sb.toString();
	}

	/**
	 * Adds the callback and then notifies every registered callback, not only the new one. If no
	 * login time is cached yet, it also loads the stored one from MessageDbManager.
	 */
	public void addCallback(ResultCallback<String> callback) {
		callbacks.add(callback);
		if (InputUtils.isBlankText(loginTime)) {
			final MessageDbManager dbManager = MessageDbManager.getInstance(instance2);
			dbManager.loadLoginTime(new ResultCallback<String>() {

				@Override
				public void callBack(String result) {
					if (AppLog.enabled) {
						AppLog.error("登录时间：" + result + ", 是否今天登录：" + DateUtils.isToday(result));
					}
					// A stored time from an earlier day starts a new day. The previous task is
					// checked for the say-hello dialog, old tasks are deleted, and the current
					// time is saved as the new login time together with a fresh DBTask.
					if (!DateUtils.isToday(result)) {
						try {
							DBTask loginTask = dbManager.getLoginTask();
							if (AppLog.enabled) {
								AppLog.error("登录 昨天的打过招呼task:" + loginTask);
							}
							if (null != loginTask) {
								int count = loginTask.getShowSayHelloDialogCount();
								if (AppLog.enabled) {
									AppLog.error("登录 昨天的打过招呼数：" + count);
								}
								// The yesterday say-hello dialog is broadcast only for a VIP user
								// whose previous task shows zero or fewer dialog displays.
								if (count <= 0 && AppUtils.isVipUser()) {
									sendBroadcast(new Intent("com.base.SHOW_YESTERDAY_SAYHELLO_DIALOG"));
								}
							}
						} catch (Exception e) {
							if (AppLog.enabled) {
								e.printStackTrace();
							}
						}
						AppPreferences.getInstance().setShowMsgSetSayhelloDialog(true);

						// Deleting every task before saving the new one leaves only today's
						// DBTask, keyed by the same timestamp that was stored as the login time.
						dbManager.deleteAllTasks();
						result = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
						dbManager.setLoginTime(result);

						DBTask task = new DBTask(result);
						dbManager.saveTask(task, result);
					}
					// Caching the result makes later addCallback calls skip the database load; the
					// listeners then receive the loaded or newly created time.
					BCApplication.this.setLoginTime(result);
					BCApplication.this.notifyCallbacks(result);
				}

			});
		}
		// Passes whatever loginTime holds at this moment. If the load above has not called back
		// yet, that is the empty string, and the listeners are notified again from the load's
		// callback.
		notifyCallbacks(loginTime);
	}

	public void setUserList(List<UserBase> userList) {
		this.userList = userList;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;		
	}

	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}

	public void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public void setCheckVersion(CheckVersionResponse checkVersionResponse) {
		this.checkVersionResponse = checkVersionResponse;
	}

	@Override
	public String getToken() {
		return ".do";
	}

	/**
	 * Reports a fixed version code of 1 to BaseApplication rather than the package's versionCode.
	 */
	@Override
	public int getAppVersionCode() {
		return 1;
	}

	public void setUnusedValue(int value) {
	}

	public void setUnusedIndex(int value) {
	}
	
	public void setUnusedLevel(int value) {
	}
	
	public void setUnusedSize(int value) {
	}

	public void setSilentMode(boolean silent) {
	}

	public void setUnusedFlag(boolean flag) {
	}

	public void setUnusedCount(int value) {
	}

	public void setUnusedMode(int value) {
	}

	public void setUnusedOffset(int value) {
	}

	public void setRegisterQAResponse(GetRegisterQAResponse registerQA) {
	}

	public void setAuditReleaseFlag(int auditReleaseFlag) {
		this.auditReleaseFlag = auditReleaseFlag;
	}

	public void setPowerRecommendFlag(int powerRecommendFlag) {
		this.powerRecommendFlag = powerRecommendFlag;
	}

	public void setExposureBetweenTime(int exposureBetweenTime) {
		this.exposureBetweenTime = exposureBetweenTime;
	}

	public void setIsShowNearByTab(int isShowNearByTab) {
		this.isShowNearByTab = isShowNearByTab;
	}

	public void setNearByTabFlag(int nearByTabFlag) {
		this.nearByTabFlag = nearByTabFlag;
	}

	/**
	 * Whether the member has confirmed the area the server located; nothing sets it yet, so the
	 * checkPosition result is always compared.
	 */
	public boolean isAreaConfirmed() {
		return areaConfirmed;
	}

	/** Set when /setting/checkVersion reports a newer version from the settings screen. */
	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * Key of the current member in RecentlyVisitorBean.keyMap: the member id, or "0" with no user.
	 */
	public String getRecentlyVisitorKey() {
		User user = getCurrentUser();
		return user != null ? user.getId() : "0";
	}

}
