/*
 * Runs the app's five-tab home screen and acts as the hub for events that arrive while it is open.
 * onCreate creates the floating views, registers receivers and EventBus, starts the permission
 * check and routes the launch intent. It then calls init to build the tabs and side drawer, loads
 * unread counts and the message box, and starts the timers. Push taps reach it through the launch
 * intent or onNewIntent, where isPush and the "from" extra choose a tab or a follow-up screen. The
 * onEventMainThread handlers and the HttpCallback methods share fields such as the pending popup
 * users, isLimit and matchUser, so state set on one path is read on another.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import agent.core.SessionAgent;
import agent.data.DeviceInfo;
import com.android.volley.Response;
import com.base.BaseApplication;
import com.base.media.FlagHolder;
import com.base.model.PageConfig;
import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.ixtelin.util.AppUtils;
import com.base.util.ExitHelper;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.TabFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.statusbar.library.StatusBarUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.R;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.account.MessageDbManager.ResultCallback;
import com.ixtelin.api.ApiClient;
import com.ixtelin.firebase.FirebaseTokenManager;
import com.ixtelin.floatview.FloatCharmRemindViewManager;
import com.ixtelin.floatview.FloatHotRemindViewManager;
import com.ixtelin.floatview.FloatRedWrapManager;
import com.ixtelin.floatview.FloatRemindViewManager;
import com.ixtelin.floatview.FloatSuperLightViewManager;
import com.ixtelin.floatview.FloatSuperLikeViewManager;
import com.ixtelin.floatview.FloatWhoLikeYouViewManager;
import com.ixtelin.holder.HeadMenuWrapper;
import com.ixtelin.holder.IndexHolder;
import com.ixtelin.holder.LabelHolder;
import com.ixtelin.holder.LevelHolder;
import com.ixtelin.holder.LimitHolder;
import com.ixtelin.holder.ListScrollEvent;
import com.ixtelin.holder.OffsetHolder;
import com.ixtelin.holder.PushHolder;
import com.ixtelin.holder.RankHolder;
import com.ixtelin.holder.RemindHolder;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.holder.TotalHolder;
import com.ixtelin.holder.VipRenewEvent;
import com.ixtelin.model.HotRemind;
import com.ixtelin.model.Image;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.OtherCfg;
import com.ixtelin.model.Push;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.db.DBHeadMenu;
import com.ixtelin.model.db.DBTask;
import com.ixtelin.model.request.GetMsgBoxListRequest;
import com.ixtelin.model.request.GetRecentlyVisitorRequest;
import com.ixtelin.model.request.MatchLikeRequest;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.request.UpdateNoticeRequest;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GetMsgBoxListResponse;
import com.ixtelin.model.response.GetRecentlyVisitor;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.model.response.SayHiPopupDataResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.push.PushDispatcher;
import com.ixtelin.push.PushInitializer;
import com.ixtelin.realcall.ChatFloatTool;
import com.ixtelin.realcall.FloatInAppChatManager;
import com.ixtelin.receiver.AlarmReceiver;
import com.ixtelin.service.GeTuiPushServer;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.HomeDrawAdapter;
import com.ixtelin.ui.fragment.MySpaceTabFragment;
import com.ixtelin.ui.fragment.NearbyTabFragment;
import com.ixtelin.ui.fragment.OnlinePlayTabFragment;
import com.ixtelin.ui.fragment.PersonalLetterTabFragment;
import com.ixtelin.ui.fragment.YuanFenGridThreeFragment;
import com.ixtelin.util.AnalyticsHelper;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.RecentlyVisitorBean;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.PopVisitView;
import com.ixtelin.widget.PopupTopMsgView;
import com.ixtelin.widget.PopupVideoView;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.LoveYouDialog;
import com.ixtelin.widget.dialog.RecallBackDialog;
import com.ixtelin.widget.dialog.SuperLikeMatchDialog;
import com.ixtelin.widget.dialog.VipRenewDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher routes the storage permission request through needs, showRationale, denied
 * and neverAskAgain. onCreate starts the check with needsWithPermissionCheck, and
 * onRequestPermissionsResult forwards each result to the dispatcher.
 */
@RuntimePermissions
public class HomeActivity extends BCBaseActivity implements HttpCallback{

	/**
	 * Holds the platform SDK level, which onCreate parses from the Build.VERSION.SDK string.
	 */
	public int version = 0;
	/**
	 * Stays false until the first onResume. From the second resume on, every resume calls
	 * showUpdateVersionInfo.
	 */
	private boolean isInit = false;

	/**
	 * Created lazily in onCreate or preLoadMsgBox. It runs the delayed preload and the five-second
	 * pending-content check, and onDestroy nulls it after removing its callbacks.
	 */
	private Handler mHandler = null;
	private Runnable showUploadImageRun = null;
	/**
	 * Set when online users exist. startPkActivity clears it only after it has actually opened
	 * PKNewActivity.
	 */
	private boolean isShowPkActivity = false;//是否打开过pk页面，打开后不用再打开pk页面了
	/**
	 * The "from" extra of the launch intent. onCreate reads it before init so that init can choose
	 * the nearby tab for "pushNewMessage".
	 */
	private String from = null;
	RecentlyVisitorBean recentlyVisitorBean = null;
	/**
	 * The current user, captured in onCreate. canShowHeadMenu and the preload callback read its
	 * gender.
	 */
	private User myself = null;

	//全局Tab树
	private TabFragment actionBarFragment;
	private RelativeLayout container;
	private DrawerLayout drawerLayout;
	private LinearLayout navigationView;
	private RecyclerView home_drawlayout_rly;
	private HomeDrawAdapter homeDrawAdapter;
	private List<String> drawWorldList;

	//悬浮弹出窗
	private PopupVideoView popupVideoView;
	private PopupTopMsgView popupTopMsgView;
	/**
	 * While this is set, the back key goes to the fragment's onBackPressed instead of the exit
	 * dialog. It is set through setConditionShowTag.
	 */
	private BaseFragment SearchConditionShow = null;//搜索条件
	private PopVisitView mPopVisitView;//访客信息悬浮窗
	/**
	 * Tab ids handed to PageConfig and TabFragment. getCurrentTabId, setChangeTab, the badge
	 * handlers and the focus listener compare against them, and -1 from getCurrentTabId means the
	 * tab bar is not built yet.
	 */
	public static final int HOME_TAB_YUANFEN = 1000;
	public static final int HOME_TAB_SEARCH = 2000;
	public static final int HOME_TAB_NEAR_BY = 3000;
	public static final int HOME_TAB_MESSAGE = 4000;
	public static final int HOME_TAB_MY_SPACE = 5000;
	/**
	 * Posted one second after checkInitMsgBox reports that the message box is not initialised.
	 * onDestroy removes it and sets it to null.
	 */
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			preload();
		}
	};
	
	/**
	 * Registered in onCreate for three actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//关闭HomeActivity
			if("com.alw.CLOSE_HOME_ACTIVITY".equals(action)){
				HomeActivity.this.finish();
			}else if("com.beyond.windowInfo".equals(action)){
				String content = intent.getStringExtra("content");
				UserBase userBase = (UserBase) intent.getSerializableExtra("userBase");
				if(InputUtils.isBlankText(content))
					return;
			}
		}
	};

	/**
	 * Registered on every onResume and unregistered in onPause, so it only receives broadcasts
	 * while the activity is resumed.
	 */
	private BroadcastReceiver giftReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent){
			String action = intent.getAction();
			// Checks that the "userBase" extra is present and is a User before it is read.
			if("com.base.GFIT_DIALOG".equals(action)){
				if(intent == null || !intent.hasExtra("userBase") || intent.getSerializableExtra("userBase") == null
						|| !(intent.getSerializableExtra("userBase") instanceof User))
					return;

				User loginUser = (User) intent.getSerializableExtra("userBase");
			}
		}
	};
	
	/**
	 * exitAppDialog sets this while building the exit text: 3 when the hello-count prompt is shown
	 * and 0 otherwise. The plain dialog's cancel button exits only for values 1 or 2.
	 */
	private int exitType = 0;
	/**
	 * Handler that runs the video invitation poll. clearPopVideoRun sets it to null together with
	 * showVideoWindowsRun.
	 */
	private Handler showVideoWindowsTimer = null;
	private boolean isShowMessageTab = false;
	/**
	 * The user waiting in the video popup. While it is non-null no new popup request is made, and
	 * a tab switch can show the popup again. Every popup click or auto-close clears it.
	 */
	private UserBase popVideoUserBase;
	/**
	 * Plays the same role for the top message popup and is set in showPopTopMsgDialog.
	 */
	private UserBase popTopMsgUserBase = null;
	/**
	 * Set to true by any successful sayHiPopupData response, after which the next timer run stops
	 * the polling.
	 */
	private boolean isLimit = false;


	/**
	 * Polls every two minutes. startShowVideoDialogTimer posts the first run, and each run reposts
	 * itself while isLimit is false.
	 */
	private Runnable showVideoWindowsRun = new Runnable() {
		
		@Override
		public void run() {
			if(!isLimit){
				// isForeground compares the top activity of the most recent task with this class
				// name. No request is made while another screen is on top.
				if(isForeground(HomeActivity.this, "com.ixtelin.ui.activity.HomeActivity")){
					if(getCurrentTabId() != HOME_TAB_MESSAGE){
						//当前页不是消息页，显示视频邀请弹窗
						if(popupVideoView != null && popupVideoView.getVisibility() == View.GONE && popVideoUserBase == null){
							//弹窗正在显示或已有待邀请用户时不再请求
							getPopVideoData();
						}
					}
				}
				// The run reposts itself only while both the handler and the runnable still exist.
				// Once clearPopVideoRun has nulled them, a run that was already queued cannot
				// restart the loop.
				if(showVideoWindowsTimer != null){
					if(showVideoWindowsRun != null){
						showVideoWindowsTimer.postDelayed(showVideoWindowsRun, 120 * 1000);
					}
				}
			}else{
				// Once isLimit is set, the chain ends here and the handler and runnable are
				// discarded. onCreate, through startShowVideoDialogTimer, is the only place that
				// starts the poll.
				clearPopVideoRun();
			}
		}
	};

	/**
	 * 清除定时刷弹框任务
	  */
	private void clearPopVideoRun(){
		// Removes any pending poll before dropping the references, so a post queued earlier cannot
		// fire later. It is called from exit, from onDestroy and from the poll itself once isLimit
		// is set.
		if(showVideoWindowsTimer != null){
			if(showVideoWindowsRun != null){
				showVideoWindowsTimer.removeCallbacks(showVideoWindowsRun);
				showVideoWindowsRun = null;
			}
			showVideoWindowsTimer = null;
		}
	}

	/**
	 * 退出应用
	  */
	private void exit(){
		// Reached when a crash flag is found in onCreate or onNewIntent, or when onNewIntent
		// receives exit_flag 1. Outstanding requests and the popup poll are stopped before the
		// member is cleared and the activity finishes.
		ApiClient.getInstance().cancelAll2();
		clearPopVideoRun();
		clearCurrentMember();
		finish();
		// On SDK level 8 and below the process is also killed after finish.
		if (android.os.Build.VERSION.SDK_INT <= 8) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 主进程中初始化fcm
	 */
	private void fcmInit(){
		// Looks up the name of the running process by its pid. A null name ends the method without
		// a token request.
		String processName = AppUtils.getProcessNameByPid(this, android.os.Process.myPid());
		if(processName != null){
			AppLog.infoWithTag("PushSDK", "processName：" + processName);
		}else{
			return;
		}
		// Only the process whose name equals the package name asks FirebaseTokenManager for a
		// token; any other process only logs.
		if (processName.equals(getPackageName())) {
			AppLog.infoWithTag("PushSDK",  "defaultProcess do something");

			FirebaseTokenManager.getInstance().requestToken();
			
		} else {
			AppLog.infoWithTag("PushSDK", "no defaultProcess not do something");
		}			
	}

	/**
	 * app killed被fcm消息唤醒执行动作
	 */
	private void fcmReceiveAppKilledMsg(final Intent intent) {
		// Reads the push JSON from the extras of an intent that created or re-entered this
		// activity. Both a null intent and a null bundle only log.
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				String pushMsg = "";
				// A "data" key wins and stops the loop. Otherwise every key overwrites pushMsg, so
				// with extras {a, b} and no "data", the value of whichever key the bundle yields
				// last is used.
				for (String key : bundle.keySet()) {
					AppLog.infoWithTag("PushSDK", "fcmReceiveAppKilledMsg--key:" + key);

					if("data".equals(key)){
						pushMsg = bundle.getString("data");
						break;
					}else{
						pushMsg = bundle.getString(key);
					}
				}

				AppLog.infoWithTag("PushSDK", "fcmReceiveAppKilledMsg--pushMsg:" + pushMsg);
				// Gson returns null for a null string, which leads to the early return. Malformed
				// JSON throws, and the empty catch drops the message.
				try {
					Push push = new Gson().fromJson(pushMsg, Push.class);

					if(push == null){
						return;
					}

					String pushReceiverId = push.getReceiUserId();
					// A missing current user lets the push through. Only a known user whose id
					// differs from the receiver id blocks it.
					UserBase currentUser = BCApplication.getInstance().getCurrentUser();

					//推送中获取的userId和当前用户userId必须一致才消费，否则阻断
					if(currentUser != null && !currentUser.getId().equals(pushReceiverId)){
						AppLog.infoWithTag("PushSDK", "不是我的信，则拦截阻断:" + pushReceiverId);
						return;
					}

					// Only app push type 1 is handled. Message types 32 and 33 go to
					// PushDispatcher. Any other type opens the sender's chat and selects the
					// message tab.
					if(push.getAppPushType() == 1){
						int msgType = push.getMsgType();
						if(msgType == 32 || msgType == 33){
							PushDispatcher.getInstance().dispatchPushJson(this, pushMsg);
						}else{
							jumpMessagePage(push.getSendUser());
							setChangeTab(HOME_TAB_MESSAGE);
						}
					}
				}catch(Exception e){

				}
			}else{
				AppLog.infoWithTag("PushSDK", "fcmReceiveAppKilledMsg--bundle == null");
			}
		}else{
			AppLog.infoWithTag("PushSDK", "fcmReceiveAppKilledMsg--getIntent() == null");
		}
	}

	/**
	 * 设置抽屉
	 */
	private void setDrawerLayout(){
		// The seven drawer labels are built once. The adapter stays empty until the drawer first
		// opens.
		if(drawWorldList == null){
			drawWorldList = new ArrayList<>();
			drawWorldList.add(getString(R.string.str_homedraw_b));
			drawWorldList.add(getString(R.string.str_homedraw_c));
			drawWorldList.add(getString(R.string.str_homedraw_d));
			drawWorldList.add(getString(R.string.str_homedraw_e));
			drawWorldList.add(getString(R.string.str_homedraw_f));
			drawWorldList.add(getString(R.string.str_homedraw_g));
			drawWorldList.add(getString(R.string.str_homedraw_h));
		}

		if(homeDrawAdapter == null){
			homeDrawAdapter = new HomeDrawAdapter();
			homeDrawAdapter.setAnimationEnable(true);
			homeDrawAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
			home_drawlayout_rly.setAdapter(homeDrawAdapter);

			homeDrawAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
					// A click logs the item and calls openDrawerLayout. Because the drawer is open
					// at that point, the call closes it.
					AppLog.error(adapter.getData().get(position).toString());

					openDrawerLayout();
				}
			});
		}

		if(drawerLayout != null){
			// Mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the user cannot swipe the drawer
			// open. openDrawerLayout can still open and close it from code.
			drawerLayout.setDrawerLockMode(1);
			drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
				@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
					drawerLayout.post(new Runnable() {
										  @Override
										  public void run() {
											  View mContent = drawerLayout.getChildAt(0); // 根据索引得到主页面的View
											  // percent is 1 - slideOffset, so the content moves
											  // left by the drawer width times slideOffset. For
											  // example, a 600 px drawer at offset 0.5 moves the
											  // content by -300 px, and a fully open drawer moves
											  // it by the whole width.
											  float percent = 1 - slideOffset;
											  mContent.setTranslationX( -drawerView.getMeasuredWidth() * (1-percent) );
										  }
									  }
					);
				}

				@Override
				public void onDrawerOpened(@NonNull View drawerView) {
					drawerLayout.post(new Runnable() {
										  @Override
										  public void run() {
											  // The list is filled only on the first open, so the
											  // slide-in animation plays then and later opens keep
											  // the same data.
											  if(homeDrawAdapter.getData().size() == 0){
												  if(drawWorldList != null && drawWorldList.size() > 0){
													  homeDrawAdapter.setList(drawWorldList);
												  }
											  }
										  }
									  }
					);
				}

				@Override
				public void onDrawerClosed(@NonNull View drawerView) {
				}

				@Override
				public void onDrawerStateChanged(int newState) {
				}
			});
		}
	}

	/**
	 * 打开侧边栏
	  */
	public void openDrawerLayout(){
		// Toggles the end-side drawer: it opens it when closed and closes it when open. Before
		// init has found the layout, the method does nothing.
		if (drawerLayout != null) {
			if (!drawerLayout.isDrawerOpen(GravityCompat.END)){
				drawerLayout.openDrawer(GravityCompat.END);
			}else{
				drawerLayout.closeDrawer(GravityCompat.END);
			}
		}
	}
	
	//判断指定页面是否在前台
	private boolean isForeground(Context context, String className) {  
        if (context == null || InputUtils.isBlankText(className))
            return false;  
  
        ActivityManager am = (ActivityManager) context  
                .getSystemService(Context.ACTIVITY_SERVICE); 
        // Only the top activity of the single most recent task is examined.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);  
        if (list != null && list.size() > 0) {  
            ComponentName cpn = list.get(0).topActivity;  
            if (className.equals(cpn.getClassName()))  
                return true;  
        }

        return false;  
    }  

	/**
	 * 按推送来源跳转
	  */
	private boolean isPush(String from, Intent intent){
		// When the intent is null, the activity's launch intent supplies the extras.
		if(intent == null){
			intent = getIntent();
		}

		// Each recognised source either opens a follow-up screen directly or starts HomeActivity
		// again with a new "from" tag. showMsgTab, adminMessage and pushMsgBoxHome are the tags
		// that onNewIntent acts on. A match returns true, and both callers then cancel all
		// notifications.
		if("pushNewMessage".equals(from)){
			Intent inn = new Intent(mContext, HomeActivity.class);
			inn.putExtra("from", "showMsgTab");
			startActivity(inn);
			// When a msgId extra is present, it is reported as a jpushClick event.
			if(intent.hasExtra("msgId")){
				SessionAgent.sendTaggedEvent(this, "jpushClick", intent.getStringExtra("msgId"));
			}
			return true;
		}else if("pushNotice".equals(from)){
			Intent inn = new Intent(mContext, HomeActivity.class);
			inn.putExtra("userBase", intent.getSerializableExtra("userBase"));
			inn.putExtra("from", "adminMessage");
			startActivity(inn);
			return true;
		}else if("pushMsgBoxNewThingList".equals(from)){
			Intent inn = new Intent(mContext, HomeActivity.class);
			inn.putExtra("from", "msgBoxNewThingList");
			startActivity(inn);
			return true;
		}else if("pushMsgBoxQAList".equals(from)){
			Intent inn = new Intent(mContext, HomeActivity.class);
			inn.putExtra("from", "msgBoxQAList");
			startActivity(inn);
			return true;
		}else if("pushUserSpace".equals(from)){
			jumpUserSpace((UserBase) intent.getSerializableExtra("userBase"), -1);
			return true;
		}else if("pushWapUrl".equals(from)){
			Intent inn = new Intent(mContext, WebViewActivity.class);
			inn.putExtra("from", "pushWapUrl");
			inn.putExtra("url", intent.getSerializableExtra("url"));
			startActivity(inn);
			// Above SDK level 4 the slide-in transition is applied.
			if(android.os.Build.VERSION.SDK_INT > 4){
				overridePendingTransition(R.anim.in_from_right, 0);
			}
			return true;
		}else if("pushMsgBox".equals(from)){
			Intent inn = new Intent(mContext, HomeActivity.class);
			inn.putExtra("userBase", intent.getSerializableExtra("userBase"));
			inn.putExtra("from", "pushMsgBoxHome");
			startActivity(inn);
			return true;
		}else if("callChatMessage".equals(from)){
			jumpBuyService(0, 2);
			return true;
		}
		// Unknown or null sources return false. In that case onCreate saves registered as "false".
		return false;
	}

	public void init(){
		// Until this runs, actionBarFragment is null, so getCurrentTabId returns -1 and
		// setChangeTab and the badge handlers do nothing.
		setContentView(R.layout.new_home_layout);

		drawerLayout = findViewById(R.id.drawerLayout);
		container = findViewById(R.id.container);
		navigationView = findViewById(R.id.main_left);
		home_drawlayout_rly = findViewById(R.id.home_drawlayout_rly);
		home_drawlayout_rly.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		setDrawerLayout();


		actionBarFragment = (TabFragment) getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment);
		int checkTabId = 0;
		// The login count chooses the starting tab. A count of 0 gives HOME_TAB_YUANFEN, or nearby
		// when the activity was opened from "pushNewMessage". Counts 1 to 5 map to the five tabs
		// in order, so 3 gives HOME_TAB_NEAR_BY. Any other value leaves checkTabId at 0, and no
		// PageConfig is marked selected.
		int firstTab = BCApplication.getInstance().getLoginCount();
		if(firstTab == 0){//没有记录过Tab，显示缘份页面
			checkTabId = HomeActivity.HOME_TAB_YUANFEN;
			if("pushNewMessage".equals(from)){
				checkTabId = HomeActivity.HOME_TAB_NEAR_BY;
			}
		}else{//记录最后点击tab
			if(firstTab == 1){
				checkTabId = HomeActivity.HOME_TAB_YUANFEN;
			}else if(firstTab == 2){
				checkTabId = HomeActivity.HOME_TAB_SEARCH;
			}else if(firstTab == 3){
				checkTabId = HomeActivity.HOME_TAB_NEAR_BY;
			}else if(firstTab == 4){
				checkTabId = HomeActivity.HOME_TAB_MESSAGE;
			}else if(firstTab == 5){
				checkTabId = HomeActivity.HOME_TAB_MY_SPACE;
			}
		}
		
		// The order of this list is the order of the bar. The last PageConfig argument marks the
		// single tab whose id equals checkTabId as selected.
		ArrayList<PageConfig> tabConfigs = new ArrayList<PageConfig>();
		PageConfig p1 = new PageConfig(HOME_TAB_YUANFEN, R.drawable.tab_1_selector, getString(R.string.str_yuan_fen_title), R.color.tab_text_color_selector, new YuanFenGridThreeFragment(), checkTabId == HOME_TAB_YUANFEN);
		tabConfigs.add(p1);
		PageConfig p2 = new PageConfig(HOME_TAB_SEARCH, R.drawable.tab_2_selector, getString(R.string.str_online_title), R.color.tab_text_color_selector, new OnlinePlayTabFragment(), checkTabId == HOME_TAB_SEARCH);
		tabConfigs.add(p2);
		PageConfig p3 = new PageConfig(HOME_TAB_NEAR_BY, R.drawable.tab_4_selector, getString(R.string.str_nearby_title), R.color.tab_text_color_selector, new NearbyTabFragment(), checkTabId == HOME_TAB_NEAR_BY);
		tabConfigs.add(p3);
		PageConfig p4 = new PageConfig(HOME_TAB_MESSAGE, R.drawable.tab_3_selector, getResources().getString(R.string.str_box_title), R.color.tab_text_color_selector, new PersonalLetterTabFragment(), checkTabId == HOME_TAB_MESSAGE);
		tabConfigs.add(p4);
		PageConfig p5 = new PageConfig(HOME_TAB_MY_SPACE, R.drawable.tab_5_selector, getResources().getString(R.string.str_myspace_title), R.color.tab_text_color_selector, new MySpaceTabFragment(), checkTabId == HOME_TAB_MY_SPACE);
		tabConfigs.add(p5);
		
		actionBarFragment.setupTabs(this, tabConfigs, new TabFragment.OnTabFocusChangeListener() {
			
			@Override
			public void OnFocusChange(int newTabId, int oldTabId) {
				// Every focus change refreshes the visitor bean and the head menu before the
				// popups are adjusted.
				if(recentlyVisitorBean != null){
					recentlyVisitorBean.refresh();
				}

				if(isShowMessageTab){
					isShowMessageTab = false;
				}
				refreshHeadMenu();
				
				// The video popup is hidden on the message tab and shown again elsewhere only
				// while a user is still pending. The top popup is hidden on the message and
				// my-space tabs.
				if(popupVideoView != null){
					if(newTabId != HOME_TAB_MESSAGE){
						if(popVideoUserBase != null)
							popupVideoView.setVisibility(View.VISIBLE);
					}else{
						popupVideoView.setVisibility(View.GONE);
					}
				}

				if(popupTopMsgView != null){
					if(newTabId == HOME_TAB_MESSAGE || newTabId == HOME_TAB_MY_SPACE)
						popupTopMsgView.setVisibility(View.GONE);
					else{
						if(popTopMsgUserBase != null)
							popupTopMsgView.setVisibility(View.VISIBLE);
					}
				}
				
				User user = BCApplication.getInstance().getCurrentUser();
				if(user != null){
					// A VIP user, or one holding at least 20 bean currency, sets
					// SessionAgent.eventSequence to 1; any other user sets it to 0. With no
					// current user the value is left unchanged.
					if(user.getIsVipUser() == 1 || user.getBeanCurrencyCount() >= 20){//会员或金币数不少于20
						SessionAgent.eventSequence = 1;
					}else{
						SessionAgent.eventSequence = 0;
					}
				}
				
				AlarmReceiver.refreshLoopMsg();
				PushInitializer.initialize2();
				// Fragments learn which tab is new through OffsetHolder.
				EventBus.getDefault().post(new OffsetHolder(newTabId));//新Tab被点击

				// Each tab sends its own analytics event and status bar setup. HOME_TAB_YUANFEN,
				// nearby and message pass true to setLightStatusBar and false as the last
				// setTranslucentStatus argument; search and my space use the opposite pair.
				// setLightStatusBar is called only on API 23 and up.
				if(newTabId == HOME_TAB_YUANFEN){//缘份tab页
					SessionAgent.sendEvent(mContext, "yuanFenTab");
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						StatusBarUtils.setLightStatusBar(HomeActivity.this,  true);
					}
					HomeActivity.this.setTranslucentStatus(true, R.color.default_activity_bg, false);
					AnalyticsHelper.trackEvent(HomeActivity.this, "Client_Tab_Hot");
				}else if(newTabId == HOME_TAB_SEARCH){//在线tab页
					SessionAgent.sendEvent(mContext, "searchTab");
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						StatusBarUtils.setLightStatusBar(HomeActivity.this,  false);
					}
					HomeActivity.this.setTranslucentStatus(true, R.color.default_activity_bg, true);
					AnalyticsHelper.trackEvent(HomeActivity.this, "Client_Tab_Show");
				}else if(newTabId == HOME_TAB_NEAR_BY){//附近tab页
					SessionAgent.sendEvent(mContext, "nearbyTab");
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						StatusBarUtils.setLightStatusBar(HomeActivity.this,  true);
					}
					HomeActivity.this.setTranslucentStatus(true, R.color.default_activity_bg, false);
				}else if(newTabId == HOME_TAB_MESSAGE){//消息tab页
					SessionAgent.sendEvent(mContext, "msgBoxTab");
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						StatusBarUtils.setLightStatusBar(HomeActivity.this,  true);
					}
					HomeActivity.this.setTranslucentStatus(true, R.color.default_activity_bg, false);
					AnalyticsHelper.trackEvent(HomeActivity.this, "Client_Tab_Message");
				}else if(newTabId == HOME_TAB_MY_SPACE){//我的tab页
					SessionAgent.sendEvent(mContext, "mySpaceTab");
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						StatusBarUtils.setLightStatusBar(HomeActivity.this,  false);
					}
					HomeActivity.this.setTranslucentStatus(true, R.color.default_activity_bg, true);
					AnalyticsHelper.trackEvent(HomeActivity.this, "Client_Tab_Mine");
				}
			}
		});

		// A second tap posts ScoreHolder with 1, 2 or 4 for the HOME_TAB_YUANFEN, search and
		// nearby tabs. Taps on the message and my-space tabs post nothing.
		actionBarFragment.setOnTabDoubleClickListener(new TabFragment.OnTabDoubleClickListener() {
			@Override
			public void onDoubleClick(int tabId) {
				if(tabId == HOME_TAB_YUANFEN){
					EventBus.getDefault().post(new ScoreHolder(1));
				}else if(tabId == HOME_TAB_SEARCH){
					EventBus.getDefault().post(new ScoreHolder(2));
				}else if(tabId == HOME_TAB_NEAR_BY){
					EventBus.getDefault().post(new ScoreHolder(4));
				}
			}
		});

		popupVideoView = (PopupVideoView)this.findViewById(R.id.popup_video_view);
		popupTopMsgView = (PopupTopMsgView)this.findViewById(R.id.popup_top_msg_view);
		// An existing visitor popup reference is kept; the view is looked up only the first time.
		if(mPopVisitView == null){
			mPopVisitView = (PopVisitView) findViewById(R.id.recently_visitor);
		}
		//判断是否开启会员续费提示
		GetConfigInfoResponse getConfigInfoResponse = BCApplication.getInstance().getConfigInfo();
		// A vipRenewFlag of 1 posts VipRenewEvent. onCreate registers with EventBus before calling
		// init, so this activity's own handler shows the renew dialog.
		if(getConfigInfoResponse != null){
			OtherCfg otherCfg = getConfigInfoResponse.getOtherCfg();
			if(otherCfg != null && otherCfg.getVipRenewFlag() == 1){
				EventBus.getDefault().post(new VipRenewEvent());
			}
		}
	}

	/**
	  * 是否缘份tab显示
	  * @return
	  */
	public boolean isYuanFenTab(){
		// Returns false before init, because getCurrentTabId then returns -1.
		return getCurrentTabId() == HOME_TAB_YUANFEN;
	}

	//是否显示招呼gridview
	public boolean isSowSayHelloView(){
		// Returns true in every case.
		return true;
	}

	/**
	 * 退出应用
	  */
	public void exitAppDialog(){

		// The login task is read once here. The cancel handler of the plain dialog later updates
		// this same object.
		final MessageDbManager db = MessageDbManager.getInstance();
		final DBTask task = db.getLoginTask();

		// Pressing back on any other tab first switches to HOME_TAB_YUANFEN. Only back on that tab
		// leads to an exit dialog.
		if(getCurrentTabId() != HOME_TAB_YUANFEN){
			setChangeTab(HOME_TAB_YUANFEN);
		}else{
			String title = "";
			String hintText1 = "";
			String hintText2 = "";

			title = "" + getString(R.string.str_upload_image_dialog_title);
			if(task != null){
				int showSayHelloDialogCount = task.getShowSayHelloDialogCount();
				int exitTimes = task.getExitTimes();
				int redColor = this.getResources().getColor(R.color.color_f25e3d);

				// The text depends on the login task. With a hello count below 20 and fewer than 2
				// earlier exits, the dialog shows today's count in red plus a second exit line,
				// and exitType becomes 3. For example, count 10 with 1 exit gives the well-done
				// text, and count 5 gives the keep-trying text. Any other case shows only the exit
				// line and sets exitType to 0.
				if(showSayHelloDialogCount < 20){//如果小于20个招呼，提示次数
					if(exitTimes < 2){
						if(showSayHelloDialogCount >= 8){
							hintText1 = "" + getString(R.string.str_you_called_today) + "<font color="+redColor+">"+showSayHelloDialogCount+getString(R.string.str_say_hello)+"</font>"+getString(R.string.str_well_done_good_job);
						}else{
							hintText1 = "" + getString(R.string.str_you_called_today) + "<font color="+redColor+">"+showSayHelloDialogCount+getString(R.string.str_say_hello)+"</font>"+getString(R.string.str_keep_trying);
						}

						hintText2 = "" + getString(R.string.str_exit_application);
						exitType = 3;
					}else{
						hintText1 = "" + getString(R.string.str_exit_application);
						exitType = 0;
					}
				}else{
					hintText1 = "" + getString(R.string.str_exit_application);
					exitType = 0;
				}
			}else{
				hintText1 = "" + getString(R.string.str_exit_application);
				exitType = 0;
			}

			UserBase userBase = BCApplication.getInstance().getRandomUser();
			GetConfigInfoResponse getConfigInfoResponse = BCApplication.getInstance().getConfigInfo();
			int backAppFlag = 0;
			if(getConfigInfoResponse != null){
				OtherCfg otherCfg = getConfigInfoResponse.getOtherCfg();
				if(otherCfg != null){
					backAppFlag = otherCfg.getBackAppFlag();
				}
			}

			// When backAppFlag is 1 and a random user exists, a recall dialog replaces the plain
			// exit dialog.
			if(backAppFlag == 1 && userBase != null){//挽留用户
				RecallBackDialog recallBackDialog = RecallBackDialog.newInstance(userBase);
				recallBackDialog.setListener(new RecallBackDialog.RecallBackListener() {

					@Override
					public void onClickOk() {
						SessionAgent.sendEvent(mContext, "exitRecallRightClick");
						// Confirming sends a hello to that user and then opens their chat, whether
						// the request succeeds or fails.
						ApiClient.getInstance().sayHello(new SayHelloRequest(userBase.getId(), 1), SayHelloResponse.class, new HttpCallback(){
							@Override
							public void onFailure(String path, Throwable error, int code, String msg) {
								dismissLoadingDialog();
								jumpMessagePage(userBase);
							}

							@Override
							public void onLoading(String path, long count, long current) {

							}

							@Override
							public void onResponeStart(String path) {
								showLoadingDialog("");
							}

							@Override
							public void onSuccess(String path, Object t) {
								dismissLoadingDialog();
								jumpMessagePage(userBase);
							}
						});
					}

					@Override
					public void onClickCancal() {
						AnalyticsHelper.trackEvent(HomeActivity.this, "Client_Common_AppEnd");
						SessionAgent.sendEvent(mContext, "exitRecallLeftClick");

						// Cancelling marks the activity as exiting and leaves through ExitHelper.
						HomeActivity.this.setExit(true);
						new ExitHelper(mContext).exitToActivity(HomeActivity.this.getLocalClassName());
					}

					@Override
					public void onClickClose() {
						SessionAgent.sendEvent(mContext, "exitRecallCloseClick");
					}
				});
				recallBackDialog.show(getSupportFragmentManager(), "dialog");
			}else{
				final CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(5, 
						new String[]{title, hintText1, hintText2, "", ""}, new CommonDialogFragment.DialogActionListener() {

					@Override
					public void onClickOk() {
						// The task is read again at click time, so the increment below starts from
						// the count stored in the database.
						MessageDbManager dbManager = MessageDbManager.getInstance(mContext);
						DBTask task = dbManager.getLoginTask();

						HomeActivity.this.setExit(true);
						// Every confirmed exit increments the stored exit count when a login task
						// exists. This count drives the exit text chosen above.
						if(task != null){
							task.setExitTimes(task.getExitTimes() + 1);
							dbManager.updateLoginTask(task);
						}
						new ExitHelper(mContext).exitToActivity(HomeActivity.this.getLocalClassName());

						// The signed-in flag is cleared only after ExitHelper has been called.
						BCApplication.getInstance().setSignedIn(false);
					}

					@Override
					public void onClickCancal() {
						// Cancel counts the exit and leaves only when exitType is 1 or 2. With 0
						// or 3 this handler does nothing.
						if(exitType == 2 || exitType == 1){
							if(task != null){
								task.setExitTimes(task.getExitTimes() + 1);
								db.updateLoginTask(task);
							}

							HomeActivity.this.setExit(true);
							new ExitHelper(mContext).exitToActivity(HomeActivity.this.getLocalClassName());
						}
					}
				});

				commonDialogFragment.show(getSupportFragmentManager(), "dialog");
			}
		}
	}

	/**
	 * 换另外一个tab
	  * @param tabId
	  */
	public void setChangeTab(int tabId){
		// Does nothing before init has set actionBarFragment.
		if(actionBarFragment != null){
			actionBarFragment.selectTab(tabId);
		}
	}

	public void setConditionShowTag(BaseFragment fragment){
		SearchConditionShow = fragment;
	}

	public int getCurrentTabId(){
		// Returns -1 while the tab bar does not exist yet.
		if(actionBarFragment == null)
			return -1;
		return actionBarFragment.getSelectedTabId();
	}

	
	@NeedsPermission({	Manifest.permission.READ_EXTERNAL_STORAGE, 
		Manifest.permission.WRITE_EXTERNAL_STORAGE })
	@Override
	public void needs() {
		// Runs once the storage permissions are granted. Platform info and client activation also
		// need READ_PHONE_STATE, which is only checked here and never requested.
		if(AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)){
			BCApplication.getInstance().initPlatformInfo();
			SessionAgent.activateClient(mContext, "jihuo");
		}
	}

	@OnShowRationale({	Manifest.permission.READ_EXTERNAL_STORAGE, 
		Manifest.permission.WRITE_EXTERNAL_STORAGE })
	@Override
	public void showRationale(PermissionRequest request) {
		// Proceeds straight to the system permission dialog without showing any rationale.
		request.proceed();
	}

	@OnPermissionDenied({	Manifest.permission.READ_EXTERNAL_STORAGE, 
		Manifest.permission.WRITE_EXTERNAL_STORAGE })
	@Override
	public void denied() {
		AppUtils.showShortToast(""+getString(R.string.str_you_have_disabled_the_permissions));
	}

	@OnNeverAskAgain({	Manifest.permission.READ_EXTERNAL_STORAGE, 
		Manifest.permission.WRITE_EXTERNAL_STORAGE })
	@Override
	public void neverAskAgain() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The shared lock is created before super.onCreate, so the base class's onCreate already
		// sees a non-null lock.
		if(BaseApplication.sharedLock == null){
			BaseApplication.sharedLock = new Object();
		}
		super.onCreate(savedInstanceState);

		version = Integer.valueOf(android.os.Build.VERSION.SDK);
		onRestoreInstanceState(savedInstanceState);

		StatusBarUtil.setup(this);

		// All floating views are created up front. Later handlers only show, remove or update
		// them.
		FloatRemindViewManager.createFloatRemindView(this);//创建提醒悬浮窗
		FloatSuperLikeViewManager.createFloatSuperLikeView(this);
		FloatSuperLightViewManager.createFloatSuperLightView(this);
		FloatCharmRemindViewManager.createFloatCharmRemindView(this);
		FloatWhoLikeYouViewManager.createFloatWhoLikeYouView(this);
		FloatHotRemindViewManager.createFloatHotRemindView(this);
		FloatRedWrapManager.createFloatRedWrapView(this);
		FloatInAppChatManager.createFloatInAppChatView(this);
		
		AppPreferences prefs = AppPreferences.getInstance();
		// A crash flag left from an earlier run is cleared, and the activity exits at once, before
		// any receiver or EventBus registration.
		if(prefs.isAppCrash()){
			prefs.setAppCrash(false);
			exit();
			return;
		}
		// Paired with the true value written in onDestroy.
		prefs.saveBoolean("homeActivityOnDestroy", false);
		
		// Registration comes before init and the unread count, so the VipRenewEvent and
		// LimitHolder they post reach this activity.
		EventBus.getDefault().register(this);
		HomeActivityPermissionsDispatcher.needsWithPermissionCheck(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alw.CLOSE_HOME_ACTIVITY");
		filter.addAction("com.base.SHOW_YESTERDAY_SAYHELLO_DIALOG");
		filter.addAction("com.beyond.windowInfo");
		registerReceiver(mReceiver, filter);

		myself = BCApplication.getInstance().getCurrentUser();
		if(myself != null){
			SessionAgent.saveIdentifier(mContext, myself.getId());
			SessionAgent.saveSex(mContext, "" + myself.getGender());
			// For a user of gender 1 the head menu is shown from the start. canShowHeadMenu uses
			// the same gender test.
			if(myself.getGender() == 1)
				setIsInitViewShowMenu(true);

			// VIP users get the floating chat permission check.
			if(myself.getIsVipUser() == 1){
				ChatFloatTool.getInstance().checkFloatPerission(this);
			}
		}
		
		sendBroadcast(new Intent("org.alw.start.fork"));
		
		
		
		final BCApplication application = BCApplication.getInstance();
		from = getIntent().getStringExtra("from");
		ArrayList<UserBase> onlineUsers = application.getOnlineUsers();
		// Any online user sets isShowPkActivity, but startPkActivity opens the PK screen only when
		// at least 4 users are online. With 2 users, for example, the flag stays set and nothing
		// opens.
		if(onlineUsers != null && onlineUsers.size() > 0){
			isShowPkActivity = true;
			startPkActivity();
		}


		// A recognised push source clears all notifications. Any other launch saves registered as
		// "false".
		if(isPush(from, getIntent())){
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
			if(onlineUsers != null && onlineUsers.size() > 0){
				isShowPkActivity = true;
			}
		}else{
			 SessionAgent.saveRegistered(mContext, "false");
		}

		// A one-shot callback that removes itself after logging the first login time.
		application.addCallback(new ResultCallback<String>() {

			@Override
			public void callBack(String callBack) {
				if(AppLog.enabled){
					AppLog.error("HomeActivity首次登录时间：" + callBack);
				}

				application.removeCallback(this);
			}
		});

		init();
		MessageDbManager db = MessageDbManager.getInstance();
		// The initial unread count becomes a LimitHolder, which updates the message tab badge and
		// the launcher badge. This runs after init, so the tab bar already exists.
		db.sumUnreadCount(new ResultCallback<Integer>() {

			@Override
			public void callBack(Integer t) {
				EventBus.getDefault().post(new LimitHolder(t));
			}
		});

		preLoadMsgBox();
		
		// Reset so that the video popup poll starts active. The first request comes two minutes
		// later.
		isLimit = false;
		startShowVideoDialogTimer();



		this.isCheckVersion();
		AlarmReceiver.cancelVideoLoopAlarm();
		AlarmReceiver.setVideoLoopAlarm();
		AlarmReceiver.setLoopAlarm();
		if(mHandler == null){
			mHandler = new Handler();
		}

		// After five seconds, pending content held by the application becomes PushHolder events:
		// who-like-you content as app push type 9 and love-you content as type 10. Both are
		// handled by onEventMainThread(PushHolder).
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String whoLikeYouContent = BCApplication.getInstance().getPendingWhoLikeYouContent();
				String loveYouContent = BCApplication.getInstance().getPendingLoveYouContent();

				if(!InputUtils.isBlankText(whoLikeYouContent)){
					Push push = new Push();
					push.setAppPushType(9);
					push.setPushContent(whoLikeYouContent);
					PushHolder pushHolder = new PushHolder(push);
					EventBus.getDefault().post(pushHolder);
				}

				if(!InputUtils.isBlankText(loveYouContent)){
					Push push = new Push();
					push.setAppPushType(10);
					push.setPushContent(loveYouContent);
					PushHolder pushHolder = new PushHolder(push);
					EventBus.getDefault().post(pushHolder);
				}
			}
		},5000);

		int requestCount = BCApplication.getInstance().getRequestCount();
		// A request count of exactly 1 shows the red wrap float, and tapping it calls
		// redWrapReceive with "1". Any other count removes the float. An IndexHolder with index 0
		// removes it later.
		if(requestCount == 1){//展示红包悬浮框
			FloatRedWrapManager.showFloatRedWrapView(this);
			FloatRedWrapManager.setFloatRedWrapViewClickListener(new FloatRedWrapManager.FloatRedWrapViewClickListener() {

				@Override
				public void onClickFloatRedWrap() {
					redWrapReceive(1 + "");
				}
			});
		}else{
			FloatRedWrapManager.removeFloatRedWrapView(this);
		}

		// The token request and the handling of a killed-app push run last, after the tabs exist,
		// because such a push may select the message tab.
		fcmInit();
		fcmReceiveAppKilledMsg(getIntent());
	}

	/**
	 * 预加载消息盒子
	  */
	private void preLoadMsgBox(){
		MessageDbManager instance = MessageDbManager.getInstance();
		// Only a false answer schedules preload, one second later, through mRunnable. A true
		// answer fetches nothing.
		instance.checkInitMsgBox(new ResultCallback<Boolean>() {//检测消息箱是否初始化完成
			@Override
			public void callBack(Boolean callBack) {
				if(!callBack){
					if (mHandler == null) {
						mHandler = new Handler();
					}
					mHandler.postDelayed(mRunnable, 1000);//延时执行耗时方法
				}
			}
		});
	}
	
	private void preload(){
		final MessageDbManager db = MessageDbManager.getInstance();
		// Fetches the message box list from the server. Failures are ignored.
		ApiClient.getInstance().getMsgBoxList(new GetMsgBoxListRequest(1, 200, 0), GetMsgBoxListResponse.class, new HttpCallback() {

			@Override
			public void onFailure(String path, Throwable error, int code, String msg) {
			}

			@Override
			public void onLoading(String path, long count, long current) {

			}

			@Override
			public void onResponeStart(String path) {

			}

			@Override
			public void onSuccess(String path, Object t) {
				// The last time and last box id are written to preferences even when the returned
				// list is empty.
				if("/msg/getMsgBoxList".equals(path)){
					if(t instanceof GetMsgBoxListResponse){
						GetMsgBoxListResponse response = (GetMsgBoxListResponse)t;
						AppPreferences prefs = AppPreferences.getInstance();
						prefs.setMessageTime(response.getLastTime());
						prefs.setMessageBoxId(response.getLastMsgBoxId());

						ArrayList<MsgBox> boxes = response.getListMsgBox();
						if(boxes != null && boxes.size() > 0){
							// After the boxes are saved, the unread count is recomputed and posted
							// as a LimitHolder. The head menu is then refreshed for users whose
							// gender is not 1.
							db.saveMsgBoxes(boxes, new MessageDbManager.SaveCallback() {

								@Override
								public void onSaveOk() {
									//统计未读消息数
									db.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {

										@Override
										public void callBack(Integer t) {
											EventBus.getDefault().post(new LimitHolder(t));
										}
									});

									if(myself != null && myself.getGender() != 1){
										refreshHeadMenu();
									}
								}
							});
						}
					}
				}


			}
		});
	}

	private void startPkActivity(){
		// Needs the flag set in onCreate and at least 4 online users. The flag is cleared only
		// after PKNewActivity has been started.
		if(isShowPkActivity){
			ArrayList<UserBase> onlineUsers = BCApplication.getInstance().getOnlineUsers();
			if(onlineUsers != null && onlineUsers.size() >= 4){
				startActivity(new Intent(mContext, PKNewActivity.class));
				isShowPkActivity = false;
			}
		}
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		AppLog.infoWithTag("Test", "Homeactivity--onNewIntent");

		//获取fcm唤醒信息
		fcmReceiveAppKilledMsg(intent);

		// exit_flag 1 marks the activity as exiting and calls exit. Without it, a stored crash
		// flag does the same.
		int flag = intent.getIntExtra("exit_flag", 0);
		if(flag == 1){
			setExit(true);
			exit();
		}else{
			AppPreferences prefs = AppPreferences.getInstance();
			if(prefs.isAppCrash()){
				prefs.setAppCrash(false);
				setExit(true);
				exit();
				return;
			}
			
			// This local shadows the field, so the field keeps its launch-time value.
			String from = intent.getStringExtra("from");
			if(AppLog.enabled){
				AppLog.error("onNewIntent from " + from);
			}
			
			// isPush handles push sources. The branches below handle the tags that isPush sets on
			// relaunch: showMsgTab selects the message tab and posts ListScrollEvent, adminMessage
			// opens MessageContentActivity, and pushMsgBoxHome opens the sender's chat.
			if(isPush(from, intent)){
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancelAll();
			}else if("mySpace".equals(from)){//我的空间tab页
				if(actionBarFragment != null)
					actionBarFragment.selectTab(HOME_TAB_MY_SPACE);
			}else if("showMsgTab".equals(from)){//跳盒子
				if(actionBarFragment != null)
					actionBarFragment.selectTab(HOME_TAB_MESSAGE);
				EventBus.getDefault().post(new ListScrollEvent(true, 1));

			}else if("adminMessage".equals(from)){//跳IM
				Intent inn = new Intent(mContext, MessageContentActivity.class);
				inn.putExtra("userBase", intent.getSerializableExtra("userBase"));
				inn.putExtra("from", "adminMessage");
				startActivity(inn);
				if(actionBarFragment != null)
					actionBarFragment.selectTab(HOME_TAB_MESSAGE);
			}else if("pushMsgBoxHome".equals(from)){
				UserBase userBase = (UserBase)intent.getSerializableExtra("userBase");
				jumpMessagePage(userBase);
				if(actionBarFragment != null)
					actionBarFragment.selectTab(HOME_TAB_MESSAGE);
			}
		}

		super.onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PushManager is initialised on every permission result, before the dispatcher calls needs
		// or denied.
		PushManager.getInstance().initialize(this, GeTuiPushServer.class);
		
		HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this,
				requestCode, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		BCApplication.getInstance().setPageIndex(1);

		AppLog.infoWithTag("Test", "Homeactivity--onResume");

		// The first resume only sets isInit. Later resumes also show the update version info.
		if (isInit) {
			showUpdateVersionInfo();
		}

		if(!isInit){
			isInit = true;
		}
		
		// A fresh receiver registration on each resume. onPause removes it, so registrations stay
		// paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.base.GFIT_DIALOG");
		registerReceiver(this.giftReceiver, filter);

		AnalyticsHelper.trackEvent(this, "Client_Common_AppStart");
	}


	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (giftReceiver != null) {
			try {
				// An unregister failure is swallowed, so onPause does not crash when the receiver
				// was not registered.
				unregisterReceiver(giftReceiver);
			} catch (Exception e) {

			}
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the search condition fragment when one is set, and otherwise to
		// exitAppDialog. Every key, back or not, returns false from here.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (SearchConditionShow != null) {
				SearchConditionShow.onBackPressed();
				return false;
			} else {
				exitAppDialog();
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppPreferences prefs = AppPreferences.getInstance();
		// Marks the activity as destroyed, the counterpart of the false value written in onCreate.
		prefs.saveBoolean("homeActivityOnDestroy", true);
		
		EventBus.getDefault().unregister(this);
		if(mReceiver != null){
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {

			}
			// The receiver is set to null after unregistering, so a second pass skips it.
			mReceiver = null;
		}
		
		clearPopVideoRun();
		if(recentlyVisitorBean != null){
			recentlyVisitorBean.clear();
		}

		// Both queued runnables are removed before the handler is dropped.
		if(mHandler != null){
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
				mRunnable = null;
			}

			if(showUploadImageRun != null ){
				mHandler.removeCallbacks(showUploadImageRun);
				showUploadImageRun = null;
			}
			mHandler = null;
		}
		ApiClient.getInstance().cancelAll2();
	}
	
	@Override
	protected boolean isTrace() {
		return false;
	}

	@Override
	protected boolean canShowHeadMenu() {
		// Returns true when there is no user or the user's gender is not 1.
		return myself == null || myself.getGender() != 1;
	}

	/**
	 * 发送招呼
	  * @param userBase
	  */
	private void sayHello(UserBase userBase){
		if(userBase != null){
			// Ignores a null user. The result comes back to this activity's onSuccess, where the
			// /msg/sayHello branch does nothing.
			SayHelloRequest request = new SayHelloRequest(userBase.getId(), 6);
			ApiClient.getInstance().sayHello(request, SayHelloResponse.class, this);
		}
	}
	
	@Override
	public void onResponeStart(String path) {
		// The loading dialog is shown only for matchImmediately. onSuccess and onFailure both
		// dismiss it.
		if("/match/matchImmediately".equals(path)){
			showLoadingDialog("");
		}
	}

	@Override
	public void onLoading(String path, long count, long current) {
		
	}

	@Override
	public void onSuccess(String path, Object t) {
		if("/recommend/sayHiPopupData".equals(path)){
			if(t instanceof SayHiPopupDataResponse){
				SayHiPopupDataResponse response = (SayHiPopupDataResponse)t;
				if(response == null)
					return;

				// Any response of this type sets isLimit, which ends the poll at its next run. A
				// nonzero type with users shows the first one and stores it. For example, type 2
				// with three users shows the first user and leaves the other two unused.
				int showType = response.getType();
				if(showType != 0){
					ArrayList<UserBase> listUser = response.getListUser();
					if(listUser != null && listUser.size() > 0){
						isLimit = true;
						popVideoUserBase = listUser.get(0);

						showPopVideoDialog(showType, popVideoUserBase);
					}
				}else{
					AppLog.infoWithTag("Test", "showType==0--setLimit--0");
					isLimit = true;
				}
			}
		}else if("/msg/sayHello".equals(path)){
			
		}else if("/msg/sendChatMsg".equals(path)){
			if(t instanceof GetRecentlyVisitor){
				GetRecentlyVisitor getRecentlyVisitor = (GetRecentlyVisitor)t;
				// On IsSucceed 1, a returned user base is stored in the application. Without one,
				// the visitor bean reloads.
				if(getRecentlyVisitor.getIsSucceed() == 1){
					if(getRecentlyVisitor.getUserBase() != null){
						BCApplication.getInstance().setUserBase(getRecentlyVisitor.getUserBase());
					}else{
						if(recentlyVisitorBean != null){
							recentlyVisitorBean.load();
						}
					}
				}
			}
		}else if("/match/matchImmediately".equals(path)){
			if(t instanceof ReturnMsgResponse){
				// The server message is shown as a toast. On success, the match screen opens for
				// matchUser, which likeMatch set, and the field is then cleared.
				ReturnMsgResponse response = (ReturnMsgResponse)t;
				if(response != null){
					AppUtils.showShortToast(response.getMsg());
					if(response.getIsSucceed() == 1){
						jumpMatchSuccess(matchUser, 2);
						matchUser = null;
					}
				}
			}
		}

		// When the Recently_Visitor_Dialog resource is false, every pending request that has this
		// activity as its callback is cancelled after any success.
		boolean recentlyVisitorDialog = getApplication().getResources().getBoolean(R.bool.Recently_Visitor_Dialog);
		if(!recentlyVisitorDialog){
			ApiClient.getInstance().cancelByCallback(this);
		}

		// Runs on every path, including paths that never showed the dialog.
		dismissLoadingDialog();
	}

	@Override
	public void onFailure(String path, Throwable error, int code, String msg) {
		// A failed sendChatMsg falls back to the visitor request. Every failure shows the server
		// message as a toast.
		if("/msg/sendChatMsg".equals(path)){
			getRecentlyVistorRequest();
		}
		
		dismissLoadingDialog();
		AppUtils.showShortToast(msg);
	}

	public void getRecentlyChatRequest(){
		// Like getRecentlyVistorRequest below, this does nothing without a recentlyVisitorBean.
		// The two differ only in the second request argument, 2 here and 1 below, and both deliver
		// to this activity's callbacks.
		BCApplication application = BCApplication.getInstance();
		if(recentlyVisitorBean != null){
			ApiClient apiClient = ApiClient.getInstance();
			// The application's current visitor key selects the request key from the bean's
			// keyMap.
			String visitorKey = recentlyVisitorBean.keyMap.get(application.getRecentlyVisitorKey());
			apiClient.getRecentlyVisitor(new GetRecentlyVisitorRequest(visitorKey, 2), GetRecentlyVisitor.class, this);
		}
	}

	public void getRecentlyVistorRequest(){
		BCApplication application = BCApplication.getInstance();
		if(recentlyVisitorBean != null){
			ApiClient apiClient = ApiClient.getInstance();
			String visitorKey = recentlyVisitorBean.keyMap.get(application.getRecentlyVisitorKey());
			apiClient.getRecentlyVisitor(new GetRecentlyVisitorRequest(visitorKey, 1), GetRecentlyVisitor.class, this);
		}
	}
	
	/**
	 * 获取视频邀请弹窗信息
	  */
	private void getPopVideoData(){
		// The answer arrives in onSuccess under /recommend/sayHiPopupData.
		ApiClient.getInstance().getSayHiPopupData(SayHiPopupDataResponse.class, this);
	}
	
	//开启显示弹窗定时任务
	private void startShowVideoDialogTimer(){
		// Reuses the handler or creates one, then posts the first poll 120000 ms later.
		if(showVideoWindowsTimer == null){
			showVideoWindowsTimer = new Handler();
		}
		showVideoWindowsTimer.postDelayed(showVideoWindowsRun, 2 * 60 * 1000);
	}

	private boolean showPopVideoDialog(int type, UserBase userBase){
		if(actionBarFragment != null){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupVideoView.getLayoutParams();

			int basePadding = AppUtils.dpToPx(1.0f);
			if(popupVideoView == null || popupVideoView.getVisibility() != View.VISIBLE){
				// Places the popup above the tab bar. With a tab bar height of 150 and basePadding
				// of 3: a hidden popup gets a margin of 153. A visible popup with margin 153 is
				// not above 253, so it moves up by its own height to 153 plus that height. A
				// visible popup above 253 drops back to 153.
				layoutParams.bottomMargin = actionBarFragment.getTabBarHeight() + basePadding;
			}else{
				if(((RelativeLayout.LayoutParams)popupVideoView.getLayoutParams()).bottomMargin > actionBarFragment.getTabBarHeight() + basePadding + 100){
					layoutParams.bottomMargin = actionBarFragment.getTabBarHeight() + basePadding;
				}else{
					layoutParams.bottomMargin = actionBarFragment.getTabBarHeight() + basePadding + popupVideoView.getHeight();
				}
			}
			popupVideoView.setLayoutParams(layoutParams);
		}

		// Every listener method clears popVideoUserBase, so the next tab switch does not show the
		// popup again. Miss sends a hello and shows the success toast before the request answers.
		popupVideoView.show(type,userBase);


		popupVideoView.setPopVideoClickListener(new PopupVideoView.PopVideoListener() {

			@Override
			public void onClickVideo(UserBase user) {
				AppLog.infoWithTag("Test", "onClickVideo");
				popVideoUserBase = null;
				if(user == null){
					return;
				}else{
					videoChatLaunchApply(user, 2, 9);
				}
			}

			@Override
			public void onClickMiss(UserBase user) {
				AppLog.infoWithTag("Test", "onClickMiss");
				popVideoUserBase = null;
				sayHello(user);
				AppUtils.showShortToast("" + getString(R.string.str_sayhello_success));
			}

			@Override
			public void onAutoClose() {
				AppLog.infoWithTag("Test", "onAutoClose");
				popVideoUserBase = null;
			}
		});

		// Returns true in every case.
		return true;
	}

	/**
	 * 显示提示框
	  * @param content
	  * @param pushTopMsgUserBase
	  */
	private void showPopTopMsgDialog(String content, UserBase pushTopMsgUserBase){
		if(popupTopMsgView != null){
			// Shown only outside the message and my-space tabs, 48 dp from the top. The user is
			// stored so that tab switches can show the popup again until it is clicked or closes
			// itself.
			if(getCurrentTabId() != HOME_TAB_MESSAGE && getCurrentTabId() != HOME_TAB_MY_SPACE){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupTopMsgView.getLayoutParams();
				layoutParams.topMargin = AppUtils.dpToPx(48);
				popupTopMsgView.setLayoutParams(layoutParams);
				popupTopMsgView.show(content, pushTopMsgUserBase);
				popTopMsgUserBase = pushTopMsgUserBase;
				popupTopMsgView.setPopTopMsgClickListener(new PopupTopMsgView.PopTopMsgListener() {

					@Override
					public void onClickPopTopMsg(UserBase user) {
						popTopMsgUserBase = null;
						// Clicking opens that user's chat and selects the message tab.
						Intent intent = new Intent(mContext, MessageContentActivity.class);
						intent.putExtra("userBase", user);
						startActivity(intent);
						if (actionBarFragment != null)
							actionBarFragment.selectTab(HOME_TAB_MESSAGE);
					}

					@Override
					public void onAutoClose() {
						popTopMsgUserBase = null;
					}
				});
			}
		}
	}


	public void onEventMainThread(FlagHolder holder){
		if(holder != null){
			// Events that arrive while the screen is off are ignored.
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			boolean isScreenOn = powerManager.isScreenOn();
			if(!isScreenOn){
				return;
			}

			// When enabled, the loop message is refreshed and a non-blank endTime is saved. When
			// disabled, the notification alarm is cancelled and the loop scheduled. The old
			// endTime is saved before it is overwritten with the current timestamp, and then
			// checkBackground runs.
			if(holder.isEnabled()){
				AlarmReceiver.refreshLoopMsg();

				if(!InputUtils.isBlankText(SessionAgent.endTime)){
					AppPreferences basePreferences = AppPreferences.getInstance();
					basePreferences.setUmsPreTime(SessionAgent.endTime);
				}
			}else{
				AlarmReceiver.cancelNotificationAlarm();
				AlarmReceiver.scheduleLoop();

				AppPreferences basePreferences = AppPreferences.getInstance();
				basePreferences.setUmsPreTime(SessionAgent.endTime);
				SessionAgent.endTime = DeviceInfo.getCurrentTimestamp();
				SessionAgent.checkBackground(mContext);
			}
		}
	}

	/**
	 * 会员续费提示
	  * @param holder
	  */
	public void onEventMainThread(VipRenewEvent holder){
		if(holder == null){
			return;
		}

		// Renew opens service purchase with arguments 1 and 1. Close does nothing.
		VipRenewDialog vipRenewDialog = VipRenewDialog.newInstance();
		vipRenewDialog.setListener(new VipRenewDialog.VipRenewListener() {
			@Override
			public void onRenewClick() {
				jumpBuyService(1, 1);
			}

			@Override
			public void onCloseClick() {
			}
		});
		vipRenewDialog.show(getSupportFragmentManager(), "renewHintDialog");
	}

	/**
	 * 显示热门提醒悬浮窗
	  * @param holder
	  */
	public void onEventMainThread(RemindHolder holder){
		if(holder != null){
			HotRemind remind = holder.getRemind();
			if(remind == null) return;
			String imageUrl = remind.getImageUrl();
			String text = remind.getText();

			// The float is shown only when both the image URL and the text are non-blank.
			if(InputUtils.isBlankText(imageUrl) || InputUtils.isBlankText(text)){
				return;
			}else{
				FloatHotRemindViewManager.showFloatHotRemindView(this, remind);
			}
		}
	}


	/**
	 * 附近Tab中显示数量
	  * @param t
	  */
	public void onEventMainThread(TotalHolder t){
		if(t != null){
			int total = t.getTotal();
			// The total is shown as a badge on the nearby tab, with 11 as the third setTabBadge
			// argument.
			if(actionBarFragment != null)
				actionBarFragment.setTabBadge(HOME_TAB_NEAR_BY, total, 11);
		}
	}

	/**
	 * 更新消息Tab及桌面图标的未读数
	  * @param t
	  */
	public void onEventMainThread(LimitHolder t){
		if(t != null){
			int limit = t.getLimit();
			// The same count updates the launcher badge and the message tab badge, with 9 as the
			// third setTabBadge argument.
			AppUtils.updateShortcutBadge(limit);
			
			if(actionBarFragment != null){
				actionBarFragment.setTabBadge(HOME_TAB_MESSAGE, limit, 9);
			}
		}
	}

	/**
	 * 切换Tab
	  * @param t
	  */
	public void onEventMainThread(LevelHolder t){
		if(t != null){
			// The level is passed straight to setChangeTab as a tab id.
			setChangeTab(t.getLevel());
		}
	}

	public void onEventMainThread(HeadMenuWrapper wrapper){
		if(wrapper != null){
			AppLog.infoWithTag("Test", "EventHeadMenuClick");

			DBHeadMenu headMenu = wrapper.menu;
			if(headMenu != null){
				String type = headMenu.getType();
				String noticeId = headMenu.getExtra();

				// Type "11" opens service purchase and type "12" shows the diamond dialog. Both
				// report the notice id taken from the menu's extra. Other types are ignored.
				if("11".equals(type)){
					jumpBuyService(0, 4);
					updateHeaderNotice(noticeId);
				}else if("12".equals(type)){
					showPayDiamondDialog("12");
					updateHeaderNotice(noticeId);
				}
			}
		}
	}

	public void onEventMainThread(IndexHolder holder){
		if(holder == null){
			return;
		}

		int index = holder.getIndex();

		// Only index 0 acts; it removes the red wrap float.
		if(index == 0){//移除红包悬浮框
			FloatRedWrapManager.removeFloatRedWrapView(this);
		}
	}

	/**
	 * 更新头部通知
	  * @param noticeId
	  */
	private void updateHeaderNotice(String noticeId){
		UpdateNoticeRequest request = new UpdateNoticeRequest(noticeId);
		// The response returns to this activity's HttpCallback methods.
		ApiClient.getInstance().updatePayFailureNotice(request, ReturnMsgResponse.class, this);
	}

	/**
	 * 按推送类型展示相应操作
	  * @param pushHolder
	  */
	public void onEventMainThread(PushHolder pushHolder){
		if(pushHolder != null){
			Push push = pushHolder.getPush();

			String pushContent = push.getPushContent();
			int appPushType = push.getAppPushType();
			UserPush pushedUser = push.getPushedUser();

			if(push != null){
				// The user is built from pushedUser, with its id turned into a string. Without a
				// pushedUser it stays empty.
				final User user = new User();
				if(pushedUser != null){
					user.setId("" + pushedUser.getId());
					user.setImage(pushedUser.getImage());
					user.setNickName(pushedUser.getNickName());
					user.setAge(pushedUser.getAge());
				}

				// Types 4, 7 and 8 show the remind float. Tapping it opens the user's space and
				// removes the float.
				if(appPushType == 4 ||
						appPushType == 7 ||
						appPushType == 8){
					FloatRemindViewManager.showFloatRemindView(this, pushedUser, pushContent);
					FloatRemindViewManager.setFloatRemindClickListener(new FloatRemindViewManager.FloatRemindClickListener() {//初始化悬浮框点击事件
						@Override
						public void onClickFloatRemind() {
							AppLog.infoWithTag("Test", "onClickFloatRemind");
							jumpUserSpace(user, -1);
							FloatRemindViewManager.removeFloatRemindView(HomeActivity.this);
						}
					});
				}else if(appPushType == 9){
					// Type 9 uses a random user's image. Types 9, 14, 15 and 16 each remove the
					// other three of the super-like, super-light, charm and who-like-you floats
					// before showing their own, so these handlers leave at most one of the four
					// visible.
					UserBase userBase = BCApplication.getInstance().getRandomUser();
					Image image = userBase != null ? userBase.getImage() : null;

					FloatSuperLikeViewManager.removeFloatSuperLikeView(this);
					FloatCharmRemindViewManager.removeFloatCharmRemindView(this);
					FloatSuperLightViewManager.removeFloatSuperLightView(this);
					FloatWhoLikeYouViewManager.showFloatWhoLikeYouView(this, pushContent, image);
					FloatWhoLikeYouViewManager.setFloatWhoLikeYouClickListener(new FloatWhoLikeYouViewManager.FloatWhoLikeYouClickListener() {
						@Override
						public void onClickFloatWhoLikeYou() {
							jumpWhoLoveMe();
							FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(HomeActivity.this);
						}

					});
				}else if(appPushType == 10){
					// Type 10 shows the love-you dialog, whose yes button opens the who-loves-me
					// screen.
					LoveYouDialog loveYouDialog = LoveYouDialog.newInstance(pushContent);
					loveYouDialog.setListener(new LoveYouDialog.LoveYouDialogListener() {

						@Override
						public void onYesOnclick() {
							jumpWhoLoveMe();
						}

					});
					loveYouDialog.showDialog(getSupportFragmentManager(), mContext);
				}else if(appPushType == 11){
					// Type 11 shows the match dialog. OK calls likeMatch with the user built
					// above.
					SuperLikeMatchDialog superLikeMatchDialog = SuperLikeMatchDialog.newInstance(user);
					superLikeMatchDialog.setListener(new SuperLikeMatchDialog.MatchDialogListener() {

						@Override
						public void onOkClick() {
							likeMatch(user);
						}

						@Override
						public void onCloseClick() {

						}
					});
					superLikeMatchDialog.show(getSupportFragmentManager(), "superLikeMatchDialog");
				}else if(appPushType == 14){
					FloatSuperLikeViewManager.removeFloatSuperLikeView(this);
					FloatCharmRemindViewManager.removeFloatCharmRemindView(this);
					FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(this);
					FloatSuperLightViewManager.showFloatSuperLightView(this, pushedUser, pushContent);
					FloatSuperLightViewManager.setFloatSuperLightClickListener(new FloatSuperLightViewManager.FloatSuperLightClickListener() {
						@Override
						public void onClickFloatSuperLight() {
							AppLog.infoWithTag("Test", "onClickFloatSuperLight");
							// Tapping the super-light float checks service type 26 through
							// judgeServiceByType, and the super-like float below checks 25. Both
							// pass empty response listeners.
							judgeServiceByType(1, 26, true, new Response.Listener<ServiceConfigResponse>() {

								@Override
								public void onResponse(ServiceConfigResponse response) {
								}
							});
							FloatSuperLightViewManager.removeFloatSuperLightView(HomeActivity.this);
						}
					});
				}else if(appPushType == 15){
					FloatSuperLightViewManager.removeFloatSuperLightView(this);
					FloatCharmRemindViewManager.removeFloatCharmRemindView(this);
					FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(this);
					FloatSuperLikeViewManager.showFloatSuperLikeView(this, pushedUser, pushContent);
					FloatSuperLikeViewManager.setFloatSuperLikeClickListener(new FloatSuperLikeViewManager.FloatSuperLikeClickListener() {
						@Override
						public void onClickFloatSuperLike() {
							AppLog.infoWithTag("Test", "onClickFloatSuperLike");
							judgeServiceByType(1, 25, true, new Response.Listener<ServiceConfigResponse>() {

								@Override
								public void onResponse(ServiceConfigResponse response) {
								}
							});
							FloatSuperLikeViewManager.removeFloatSuperLikeView(HomeActivity.this);
						}
					});
				}else if(appPushType == 16){
					FloatSuperLikeViewManager.removeFloatSuperLikeView(this);
					FloatSuperLightViewManager.removeFloatSuperLightView(this);
					FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(this);
					FloatCharmRemindViewManager.showFloatCharmRemindView(this, pushedUser, pushContent);
					FloatCharmRemindViewManager.setFloatCharmRemindClickListener(new FloatCharmRemindViewManager.FloatCharmRemindClickListener() {
						@Override
						public void onClickFloatCharmRemind() {
							AppLog.infoWithTag("Test", "onClickFloatCharmRemind");
							// Type 16's charm float opens the charm screen and then removes
							// itself.
							jumpCharmActivity();
							FloatCharmRemindViewManager.removeFloatCharmRemindView(HomeActivity.this);
						}
					});
				}
			}
		}
	}

	private void likeMatch(User user){
		if(user != null){
			// The user is stored before the request, because onSuccess reads it for
			// /match/matchImmediately.
			matchUser = user;
			MatchLikeRequest request = new MatchLikeRequest(user.getId());
			ApiClient.getInstance().matchImmediately(request, ReturnMsgResponse.class, this);
		}
	}

	/**
	 * The super-like match target, held from likeMatch until a successful matchImmediately
	 * response clears it.
	 */
	private User matchUser;

	public void onEventMainThread(RankHolder holder){
		if(holder == null){
			return;
		}
		// Rank 1 shows the in-app chat float; any other rank removes it.
		if(holder.getRank()==1)
			FloatInAppChatManager.showFloatInAppChatView(this);
		else
			FloatInAppChatManager.removeFloatInAppChatView(this);
	}
	
	public void onEventMainThread(LabelHolder holder){
		if (holder == null) {
			return;
		}
		String time = holder.getLabel();
		
		// The label is treated as a time string and passed to both the chat float tool and the
		// in-app chat float.
		ChatFloatTool.getInstance().updateFloatChatTime(time);
		
		FloatInAppChatManager.updateInAppChatTime(this, time);
	}
}
