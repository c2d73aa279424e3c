/*
 * Shows one chat thread with the user passed in the activity's intent, and keeps the on-screen
 * list, the local message database and the server in step. On startup it reads the first stored
 * page, or in the "sendUnlockMsg" flow wipes the stored messages, and then polls the server. Each
 * getMsgList response is saved to the database, and the first database page is reloaded and fed
 * back into onSuccess as a List, which refills the adapter and arms a one-shot timer for the next
 * poll. Sending text, voice, image or gift messages first adds a local entry to the adapter and
 * database; text and voice are then posted to the server, whose reply re-arms polling. Broadcasts
 * and EventBus events insert pushed or cancelled-video messages and trigger early fetches.
 * onDestroy marks the thread read up to the last shown message and unregisters everything.
 */
package com.ixtelin.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import agent.core.SessionAgent;

import com.android.volley.Response;

import com.base.BaseApplication;
import com.base.util.AppLog;
import com.ixtelin.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.DeviceUtil;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.callback.GiftSendListener;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.holder.ActiveHolder;
import com.ixtelin.holder.CountHolder;
import com.ixtelin.holder.FollowChangeHolder;
import com.ixtelin.holder.LabeledFlag;
import com.ixtelin.holder.PushCounter;
import com.ixtelin.holder.TitleHolder;
import com.ixtelin.model.Gift;
import com.ixtelin.model.Image;
import com.ixtelin.model.Message;
import com.ixtelin.model.PayUrlCfg;
import com.ixtelin.model.Push;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.UserVideo;
import com.ixtelin.model.request.CanFollowRequest;
import com.ixtelin.model.request.DeleteMsgRequest;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.GetMsgListRequest;
import com.ixtelin.model.request.SendMsgAnswerRequest;
import com.ixtelin.model.request.SendMsgRequest;
import com.ixtelin.model.request.SendVoiceMsgRequest;
import com.ixtelin.model.response.CanFollowResponse;
import com.ixtelin.model.response.DeleteMsgResponse;
import com.ixtelin.model.response.FollowResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GetGiftsResponse;
import com.ixtelin.model.response.GetMsgListResponse;
import com.ixtelin.model.response.SendGiftResponse;
import com.ixtelin.model.response.SendMsgAnswerResponse;
import com.ixtelin.model.response.SendMsgResponse;
import com.ixtelin.model.response.SendVoiceMsgResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.UserInfoResponse;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.PerfectInformationToLetter;
import com.ixtelin.ui.adapter.MessageChatAdapter;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.CacheCleaner;
import com.ixtelin.util.DistanceTextHelper;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.GiftRollView;
import com.ixtelin.widget.dialog.DeleteMessageDialog;
import com.ixtelin.widget.dialog.GiftDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 【消息列表】 的  (列表内容)
 *
 * 功能: ListView列表界面、消息处理；
 * 执行: 获取新消息定时器，动画。
 *
 */
public class MessageContenFragment extends Fragment implements PullRefreshListView.OnXListViewListener, HttpCallback, View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated once and the same view is
     * reattached each time the fragment's view is recreated.
     */
    private View rootView;     //根视图
    /**
     * Set in onCreate by casting getActivity(), so this fragment can only be hosted by
     * MessageContentActivity; any other host makes the cast throw ClassCastException.
     */
    private MessageContentActivity mActivity;
    private String mCurrentUserId;
    /**
     * 顶部礼物滚动条容器
     */
    private LinearLayout menuTopLinear;
    /**
     * 当前聊天对象
     */
    private UserBase mUserBase;
    /**
     * 当前聊天对象的uid
     */
    private String mUid;
    /**
     * 消息列表的 ListView
     */
    private PullRefreshListView mListView;
    /**
     * 消息适配器
     */
    private MessageChatAdapter mAdapter;

    /**
     * 自动问答相关的三个对象 listview，答案适配器，问题
     */
    private ListView qa_answer_listview;
    /**
     * Holds the answer choices from the latest getMsgList response that carried answers; it is
     * cleared once a chosen answer has been accepted by the server.
     */
    private QaAnswersNewAdapter answersAdapter;
    /**
     * Question text from the same response as the answers; it is sent with the chosen answer so
     * the server can pair them.
     */
    private String mQuestion;
    /**
     * 常见问题的头部视图
     */
    private View answerHeaderView;
    /**
     * Header row of the answer list, showing mQuestion rendered through Html.fromHtml.
     */
    private TextView tv_qa_answer_header;

    /**
     * 礼物按钮
     */
    private RelativeLayout iv_gift;
    /**
     * 位置距离显示的数据对象
     */
    private TextView messageDistanceLayout;
    //礼物按钮动画相关
    private ImageView mImgRotate,mImgGift;
    private TextView mTvBubble;
    public ObjectAnimator objectAnimatorB;
    /**
     * objectAnimatorR spins the rotate image endlessly from initView until onDestroy cancels it;
     * objectAnimatorG is rebuilt on every pulse sent to the gift handler.
     */
    private ObjectAnimator objectAnimatorR,objectAnimatorG;
    //回复设置提示
    private TextView tv_message_content_set_reply;
    /**
     * 对方输入中时切换标题，5秒后恢复
     */
    private Handler inputHandler;
    /**
     * Restores the normal bar title; setInputing posts it 5 seconds after switching the title, and
     * onDestroy removes it and nulls the field.
     */
    private Runnable inputRunnable = new Runnable() {
        @Override
        public void run() {
            mActivity.setBarTitle(false);
        }
    };
    /**
     * Short delay of 100 ms used after the first database-sourced load and after every send
     * response, so the next server fetch happens almost at once.
     */
    private final long UPDATE_MESSAGE_INTERVAL_TIME = 100;
    /**
     * Default poll delay of 20 seconds between routine fetches, also restored after failures and
     * empty pages.
     */
    private final long UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME = 20 * 1000;
    /**
     * Cursor passed to every getMsgList request; it starts at "0" and is replaced by the stored
     * value from the database or by a non-blank lastMsgId from the server, so a blank value never
     * overwrites a known cursor.
     */
    private String lastMsgId = "0";
    /**
     * 是否正在自动刷新新消息
     */
    private boolean isAutoUpdateNewMessage = false;
    /**
     * Set at the start of onDestroy; startUpdateTimer checks it, so callbacks that land during or
     * after teardown cannot schedule another poll.
     */
    private boolean isOnDestroy = false;
    /**
     * True when the first page came from the database, which makes the first List pass in
     * onSuccess use the 100 ms delay; false when startup goes straight to the server.
     */
    private boolean isFirstLoad = true;
    /**
     * Created lazily in startUpdateTimer and set back to null by closeUpdateTimer, so null means
     * no poll is pending.
     */
    private Handler mUpdateMessageHandler = null;
    /**
     * Overwritten with every non-null message of each server response in order, so it ends as the
     * last non-null entry of the latest non-empty batch.
     */
    private Message lastMsg;
    /**
     * Delay used by the next startUpdateTimer call; every success, failure and empty-page path
     * resets it to one of the two interval constants.
     */
    private long intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
    /**
     * Total stored messages for this uid, counted asynchronously in onCreate; in the unlock flow
     * it is never counted and stays 0.
     */
    private int dbAllMsgCount = 0;
    /**
     * Number of stored rows shown so far. Pull-to-refresh is enabled while it is below
     * dbAllMsgCount: with 75 stored and 30 loaded it is on, and after two pulls adding 30 and 15
     * it reaches 75 and is turned off.
     */
    private int loadDbMsgCount = 0;
    /**
     * One-based database page index; onRefresh pre-increments it to load older pages, and a server
     * save resets it to 1.
     */
    private int lastIndex =  1;
    /**
     * Rows per database page, used for both the first page and every pull-to-refresh page.
     */
    private int pageNum = 30;
    /**
     * One-shot flag telling the next List pass to clear the adapter before setData; it is set when
     * the first page is reloaded after a server save, so that reload replaces rather than appends.
     */
    private boolean isClear = false;
    /**
     * Most recently created local message; each send helper overwrites it before adding it to the
     * adapter.
     */
    private com.ixtelin.model.Message tempMessage;
    /**
     * 写信卡剩余次数，-1 表示不计数
     */
    private int mWriteCardCount = -1;
    /**
     * 解锁消息时暂存的消息列表
     */
    private List<com.ixtelin.model.Message> mTempUnlocMsglist = null;

    /**
     * 快捷回复发送的消息
     */
    private boolean isRecommendReply = false;
    /**
     * Id of the quick reply being sent, stored by sendRecommendReplyMsg and cleared after the
     * server response removes that reply from the database.
     */
    private String recommendReplyMsgId = null;
    /**
     * 为1时显示礼物气泡动画
     */
    private int showGiftTab;

    /**
     * Static, so it is shared by all instances and outlives this fragment; onCreate writes the
     * current thread's uid into it whenever a userBase extra is present.
     */
    public static String come_uid = "";
    /**
     * 礼物图标和气泡动画
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Three message codes drive the gift effects: 0 pulses the gift icon and reschedules
            // itself, 1 shows and pulses the bubble and schedules 2, and 2 hides the bubble;
            // onDestroy removes all pending ones.
            switch (msg.what){
                //放大后，缩小
                case 0:
                    objectAnimatorG  = ObjectAnimator.ofFloat(mImgGift, "scaleY", 1,1.3f,1);
                    objectAnimatorG.setDuration(500);
                    // A repeat count of 3 plays the 500 ms pulse four times, so each pulse lasts 2
                    // seconds.
                    objectAnimatorG.setRepeatCount(3);
                    objectAnimatorG.start();
                    // Reposts itself 3 seconds after each pulse starts, so the pulse loops until
                    // onDestroy removes the handler's messages.
                    handler.sendEmptyMessageDelayed(0, 3 * 1000);
                    break;
                //气泡动画开始
                case 1:
                    mTvBubble.setVisibility(View.VISIBLE);
                    objectAnimatorB  = ObjectAnimator.ofFloat(mTvBubble, "scaleX", 1,1.1f,1);
                    objectAnimatorB.setDuration(800);
                    objectAnimatorB.start();
                    // The bubble stays visible for 5 seconds after its pulse starts.
                    handler.sendEmptyMessageDelayed(2, 5 * 1000);
                    break;
                //气泡动画结束
                case 2:
                    mTvBubble.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * 接收推送私信的receiver
     */
    private BroadcastReceiver mPushMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled; the message is read as a Serializable extra named
            // "privateMsg".
            if ("com.base.PUSH_PRIVATE_MSG".equals(intent.getAction())) {
                com.ixtelin.model.Message msg = (com.ixtelin.model.Message) intent.getSerializableExtra("privateMsg");
                if (AppLog.enabled) {
                    AppLog.debug("mPushMsgReceiver privateMsg " + msg);
                }
                // Pushes arriving before initView has created the adapter are dropped; the regular
                // poll picks the message up later.
                if (msg == null || mAdapter == null) {
                    return;
                }
                // Only messages from the open thread's uid are appended; the list then scrolls to
                // its last row.
                if (msg.getUid().equals(mUid)) { // 同一人的消息
                    mAdapter.sendMsg(msg);
                    int listCount = mAdapter.getCount();
                    setListViewTopBottom(listCount - 1);

                }
            }
        }
    };

    /**
     * Runs a single fetch and does not repost itself; the next run is scheduled only when a later
     * response calls startUpdateTimer.
     */
    private Runnable mUpdateMessageRun = new Runnable() {
        @Override
        public void run() {
            getNewMessage();
        }
    };
    private BroadcastReceiver sendCancelVideoMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.base.CANCEL_VIDEO_MSG".equals(intent.getAction())){
                com.ixtelin.model.Message msg = (com.ixtelin.model.Message) intent.getSerializableExtra("tempMessage");
               // Handed to sendCancelVideoMsg, which filters by uid, so cancel notices for other
               // threads are ignored.
               sendCancelVideoMsg(msg);
            }
        }
    };

    public MessageContenFragment() {
    }

    /**
     * 显示取消视频的消息
     */
    public void sendCancelVideoMsg(com.ixtelin.model.Message msg){
        // Ignored when the message is null, when no thread uid is known, or when the message
        // belongs to another user.
        if (msg == null||InputUtils.isBlankText(mUid)||!mUid.equals(msg.getUid())) {
            return;
        }
        if ((mAdapter != null) && (mListView != null)) {
            tempMessage = msg;
            mAdapter.sendMsg(msg);
            setListViewTopBottom(mListView.getCount() - 1);
        }
               // Polling is stopped even when the adapter or list is absent; it resumes only when
               // a later response calls startUpdateTimer.
               closeUpdateTimer();
    }

    /**
     * 收到推送通知后，若是当前聊天对象发来的信则刷新消息
     * @param count
     */
    public void onEventMainThread(PushCounter count){
        // Delivered on the main thread by EventBus's onEventMainThread naming convention. Either a
        // push from this thread's uid or a count of 2 stops the timer and fetches; if both hold,
        // the second getNewMessage cancels the first request and replaces it.
        if (count != null) {
            Push push = count.getPush();
            if (push != null) {
                String sendUid = push.getSendUserId();
                if (!InputUtils.isBlankText(mUid) && mUid.equals(sendUid)) {
                    AppLog.infoWithTag("Test", "当前用户的信来了，通知收到了，则刷新");
                    closeUpdateTimer();
                    getNewMessage();
                }
            }
            // A count of 2 triggers a fetch no matter who sent the push.
            if (count.getCount() == 2) {    //有信来了
            		closeUpdateTimer();
            		getNewMessage();
            }
        }
    }

    /**
     * 接收更新消息的事件，并显示在消息列表中
     * @param msg
     */
    public void onEventMainThread(TitleHolder msg) {
        if(msg != null){
            // Events reach this method only after initView has registered with EventBus, and
            // initView creates the adapter in the same main-thread pass, so the adapter exists by
            // the time an event arrives.
            mAdapter.upload(msg.getTitle(),1);
        }
    }

    /**
     * 从数据库加载消息，没有则从服务器获取
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside the unlock flow, the first stored page is read; if it is non-empty, the stored
        // cursor is loaded and the page goes through onSuccess as a List with isFirstLoad true,
        // otherwise the server is asked directly. In the unlock flow, stored messages for this uid
        // are deleted first and then the server is asked.
        if (!"sendUnlockMsg".equals(mActivity.from)) {
           final  MessageDbManager db = MessageDbManager.getInstance();
            db.loadUserMessages(mUid, lastIndex, pageNum, new MessageDbManager.ResultCallback<List<com.ixtelin.model.Message>>() {
                        @Override
                        public void callBack(List<com.ixtelin.model.Message> list) {
                            if (list != null && list.size() > 0) {
                                db.loadLastMsgId(mUid,new MessageDbManager.ResultCallback<String>() {
                                    @Override
                                    public void callBack(String lastMsgId) {
                                        if(!InputUtils.isBlankText(lastMsgId)) {
                                            MessageContenFragment.this.lastMsgId=lastMsgId;
                                        }
                                        // Counts the first page toward loadDbMsgCount, which
                                        // decides whether pull-to-refresh is offered.
                                        loadDbMsgCount += list.size();
                                        isFirstLoad = true;
                                        // Reuses the List branch of onSuccess to fill the adapter
                                        // and arm the 100 ms first poll.
                                        onSuccess("/msg/getMsgList", list);
                                    }
                                });
                            } else {
                                isFirstLoad = false;
                                getNewMessage();
                            }
                        }
                    });
        } else {
            MessageDbManager.getInstance().deleteUserMessages(mUid, new MessageDbManager.SaveCallback() {
                @Override
                public void onSaveOk() {
                    isFirstLoad = false;
                    getNewMessage();
                }
            });
        }
        //底部按钮显示设置
        showBottomBtnView(mActivity.getUserInfoBtnType());
    }

    /**
     * 将列表滚动到指定位置
     * @param selection
     */
    private void setListViewTopBottom(int selection) {
        if(mListView != null) {
            // A negative offset places the item's top 60 dp above the list's top edge, which
            // scrolls further down so the bottom of a tall last row stays in view. Callers pass
            // count - 1 to show the newest row.
            mListView.setSelectionFromTop(selection, -AppUtils.dpToPx(60));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the gift button is registered with this listener, in initView.
        if (v.getId() ==ViewIds.iv_message_content_gift) {
            getGiftList();
        }
    }

    /**
     * 获取可赠送的礼物列表
     */
    private void getGiftList() {
        // Taps for which AppUtils.isWithinInterval(2000L) returns true send nothing; otherwise a
        // click event is logged and the gift list is requested, and the result opens the gift
        // dialog in onSuccess.
        if (!AppUtils.isWithinInterval(2000L)) {
            SessionAgent.sendEvent(mActivity,
                    "clickGiftBtn");
            // 获取礼物列表
            ApiClient.getInstance().getGifts(
                    GetGiftsResponse.class, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MessageContentActivity)getActivity();
        // The activity's write-card count is adopted only when positive; otherwise mWriteCardCount
        // stays at -1, which means sends are not counted.
        int count = mActivity.getWriteCardCount();
        if(count > 0) {
            mWriteCardCount = count;
        }
        // Without a userBase extra, mUid stays null and the database and server calls below run
        // with a null uid.
        mUserBase = (UserBase)mActivity.getIntent().getSerializableExtra("userBase");
        if (mUserBase != null) {
            mUid = mUserBase.getId();
           come_uid=mUid;
        }
        MessageDbManager db = MessageDbManager.getInstance();
        // Opening the thread marks its message box read right away; onDestroy records the read
        // point again with the last shown message's date.
        db.markMsgBoxRead(mUid);
        if (!"sendUnlockMsg".equals(mActivity.from)) {
            // The count arrives asynchronously and may land after the first page is shown; until
            // then it is 0, so pull-to-refresh stays off.
            db.countUserMessages(mUid, new MessageDbManager.ResultCallback<Integer>() {
                @Override
                public void callBack(Integer count) {
                    dbAllMsgCount = count;
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.base.PUSH_PRIVATE_MSG");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching these receivers;
        // both are unregistered in onDestroy.
        ContextCompat.registerReceiver(mActivity, mPushMsgReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        //监听视频取消
        IntentFilter Cancelfilter = new IntentFilter();
        Cancelfilter.addAction("com.base.CANCEL_VIDEO_MSG");
        ContextCompat.registerReceiver(mActivity, sendCancelVideoMsgReceiver, Cancelfilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Cleared here so that startUpdateTimer is allowed to schedule polls for this instance.
        isOnDestroy = false;
    }

    /**
     * 详情消息列表视图   -- 相关初始化
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only on the first call; later calls reuse the view together with its adapter
        // and list state.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.message_content_list_layout, container,
                    false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused root may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        UserBase user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            mCurrentUserId = user.getId();
        }
        // Binds widgets, registers with EventBus and starts the gift animations every time the
        // view is created.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Set before any cleanup so that a response handled during teardown cannot restart
        // polling.
        isOnDestroy = true;
        // Each cleanup block swallows its own exceptions, so a failure in one step does not stop
        // the later steps or super.onDestroy.
        try {
            closeUpdateTimer();
            // Removes every pending gift pulse and bubble message, ending the self-rescheduling
            // pulse loop.
            handler.removeCallbacksAndMessages(null);
            if (objectAnimatorR != null) {
                objectAnimatorR.cancel();
            }
            MessageDbManager db = MessageDbManager.getInstance();
            // Records the thread as read up to the createDate of the last adapter row, or with a
            // null date when the list is empty.
            if (!InputUtils.isBlankText(mUid)) {
                String lastMsgDate = null;
                if ((mAdapter != null)) {
                    int count = mAdapter.getCount();
                    if (count > 0) {
                        com.ixtelin.model.Message msg = mAdapter.getItem(count - 1);
                        if (msg != null) {
                            lastMsgDate = msg.getCreateDate();
                        }
                    }
                }
                db.setMsgBoxRead(mUid, lastMsgDate);
            }
            if (mAdapter != null) {
                // Empties the adapter so no messages stay in memory after the fragment is gone.
                mAdapter.clearData();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
        try {
            // Drops outstanding requests tied to this callback so their responses are not
            // delivered to a destroyed fragment.
            ApiClient.getInstance().cancelByCallback(this);
            // Fields are nulled after unregistering, so a second pass through onDestroy skips the
            // unregister calls.
            if (mPushMsgReceiver != null) {
                mActivity.unregisterReceiver(mPushMsgReceiver);
                mPushMsgReceiver = null;
            }
            if (sendCancelVideoMsgReceiver != null) {
                mActivity.unregisterReceiver(sendCancelVideoMsgReceiver);
                sendCancelVideoMsgReceiver = null;
            }
            if (inputHandler != null) {
                if (inputRunnable != null) {
                    // Removes a pending title restore and nulls both fields, so a late post cannot
                    // run on a destroyed fragment.
                    inputHandler.removeCallbacks(inputRunnable);
                    inputRunnable = null;
                }
                inputHandler = null;
            }
        } catch (Exception e) {
        }
        try {
            // Paired with the register call in initView.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * 停止获取新消息的定时器
     */

    private void closeUpdateTimer() {
        // Does nothing when no handler exists; otherwise it removes the pending run and clears
        // isAutoUpdateNewMessage, which lets a failed getMsgList show the network toast again.
        if (mUpdateMessageHandler != null) {
            isAutoUpdateNewMessage = false;
            mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
            mUpdateMessageHandler = null;
        }
    }

    /**
     * 请求服务器删除消息
     * @param msgId
     */
    private void delMsgByIdServer(String msgId) {
        // The result comes back in onSuccess under /msg/deleteMsg, which then removes delMsg
        // locally only if the server reports success.
        ApiClient
                .getInstance()
                .deleteMsg(
                        new DeleteMsgRequest("2", "", msgId),
                        DeleteMsgResponse.class, this);
    }

    /**
     * 从本地数据库和列表中删除消息
     * @param msgId
     */
    private void delMsgByIdLocal(final String msgId) {
        // The loading dialog is closed inside the database callback once the row is gone.
        mActivity.showLoadingDialog("");
        MessageDbManager.getInstance().deleteMessageByMsgId(msgId, new MessageDbManager.SaveCallback() {
            @Override
            public void onSaveOk() {
                mAdapter.removeMsgById(msgId);
                // The scroll is posted so it runs after the list has laid out the removal.
                mListView.post(new Runnable() {

                    @Override
                    public void run() {
                            int listCount = mAdapter.getCount();
                            setListViewTopBottom(listCount - 1);
                    }
                });
                mActivity.dismissLoadingDialog();
            }
        });
    }

    /**
     * 请求服务器获取最新消息，结果在onSuccess中处理
     */
    private void getNewMessage() {
        // Cancels any getMsgList still in flight, so at most one fetch is pending and its response
        // is the one that re-arms the timer.
        ApiClient
                .getInstance().
                cancelRequestFor(this, "/msg/getMsgList");
        // The first-load flag is 1 only in the unlock flow, where stored messages were wiped and
        // the thread starts from the server.
        int isFrist = "sendUnlockMsg".equals(mActivity.from) ? 1 : 0 ;
        ApiClient
                .getInstance()
                .getMsgList(
                        new GetMsgListRequest(isFrist, mUid,
                                lastMsgId),
                        GetMsgListResponse.class, this);
    }

    /**
     * 初始化界面元素，设置礼物动画
     */
    private void initView() {
        //注册事件
        EventBus.getDefault().register(this);
        //顶部菜单(礼物滚动)
        menuTopLinear = (LinearLayout) rootView.findViewById(ViewIds.top_dynamic_menu_view);
        //位置距离的显示对象
        messageDistanceLayout = (TextView) rootView.findViewById(ViewIds.tv_distance);
        // Hidden until the List branch of onSuccess hands it to DistanceTextHelper.
        messageDistanceLayout.setVisibility(View.GONE);
        //消息列表ListView
        mListView = (PullRefreshListView) rootView
                .findViewById(ViewIds.list_view);
        mListView.setPullRefreshHintText(""+getString(StringRes.str_see_more_messages));
        // Pull-to-refresh stays off until a pass through onSuccess finds fewer loaded rows than
        // stored ones; load-more is never enabled.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        //自定义adapter
        if (mAdapter == null) {
            // Created only once, so a recreated view reattaches the same adapter with its
            // messages.
            mAdapter = new MessageChatAdapter(mActivity, mUserBase);
        }
        //设置触摸的事件监听
        mListView.setOnTouchListener(new View.OnTouchListener() {
            //监听页面的触摸操作，如果有触摸说明用户在进行操作中
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch posts ActiveHolder(true) and calls setVisible on the activity;
                // returning false lets the list still scroll and handle clicks.
                EventBus.getDefault().post(new ActiveHolder(true));
                mActivity.setVisible();
                return false;
            }

        });
        //私信消息点击
        mAdapter.setOnPrivatePhotoListener(new MessageChatAdapter.OnPrivatePhotoListener() {

            @Override
            public void onClick(int state, final String msgId, int type) {
                // Only state 1 is handled: the message type is updated in the database, then the
                // first page is reloaded and replaces the adapter contents.
                if (state == 1) {
                    MessageDbManager.getInstance().updateMsgType(msgId, type, new MessageDbManager.SaveCallback() {
                        @Override
                        public void onSaveOk() {
                            MessageDbManager.getInstance().loadUserMessages(mUid, 1, pageNum, new MessageDbManager.ResultCallback<List<com.ixtelin.model.Message>>() {
                                @Override
                                public void callBack(List<com.ixtelin.model.Message> list) {
                                    if (list != null && list.size() > 0) {
                                        // The flag is set and consumed within the same callback,
                                        // so this reload always clears before setData.
                                        isClear = true;
                                        if(mAdapter != null) {
                                            if(isClear) {
                                                mAdapter.clearData();
                                                isClear = false;
                                            }
                                            mAdapter.setData(list);
                                            mAdapter.notifyDataSetChanged();
                                        }

                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        mListView.setAdapter(mAdapter);
        //初始化常见问答相关数据
        qa_answer_listview= (ListView) rootView.findViewById(ViewIds.qa_answer_listview);
        //自动问答相关的头部 listview
        answerHeaderView=LayoutInflater.from(mActivity).inflate(LayoutIds.message_qa_answer_list_header_view, null);
        tv_qa_answer_header = (TextView) answerHeaderView.findViewById(ViewIds.tv_qa_answer_header);
        qa_answer_listview.addHeaderView(answerHeaderView);
        answersAdapter = new QaAnswersNewAdapter();
        qa_answer_listview.setAdapter(answersAdapter);
        qa_answer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 列表项目的点击事件处理方法（常见问题）
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               SessionAgent.sendEvent(mActivity,
                        "listItemClick");
                // The position includes the header row. The adapter passed in wraps the answers,
                // and the header was added without data, so tapping it yields null and is ignored
                // by the empty check.
                String answer = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(answer)) {
                    sendMsgAnswer(answer, mQuestion);
                }
            }
        });
        // Hidden until a getMsgList response carries a non-empty answer list.
        qa_answer_listview.setVisibility(View.GONE);
        //礼物按钮
        iv_gift = (RelativeLayout) rootView.findViewById(ViewIds.iv_message_content_gift);
        //礼物动画的视图
        mImgRotate= (ImageView) rootView.findViewById(ViewIds.img_rotate);
        mImgGift= (ImageView) rootView.findViewById(ViewIds.img_gift);
        mTvBubble= (TextView) rootView.findViewById(ViewIds.tv_bubble);
        tv_message_content_set_reply= (TextView) rootView.findViewById(ViewIds.tv_message_content_set_reply);
        // The first pulse starts after 1 second; handler case 0 then repeats it every 3 seconds.
        handler.sendEmptyMessageDelayed(0, 1000);//1秒后开始礼物图标的缩放动画
        // With a single target value, the animator rotates from the view's current rotation to 360
        // degrees.
        objectAnimatorR = ObjectAnimator.ofFloat(mImgRotate, "rotation", 360);//0~360自旋转一周
        objectAnimatorR.setDuration(10000);//旋转10秒
        objectAnimatorR.setRepeatCount(-1);//设置无限旋转
        objectAnimatorR.start();
        iv_gift.setOnClickListener(this);
        //默认隐藏
        iv_gift.setVisibility(View.GONE);
        // Initial gift state comes from the activity; each later getMsgList response calls this
        // again with the server's flag.
        showGiftBtnAndRollView(mActivity.getShowGiftBtn(),mActivity.getGiftShuffList());

        ("1").equals(mUserBase.getId());
    }

    private void setData() {
    }
    /**
     * 底部按钮的类型  [0: 无按钮  1: 文字回复  2: 回复按钮  3: 等待]，根据类型显示不同的内容
     * @param replyType
     */
    private void showBottomBtnView(int replyType) {
        // Types 0 to 3 choose the bottom bar; any other value leaves it as it is.
        if (replyType == 0) {
            mActivity.showNone();
        } else if (replyType == 1) {
            showReplyText();
            mActivity.showEditText();
        } else if (replyType == 2) {
            showReplyText();
            mActivity.showReplyBtn("","");
        } else if (replyType == 3) {
            mActivity.showWaiting();
        }
    }
    /**
     * 显示或隐藏回复设置提示
     */
    private void showReplyText(){
        if(tv_message_content_set_reply!=null&&mActivity!=null){
            // The reply hint is hidden when isLookMapMsg is 1 or the thread uid is "1", "2" or
            // "3", and shown in every other case.
            if(mActivity.isLookMapMsg==1||("1").equals(mUid)||("2").equals(mUid)||("3").equals(mUid)){
                tv_message_content_set_reply.setVisibility(View.GONE);
            }else {
                tv_message_content_set_reply.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 显示回复按钮
     */
    private void showReplyBtnByThis(){
        // Does nothing when the config or its PayUrlCfg is missing; otherwise the reply button
        // gets the simple-info URL, which may be null.
        GetConfigInfoResponse jsRes = BCApplication.getInstance().getConfigInfo();
        if (jsRes != null) {
            PayUrlCfg c = jsRes.getPayUrlCfg();
            if (c != null) {
                String url = c.getSimpleInfoUrl();
                mActivity.showReplyBtn("", url);
            }
        }
    }
    /**
     * 显示礼物按钮和礼物滚动信息  rollGiftList滚动列表
     */
    private void showGiftBtnAndRollView(int showGiftBtn,List<String> rollGiftList) {
        // For uids "1", "2" and "3", or when the flag is 0, both the gift button and the roll bar
        // are hidden; otherwise the button is shown and the bar appears only with a non-empty roll
        // list.
        if(("1").equals(mUid)||showGiftBtn==0||("2").equals(mUid)||("3").equals(mUid)){
            iv_gift.setVisibility(View.GONE);
            menuTopLinear.setVisibility(View.GONE);
        }else {
            iv_gift.setVisibility(View.VISIBLE);
            if(rollGiftList==null||rollGiftList.size()==0){
                menuTopLinear.setVisibility(View.GONE);
            }else {
                setShowGiftRollView(rollGiftList);
            }
        }
    }

    /**
     * Created once on the first roll list and reused by later calls.
     */
    private GiftRollView giftRollView;
    private void setShowGiftRollView(List<String> data) {
        //每次设置，屏幕就显示顶部滚动条
        menuTopLinear.setVisibility(View.VISIBLE);
        try {
            if(giftRollView!=null){
                // When the roll view is already a child of the bar, addView throws because the
                // view already has a parent; the catch absorbs it, so the existing view stays and
                // only its items are replaced below.
                menuTopLinear.addView(giftRollView);
            }else {
                giftRollView=new GiftRollView(mActivity);
                menuTopLinear.addView(giftRollView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        giftRollView.setRollItems(data);
    }

    /**
     * 处理请求结果，并进行显示
     * @param apiName
     * @param object
     */
    @Override
    public void onSuccess(String apiName, Object object) {
        if (AppLog.enabled) {
            AppLog.trace("apiName=" + apiName + ", object " + object);
        }
        // Responses that arrive after the activity has started finishing are ignored.
        if ((null == mActivity) || mActivity.isFinishing()) {
            return;
        }
        // This API arrives in two forms: a GetMsgListResponse from the server, or a List of stored
        // messages passed in by the database callbacks in this fragment.
        if ("/msg/getMsgList".equals(apiName)) {
            if (object instanceof GetMsgListResponse) {
                AppLog.infoWithTag("Test","url_getMsgList--GetMsgListResponse");
                GetMsgListResponse res = (GetMsgListResponse) object;
                if (res == null) {
                    return;
                }
                final ArrayList<com.ixtelin.model.Message> list = res.getListMsg();
                // Each non-null message becomes lastMsg in turn, so the final value is the last
                // non-null message of this batch.
                if ((list != null) && (list.size() != 0)) {
                        AppLog.infoWithTag("Test","list.size:"+list.size());
                        for (int i = 0; i < list.size(); i++) {
                            com.ixtelin.model.Message msg = list.get(i);
                            if (msg != null) {
                                setLastMsg(msg);
                            }
                        }
                }
                /**
                * 后台发来的问题答案
                */
                List<String> answer=res.getAnswerList();
                // A response without answers hides the answer list; one with answers replaces the
                // old ones, shows the question header and hides the reply hint.
                if(answer==null||answer.size()==0){
                    qa_answer_listview.setVisibility(View.GONE);
                }else {
                    answersAdapter.clearData();
                    mQuestion = res.getQuestion();
                    tv_qa_answer_header.setText(Html.fromHtml("" + mQuestion));
                    answersAdapter.setData(answer);
                    qa_answer_listview.setVisibility(View.VISIBLE);
                    answersAdapter.notifyDataSetChanged();
                    tv_message_content_set_reply.setVisibility(View.GONE);
                }
                /**
                 * showGiftTab 为1时显示气泡动画
                 */
                if(!("1").equals(mUid)&&!("2").equals(mUid)&&!("3").equals(mUid)){
                    switch (showGiftTab){
                        case 0:
                            break;
                        case 1:
                            handler.sendEmptyMessageDelayed(1, 3* 1000);//3秒后气泡放大为1.1倍后为1,再间隔5秒后消失
                            break;
                    }
                }
                /**
                 * showVoiceBtn 语音按钮
                 */
                if(!("1").equals(mUid)&&!("2").equals(mUid)&&!("3").equals(mUid)){
                    // The voice button follows the server flag, except for uids "1", "2" and "3",
                    // which always get 0.
                    mActivity.showVoiceBtn(res.getShowVoiceBtn());
                }else {
                    mActivity.showVoiceBtn(0);
                }
                // The gift flag comes from the server on every response, while the roll list is
                // still taken from the activity.
                showGiftBtnAndRollView(res.getShowGiftBtn(),mActivity.getGiftShuffList());
                // showVideoBtn	视频按钮
                mActivity.showVideoBtn(res.getShowVideoBtn());
                //对方输入中提示
                if (res.getInputting() == 1) {
                    // Each response with inputting set to 1 switches the title and posts another
                    // restore, so the title returns 5 seconds after the first of these posts runs.
                    setInputing();
                }
                // The cursor moves forward before the save, so the next poll asks only for
                // messages after this batch.
                String newLastMsgId = res.getLastMsgId();
                if(!InputUtils.isBlankText(newLastMsgId)){
                    lastMsgId = newLastMsgId;
                }
                final MessageDbManager db=MessageDbManager.getInstance(mActivity);
                // Outside the unlock flow, the server's cursor is stored with the messages; the
                // unlock flow stores an empty cursor.
                db.saveMessagesForUser(mUserBase, !"sendUnlockMsg".equals(mActivity.from) ? newLastMsgId : "", list, new MessageDbManager.SaveCallback() {
                    @Override
                    public void onSaveOk() {
                        // After saving, the first database page (index 1, 30 rows) is reloaded and
                        // fed back through onSuccess as a List. That List branch is the only place
                        // the adapter is refilled after a server fetch; otherwise the timer is
                        // re-armed here.
                        if (list != null && list.size() > 0) {
                            // Resetting the page index makes the next pull-to-refresh load page 2
                            // again, matching the freshly reloaded first page.
                            lastIndex = 1;
                            db.loadUserMessages(mUid, lastIndex, pageNum, new MessageDbManager.ResultCallback<List<com.ixtelin.model.Message>>() {
                                @Override
                                public void callBack(List<com.ixtelin.model.Message> list) {
                                    if (list != null && list.size() > 0) {
                                        // Assigned rather than added, because the isClear flag set
                                        // next makes the List pass replace the adapter contents
                                        // with this page.
                                        loadDbMsgCount = list.size();
                                        isClear = true;
                                        onSuccess("/msg/getMsgList", list);
                                    } else {
                                        // An empty page resets the interval and re-arms the timer.
                                        intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
                                        AppLog.debug("getUserMsgList intervalTime 1");
                                        startUpdateTimer();
                                    }
                                }
                            });
                        } else {
                            intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
                            AppLog.debug("getUserMsgList intervalTime 2");
                            startUpdateTimer();
                        }
                    }
                });
                // Evaluated right away with the current counts, before the asynchronous save
                // finishes; the List pass later evaluates it again.
                if (mListView != null) {
                    if (loadDbMsgCount < dbAllMsgCount) {
                        mListView.setPullRefreshEnable(true);
                    } else {
                        mListView.setPullRefreshEnable(false);
                    }
                }
                //后台返回的回复类型
                int replyType = res.getReplyType();
                // The bottom bar is redrawn only when the server's reply type differs from the
                // activity's current type.
                if (replyType != mActivity.getUserInfoBtnType()) {
                    /**
                     *   类型变化时更新底部按钮
                     */
                    showBottomBtnView(replyType);
                }

            } else if (object instanceof List) {
                AppLog.infoWithTag("Test","url_getMsgList--instanceof--List");
                @SuppressWarnings("unchecked")
                List<com.ixtelin.model.Message> data = (List<com.ixtelin.model.Message>) object;

                //消息列表
                if (mAdapter != null) {
                    // Only the reload after a server save or a private-photo update sets isClear;
                    // the first database page is added without clearing.
                    if(isClear) {
                        mAdapter.clearData();
                        isClear = false;
                    }
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();

                    //位置距离显示
                    DistanceTextHelper.showDistance(messageDistanceLayout,mUserBase);
                    if(mActivity != null) {
                        if ("sendUnlockMsg".equals(mActivity.from)) {
                            // In the unlock flow, the adapter's data is kept so sendMsgToServer
                            // can scan it.
                            mTempUnlocMsglist = mAdapter.getData();
                        }
                    }
                    // The scroll to the newest row is posted so it runs after the adapter change
                    // has been laid out.
                    mListView.post(new Runnable() {

                        @Override
                        public void run() {
                                int listCount = mAdapter.getCount();
                                    setListViewTopBottom(listCount - 1);

                        }
                    });
                }

                if (mListView != null) {
                    if (loadDbMsgCount < dbAllMsgCount) {
                        mListView.setPullRefreshEnable(true);
                    } else {
                        mListView.setPullRefreshEnable(false);
                    }
                }
                // The first database-sourced load polls after 100 ms and later passes wait 20
                // seconds. For example, opening a thread with stored rows leads to a List pass and
                // a poll 100 ms later; the server reply is saved and reloaded, and the second List
                // pass finds isFirstLoad false and schedules 20 seconds.
                if (isFirstLoad) {
                    intervalTime = UPDATE_MESSAGE_INTERVAL_TIME;
                    isFirstLoad = false;
                } else {
                   intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
                }
                // 开始定时刷新
                AppLog.infoWithTag("Test","onSuccess--intervalTime:"+intervalTime);
                startUpdateTimer();
            } else {
                // For any other object type the interval is reset, but no timer is armed.
                intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
            }

        } else if ("/msg/sendMsg".equals(apiName)) {
            if (object instanceof SendMsgResponse) {
                SendMsgResponse res = (SendMsgResponse) object;
                // When isSucceed is 0, a non-blank URL triggers a service check and send type 4;
                // without a URL the type is 3. The reply button is shown only for errType 0, and
                // the keyboard is hidden in both cases.
                int code = res.getIsSucceed();
                String msg = res.getMsg();
                if (code == 0) {
                    int errtype = res.getErrType();
                    if (!InputUtils.isBlankText(res.getUrl())) {
                        StatisticsManager.getInstance().onEvent("TextReplyIntercept");
                        mActivity.judgeServiceByType(1, 8, true, new Response.Listener<ServiceConfigResponse>() {
                            @Override
                            public void onResponse(ServiceConfigResponse response) {
                                response.getIsVip();
                            }
                        });
                        mAdapter.setSendMsgType(4);
                    } else {
                        mAdapter.setSendMsgType(3);
                    }
                    if (errtype == 0) {
                    	  showReplyBtnByThis();
                    }
                    mActivity.hideSystemSoftInputKeyboard();
                } else {
                    // When isSucceed is non-zero, the sent row is marked with type 2 and the
                    // write-card count is decremented while counting is active. For example, a
                    // count of 2 falls to 1 and then to 0, at which point it resets to -1 and the
                    // reply button appears, with a hint if the activity's count is 1.
                    if (mAdapter != null) {
                        mAdapter.setSendMsgType(2);
                    }

                    if(mWriteCardCount > -1) {
                        mWriteCardCount--;
                    }
                      if(mWriteCardCount == 0) {
                        mWriteCardCount = -1;
                        int gold = mActivity.getWriteCardCount();
                        if(gold == 1) {
                            mActivity.showBottleSendHint(mActivity.getString(StringRes.str_bottle_send_hint));
                            showReplyBtnByThis();
                        }else{
                            showReplyBtnByThis();
                        }

                    }
                        // A successful quick reply is removed from the stored reply list and the
                        // edit box is shown again, ending the quick-reply state set by
                        // sendMsgToServer.
                        if(isRecommendReply){
                            //快捷回复发送成功后，删除该快捷回复
                            MessageDbManager.getInstance().clearListReply(recommendReplyMsgId);
                            mActivity.showEditText();
                            isRecommendReply = false;
                            recommendReplyMsgId = null;
                        }
                    EventBus.getDefault().post(new CountHolder(1));
                }

            } else {
                mAdapter.setSendMsgType(3);
            }
            // Every sendMsg response, whatever its outcome, schedules a poll after 100 ms so the
            // server's copy of the message is fetched soon.
            intervalTime = UPDATE_MESSAGE_INTERVAL_TIME;
            startUpdateTimer();

        } else if ("/msg/sendVoiceMsg".equals(apiName)) {
            if (object instanceof SendVoiceMsgResponse) {
                SendVoiceMsgResponse res = (SendVoiceMsgResponse) object;
                int code = res.getIsSucceed();
                String msg = res.getMsg();
                if (code == 0) {
                    int errType = res.getErrType();
                    // Each handled errType produces one action: 9 broadcasts error -6 through
                    // realNnamePhone, 15 broadcasts error -21, 11 opens PerfectInformationToLetter
                    // with the current user, 50 calls realNameIdentification, and any other value
                    // toasts the message if it is not blank.
                    if (errType == 9) {
                        realNnamePhone(msg);
                    } else if (errType == 15) {
                        Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                        intent.putExtra("errorCode", -21);
                        intent.putExtra("errorMsg", msg);
                        BCApplication.getInstance().sendBroadcast(intent);

                    } else if (errType == 11) {
                        Intent intent = new Intent(BCApplication.getInstance(),PerfectInformationToLetter.class);
                        intent.putExtra("userBase",BCApplication.getInstance().getCurrentUser());
                        mActivity.startActivity(intent);
                    } else if (errType == 50) {
                        realNameIdentification(msg);
                    } else {
                        if (!InputUtils.isBlankText(msg)) {
                            // 弹出Toast
                            AppUtils.showShortToast(msg);
                        }
                    }

                    // Both branches set send type 3; a non-blank URL additionally runs the service
                    // check.
                    if (!InputUtils.isBlankText(res.getUrl())) {
                        mActivity.judgeServiceByType(1, 9, true, new Response.Listener<ServiceConfigResponse>() {
                            @Override
                            public void onResponse(ServiceConfigResponse response) {
                                response.getIsVip();
                            }
                        });
                        mAdapter.setSendMsgType(3);
                    } else {
                        mAdapter.setSendMsgType(3);
                    }
                    // Shown after every voice response with isSucceed 0, whatever the errType.
                    showReplyBtnByThis();
                } else {
                    if (mAdapter != null) {
                        mAdapter.setSendMsgType(2);
                    }

                    // Write-card counting follows the same rules as for text messages.
                    if(mWriteCardCount > -1) {
                        mWriteCardCount--;
                    }
                    if(mWriteCardCount == 0) {
                        mWriteCardCount = -1;
                        int gold = mActivity.getWriteCardCount();
                        if(gold == 1) {
                            mActivity.showBottleSendHint(mActivity.getString(StringRes.str_bottle_send_hint));
                            showReplyBtnByThis();
                        }else{
                            showReplyBtnByThis();
                        }
                    }

                    EventBus.getDefault().post(new CountHolder(1));
                }

            } else {
                mAdapter.setSendMsgType(3);
            }
            // As with text messages, every sendVoiceMsg response schedules a poll after 100 ms.
            intervalTime = UPDATE_MESSAGE_INTERVAL_TIME;
            startUpdateTimer();

        } else if ("/gift/getGifts".equals(apiName)) {
            if (object instanceof GetGiftsResponse) {
                GetGiftsResponse res = (GetGiftsResponse) object;
                if (res != null) {
                    List<Gift> list = res.getList();
                    if ((list != null) && (list.size() != 0)) {
                        // The dialog opens only when the gift list is non-empty. A successful send
                        // adds a local gift row, adopts a positive write-card count from the
                        // response, hides the roll bar and shows the edit box.
                        GiftDialog dialog = new GiftDialog(mActivity,1,mUid,res, new GiftSendListener() {
                            @Override
                            public void onSendGiftSuccess(Gift gift, SendGiftResponse giftRes) {
                                sendGiftMessage(gift, giftRes);
                                if(giftRes != null) {
                                    int writeCardCount = giftRes.getWriteCardCount();
                                    if(writeCardCount > 0) {
                                        mWriteCardCount = writeCardCount;
                                    }
                                }
                                menuTopLinear.setVisibility(View.GONE);
                                mActivity.showEditText();
                            }

                            @Override
                            public void onChatingSendGiftSuccess(Gift gift) {
                            }
                        });
                        // The dialog is shown only while the fragment is still attached to an
                        // activity.
                        if (getActivity() != null) {
                            dialog.show(getActivity().getSupportFragmentManager(),
                                    "giftListDialog");
                        }

                        AnalyticsHelper.trackEvent(mActivity,
                                "Client_Gift_Bar");
                    }
                }
            }

        } else if ("/space/canFollow".equals(apiName)) {
            if (object != null && object instanceof CanFollowResponse) {
                CanFollowResponse res = (CanFollowResponse) object;
                // On success the user is marked as not followed and both events are posted; the
                // server message is shown as a toast in either case.
                if (res.getIsSucceed() == 1) {
                    if (mUserBase != null) {
                        mUserBase.setIsFollow(0);
                    }
                    EventBus.getDefault().post(new FollowChangeHolder(0));
                    EventBus.getDefault().post(new LabeledFlag(mUserBase.getId(), false));
                }
                AppUtils.showShortToast(res.getMsg());
            }
        } else if ("/space/follow".equals(apiName)) {
            if (object instanceof FollowResponse) {
                FollowResponse res = (FollowResponse) object;
                // On success the user is marked as followed and both events are posted; the server
                // message is shown as a toast in either case.
                if (res.getIsSucceed() == 1) {
                    if (mUserBase != null) {
                        mUserBase.setIsFollow(1);
                    }
                    EventBus.getDefault().post(new LabeledFlag(mUserBase.getId(), true));
                    EventBus.getDefault().post(new FollowChangeHolder(1));
                }
                AppUtils.showShortToast(res.getMsg());
            }
        } else if ("/space/userInfo".equals(apiName)) {
            if (object instanceof UserInfoResponse) {
                UserInfoResponse res = (UserInfoResponse) object;
                if (res != null) {
                    UserBase user = res.getUser();
                    if (user != null) {
                        List<UserVideo> videoViews = user
                                .getVideoViews();
                        // When the user has videos, the list is kept on mUserBase and the first
                        // video is played if its URL is not blank; without videos the user's space
                        // is opened.
                        if ((videoViews != null)
                                && (videoViews.size() != 0)) {
                            // 保存用户的用户视频列表信息
                            mUserBase.setVideoViews(videoViews);
                            // 取出用户视频列表的第一个视频
                            UserVideo video = videoViews.get(0);
                            if (video != null) {
                                // 用户视频地址
                                String videoShortUrl = video
                                        .getVideoUrl();
                                if (!InputUtils.isBlankText(videoShortUrl)) {
                                    mActivity.jumpPlayVedio(videoShortUrl,
                                            video.getVideoUrl());
                                }
                            }
                        } else {
                                  jumpUserSpace();
                        }
                    }
                }
            }
        } else if ("/msg/deleteMsg".equals(apiName)) {
            if (object instanceof DeleteMsgResponse) {
                DeleteMsgResponse res = (DeleteMsgResponse) object;
                if (res == null) {
                    AppUtils.showShortToast(""+getString(StringRes.str_fail_to_delete));
                } else {
                    int success = res.getIsSucceed();
                    String msg = res.getMsg();
                    if (success == 1) {

                        // delMsg was captured by delMsgById before the confirmation dialog, and it
                        // is cleared after use so a repeated response does not delete again.
                        if (delMsg != null) {
                            delMsgByIdLocal(delMsg.getId());
                            delMsg = null;
                        }
                    } else {
                        AppUtils.showShortToast(""+getString(StringRes.str_fail_to_delete));
                    }
                }
            }
        }else if("/msg/sendMsgAnswer".equals(apiName)){
            if (object instanceof SendMsgAnswerResponse) {
                SendMsgAnswerResponse res = (SendMsgAnswerResponse) object;
                String msg = res.getMsg();
                // The chosen answer, remembered in mAnswer, is shown locally as a sent message,
                // the bar switches to waiting and the answer list is emptied and hidden.
                qaLocalShow(mAnswer);
                mActivity.showWaiting();
                answersAdapter.clearData();
               qa_answer_listview.setVisibility(View.GONE);
                StatisticsManager.getInstance().onEvent("QaAnswerSucceed");
                AppUtils.showShortToast(msg);
                // The server message is toasted first, and a default success text is toasted as
                // well when that message is blank.
                if (InputUtils.isBlankText(msg)) {
                    AppUtils.showShortToast(""+getString(StringRes.str_private_message_sent_suc));
                }
            }
        }
        // Closes any loading dialog after each response handled here.
        mActivity.dismissLoadingDialog();
        // 清除本次请求管理
        if (!"/msg/getMsgList".equals(apiName)){
            // Request bookkeeping is cleared for every API except getMsgList, whose previous
            // request getNewMessage cancels itself before each fetch.
            ApiClient.getInstance().cancelRequestFor(this, apiName);

        }
    }

    private void realNnamePhone(String msg){
        // Sends an app-wide broadcast carrying error code -6 and the server message.
        Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
        intent.putExtra("errorCode", -6);
        intent.putExtra("errorMsg", msg);
        BCApplication.getInstance().sendBroadcast(intent);
    }

    private void realNameIdentification(String msg){
    }

    private void jumpUserSpace() {
        // Opens the chat partner's space with mode 4.
        mActivity.jumpUserSpace(mUserBase, 4);
    }

    /**
     * 在本地列表中显示问答的回答
     */
    private void qaLocalShow(String answer) {
        // The id is the uid followed by the current time in milliseconds; the row is marked
        // SEND_SUCCESS and saved to the database, and no server call is made because the server
        // has already accepted the answer.
        if ((mAdapter != null) && (mListView != null)) {
            tempMessage = new com.ixtelin.model.Message();
            tempMessage.setId(mUid + System.currentTimeMillis());
            tempMessage.setCreateDate(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
            tempMessage.setContent(answer);
            tempMessage.setMsgType(3);
            tempMessage.setUid(mUid);
            tempMessage.setSendType(Message.SEND_SUCCESS);
            tempMessage.setLocationText(true);
            mAdapter.sendMsg(tempMessage);
            MessageDbManager.getInstance().saveMessage(tempMessage);
            setListViewTopBottom(mListView.getCount() - 1);
        }
    }


    /**
     * Holds the chosen answer until the sendMsgAnswer response arrives, which then shows it
     * locally.
     */
    private String mAnswer;

    private void sendMsgAnswer(String answer,String question) {
        // Remembered before the request, because qaLocalShow in onSuccess reads mAnswer rather
        // than the response.
        mAnswer = answer;
        SendMsgAnswerRequest req = new SendMsgAnswerRequest(mUid, question,answer);
        ApiClient.getInstance().sendMsgAnswer(req, SendMsgAnswerResponse.class, this);
       AnalyticsHelper.trackEvent(mActivity, "Client_QA_Answer");
    }

    @Override
    public void onResponeStart(String apiName) {
        // A loading dialog is shown only for follow, unfollow, user info, delete and answer
        // requests; message fetches and sends run without one.
        if (!"/msg/getMsgList".equals(apiName)) {
            if ("/space/follow".equals(apiName)) {
                mActivity.showLoadingDialog("");
            } else if ("/space/canFollow".equals(apiName)) {
                mActivity.showLoadingDialog("");
            } else if ("/space/userInfo".equals(apiName)) {
                mActivity.showLoadingDialog("");
                // 查看用户信息
            } else if ("/msg/deleteMsg".equals(apiName)) {
                mActivity.showLoadingDialog("");
            }else if("/msg/sendMsgAnswer".equals(apiName)){
                mActivity.showLoadingDialog("");
            }
        }
        // Every request start sets a back-cancel listener on whatever dialog the activity holds,
        // replacing the previous one; the listener cancels only when the starting request was
        // getMsgList.
        LoadingDialog dialog = mActivity.getLoadingDialog();
        if (dialog != null) {
            dialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/msg/getMsgList".equals(apiName)) {
                        // 清除本次请求管理
                        ApiClient.getInstance().cancelRequestFor(
                                MessageContenFragment.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorCode, String msg) {
        boolean isBlank = InputUtils.isBlankText(msg);
        AppUtils.showShortToast(msg);
        // A failed text send marks the pending row with type 3.
        if ("/msg/sendMsg".equals(apiName)) { // 发送消息
            if (mAdapter != null) {
                mAdapter.setSendMsgType(3);
            }
        } else if ("/msg/getMsgList".equals(apiName)) {
            // The extra network toast for a failed fetch appears only when polling is not active
            // and the server gave no message.
            if (!isAutoUpdateNewMessage && isBlank) {
                AppUtils.showShortToast(""+getString(StringRes.str_network_b) + (AppLog.enabled ? "：" + msg : ""));
            }
        } else if ("/space/follow".equals(apiName)) {
            AppUtils.showShortToast(""+getString(StringRes.str_focus_failure));
        } else if ("/space/canFollow".equals(apiName)) {
            AppUtils.showShortToast(""+getString(StringRes.str_unfollow_failed));
        } else if ("/space/userInfo".equals(apiName)) {
            AppUtils.showShortToast(""+getString(StringRes.str_network_b));
        }else if("/msg/deleteMsg".equals(apiName)){
            AppUtils.showShortToast(""+getString(StringRes.str_fail_to_delete));
        }
        // The interval goes back to 20 seconds, but no timer is armed here, so polling stays
        // stopped until a later success or send response calls startUpdateTimer.
        intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
        mActivity.dismissLoadingDialog();
        // 清除本次请求管理
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }

    /**
     * 下拉从数据库加载更早的消息
     */
    @Override
    public void onRefresh() {
        // The page index is advanced before loading, so the first pull reads page 2. An empty page
        // still leaves the index advanced, and stopRefresh runs in every case so the pull
        // indicator closes.
        MessageDbManager.getInstance(mActivity).loadUserMessages(mUid, ++lastIndex, pageNum, new MessageDbManager.ResultCallback<List<com.ixtelin.model.Message>>() {
            @Override
            public void callBack(List<com.ixtelin.model.Message> list) {
                if (list != null && list.size() > 0) {
                    // Adds this page to the loaded count and turns pull-to-refresh off once every
                    // stored row has been loaded.
                    loadDbMsgCount += list.size();
                    if(mListView != null) {
                        if (loadDbMsgCount >= dbAllMsgCount) {
                            mListView.setPullRefreshEnable(false);
                        }
                    }
                    mAdapter.loadMore(list);
                    mAdapter.notifyDataSetChanged();

                }
                mListView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 保存本次消息列表的最后一条消息内容
     */
    public void saveLastMsg() {
        // Saved only when some server response has set lastMsg.
        if (lastMsg != null) {
            CacheCleaner.saveLastMsg(mUid, lastMsg);
        }
    }

    public com.ixtelin.model.Message getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(com.ixtelin.model.Message lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void sendVoiceMessage(File recordFile, long voiceTime) {
        // A null or missing recording is ignored without stopping the timer.
        if ((recordFile == null) || (!recordFile.exists())) {
            return;
        }
        if ((mAdapter != null) && (mListView != null)) {
            // The local row has type 4 with SEND_LAODING, and the recording's path serves as its
            // audio URL until the server holds the file.
            tempMessage = new com.ixtelin.model.Message();
            tempMessage.setId(mUid + System.currentTimeMillis());
            tempMessage.setCreateDate(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
            tempMessage.setMsgType(4);
            tempMessage.setUid(mUid);
            tempMessage.setSendType(Message.SEND_LAODING);
            tempMessage.setLocationText(true);
            tempMessage.setAudioTime(voiceTime);
            tempMessage.setAudioUnread(false);
            tempMessage.setAudioUrl(recordFile.getPath());
            mAdapter.sendMsg(tempMessage);
            MessageDbManager.getInstance().saveMessage(tempMessage);
            setListViewTopBottom(mListView.getCount() - 1);
            if(mActivity instanceof MessageContentActivity) {
                mActivity.clearEditText();
            }
        }
      
        // Polling pauses while the upload runs; the voice response re-arms it.
        closeUpdateTimer();
        UserBase user = mUserBase;
        Image userIcon = user.getImage();
        int sex = user.getGender();
        boolean noIcon = userIcon == null || !AppUtils.isCustomAvatar(userIcon.getThumbnailUrl());
        // A click event is logged when the chat partner's gender is 0 and no custom avatar is
        // found.
        if (sex == 0 && noIcon) {
            SessionAgent.sendEvent(mActivity, "noHeadImgChat");
        }
        sendMsgToServer(recordFile, voiceTime);
    }

    public void sendMessage(String content) {
        // Plain text is always sent to the server, with type 0.
        sendMessage(content, true, 0);
    }

    public void sendRecommendReplyMsg(String recommendReplyMsgId, String content) {
        // Remembered so the quick reply can be removed from the database once the server accepts
        // it; type 1 marks the send as a quick reply.
        this.recommendReplyMsgId = recommendReplyMsgId;
        sendMessage(content, true, 1);
    }

    public void sendMessage(String content, boolean sendServer) {
        sendMessage(content, sendServer, 0);
    }

    public void sendMessage(String content, boolean sendServer, int type) {
        // Blank content returns before anything happens, so the timer keeps running.
        if (InputUtils.isBlankText(content)) {
            return;
        }
        if ((mAdapter != null) && (mListView != null)) {
            
            tempMessage = new com.ixtelin.model.Message();
            tempMessage.setId(mUid + System.currentTimeMillis());
            tempMessage.setCreateDate(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
            tempMessage.setContent(content);
            tempMessage.setMsgType(3);
            tempMessage.setUid(mUid);
            // Send type SEND_LAODING marks a message meant for the server, SEND_SUCCESS one kept only
            // on the device.
            tempMessage.setSendType(sendServer ? Message.SEND_LAODING : Message.SEND_SUCCESS);
            tempMessage.setLocationText(true);
            mAdapter.sendMsg(tempMessage);
            MessageDbManager.getInstance().saveMessage(tempMessage);
            setListViewTopBottom(mListView.getCount() - 1);
            if(this.mActivity instanceof MessageContentActivity) {
                mActivity.clearEditText();
            }
        }
       
        // The timer stops even for local-only messages, and only a later response re-arms it.
        closeUpdateTimer();
        if (sendServer) {
            UserBase user = mUserBase;
            Image userIcon = user.getImage();
            int sex = user.getGender();
            boolean noIcon = userIcon == null || !AppUtils.isCustomAvatar(userIcon.getThumbnailUrl());
            if (sex == 0 && noIcon) {
                SessionAgent.sendEvent(mActivity, "noHeadImgChat");
            }
            sendMsgToServer(content, type);
        }
  }

    public void sendMsgToServer(String msg) {
        sendMsgToServer(msg, null, 0, 0);
    }

    public void sendMsgToServer(String msg, int type) {
        sendMsgToServer(msg, null, 0, type);
    }

    public void sendMsgToServer(File recordFile, long voiceTime) {
        sendMsgToServer(null, recordFile, voiceTime, 0);
    }

    public void sendMsgToServer(String msg, File recordFile, long voiceTime, int type) {
        // A blank message selects the voice path. The file is streamed and its size is taken from
        // available(), falling back to the file length when that throws; the method then returns.
        if (InputUtils.isBlankText(msg)) {
            if ((recordFile != null) && (recordFile.exists())) {
                InputStream in = null;
                FileNotFoundException e;
                try {
                    in = new FileInputStream(recordFile);
                    long fileSize = 0L;
                    try {
                        fileSize = in.available();
                    } catch (IOException ioe) {
                        fileSize = recordFile.length();
                    }
                    ApiClient.getInstance().sendVoiceMsg(
                            new SendVoiceMsgRequest(voiceTime, mUid, fileSize, in,
                                    "amr"), SendVoiceMsgResponse.class, this);
                    return;
                } catch (FileNotFoundException ioe2) {
                    e = ioe2;
                }
                e.printStackTrace();
            } else if (AppLog.enabled) {
                AppUtils.showShortToast(""+getString(StringRes.str_voice_file_missing));
            }
            return;
        }
        // Type 1 marks a quick-reply send so that onSuccess removes the stored reply afterward.
        if(type==1){
            isRecommendReply = true;
        }
        // In the unlock flow with a locked user and a non-empty cached list, the loop below scans
        // that list and the request goes out after it; every other case sends directly.
        if (mActivity != null && "sendUnlockMsg".equals(mActivity.from) && mUserBase.getIsLock() == 1) {
            if (mTempUnlocMsglist != null && mTempUnlocMsglist.size() > 0) {
                int size = mTempUnlocMsglist.size();
                for (int i = 0; i < size; i++) {
                    if (mTempUnlocMsglist.get(i).getMsgType() != 11) {
                        if (i > 10) {
                            break;
                        }
                        continue;
                    }
                    break;
                }
                ApiClient.getInstance().sendMsg(new SendMsgRequest(mUid, msg, "0", type),SendMsgResponse.class,this);
            } else {
                ApiClient.getInstance().sendMsg(new SendMsgRequest(mUid, msg, "0", type),SendMsgResponse.class,this);
            }
        } else {
            // Every branch sends the same SendMsgRequest, so the result always comes back through
            // onSuccess under /msg/sendMsg.
            ApiClient.getInstance().sendMsg(new SendMsgRequest(mUid, msg, "0", type),SendMsgResponse.class,this);

        }
    }

    public void setAttentionRequest() {
        if (mUserBase == null) {
            return;
        }
        // The current follow state chooses the request: 1 sends an unfollow, any other value sends
        // a follow; the result updates mUserBase in onSuccess.
        if (mUserBase.getIsFollow() == 1) {
            // 用户关注状态为已关注
            SessionAgent.sendEvent(mActivity,
                    "clickMsgCanFollow");
            if (mUserBase != null) {
                ApiClient.getInstance().canFollow(
                        new CanFollowRequest(mUserBase.getId()),
                        CanFollowResponse.class, this);
            }
        } else {
            // 用户关注状态为未关注
            SessionAgent.sendEvent(mActivity,
                    "clickMsgFollow");
            if (mUserBase != null) {
                ApiClient.getInstance().follow(
                        new FollowRequest(mUserBase.getId()),
                        FollowResponse.class, this);
            }
        }
    }

    public void sendImageMessage(String imageUrl) {
        sendImageMessage(imageUrl, false, false);
    }

    public void sendImageMessage(String imageUrl, boolean isLocation, boolean isFree) {
        // Offline devices above SDK version 10 get a network toast and nothing is added.
        if (!new DeviceUtil(BaseApplication.getInstance()).isNetworkAvailable()
                && (Build.VERSION.SDK_INT > 10)) {
            AppUtils.showShortToast(""+getString(StringRes.str_network_b));
            return;
        }

        if (InputUtils.isBlankText(imageUrl)) {
            return;
        }
        if ((mAdapter != null) && (mListView != null)) {
            // The row has type 36, placeholder text and SEND_SUCCESS, and no server call or timer
            // change happens here.
            tempMessage = new com.ixtelin.model.Message();
            tempMessage.setId(mUid + System.currentTimeMillis());
            tempMessage.setCreateDate(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
            tempMessage.setMsgType(36);
            tempMessage.setUid(mUid);
            tempMessage.setContent(""+getString(StringRes.str_pic_ing));
            tempMessage.setSendType(Message.SEND_SUCCESS);
            tempMessage.setLocationText(isLocation);
            tempMessage.setImageUrl(imageUrl);
            mAdapter.sendMsg(tempMessage);
            MessageDbManager.getInstance().saveMessage(tempMessage);
            setListViewTopBottom(mListView.getCount() - 1);
        }
    }

    public void sendGiftMessage(Gift gift, SendGiftResponse giftRes) {
        // gift and giftRes must both be non-null; a blank info1 text adds nothing and leaves the
        // timer running.
        String imgUrl = gift.getImageUrl();
        String giftText = giftRes.getInfo1();
        String location = giftRes.getInfo2();
        if (InputUtils.isBlankText(giftText)) {
            return;
        }
        if ((mAdapter != null) && (mListView != null)) {
            tempMessage = new com.ixtelin.model.Message();
            tempMessage.setId(mUid + System.currentTimeMillis());
            tempMessage.setCreateDate(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
            // The gift row has type 35 and carries info2 as its distance text.
            tempMessage.setMsgType(35);
            tempMessage.setUid(mUid);
            tempMessage.setSendType(Message.SEND_SUCCESS);
            tempMessage.setLocationText(true);
            tempMessage.setContent(giftText);
            tempMessage.setImageUrl(imgUrl);
            tempMessage.setDistance(location);
            mAdapter.sendMsg(tempMessage);
            MessageDbManager.getInstance().saveMessage(tempMessage);
            setListViewTopBottom(mListView.getCount() - 1);
        }
        // Polling stops after a gift is shown and resumes only with a later response.
        closeUpdateTimer();
    }

    private void setInputing() {
        if (inputHandler == null) {
            // Created on first use and reused until onDestroy nulls it.
            inputHandler = new Handler();
        }
        mActivity.setBarTitle(true);
        inputHandler.postDelayed(inputRunnable, 5 * 1000);
    }

    /**
     * 开启定时器
     */
    private void startUpdateTimer() {
        // Does nothing after onDestroy. Otherwise it sets isAutoUpdateNewMessage to true, which
        // keeps the network toast in onFailure quiet while polling runs.
        if (!isOnDestroy) {
            if (mUpdateMessageHandler == null) {
                mUpdateMessageHandler = new Handler();
            }
            isAutoUpdateNewMessage = true;
            AppLog.infoWithTag("Test","mUpdateMessageRun--intervalTime:"+intervalTime);
            // Each call replaces any pending run with one delayed run; the runnable fetches once and
            // is re-armed only by the next onSuccess, so polling goes on only while responses keep
            // arriving.
            mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
            mUpdateMessageHandler.postDelayed(mUpdateMessageRun, intervalTime);
        }
    }

    /**
     * Message awaiting a server delete; it is set before the confirmation dialog opens and
     * consumed by the deleteMsg response.
     */
    private Message delMsg;

    /**
     * Opens a confirmation dialog; confirming deletes through the server, whose success then
     * removes the message locally, or deletes locally only, depending on isDelServer.
     */
    public void delMsgById(Message msg, final boolean isDelServer) {
        if (msg == null) {
            return;
        }
        delMsg = msg;
        final DeleteMessageDialog dialog = DeleteMessageDialog.newInstance();
        dialog.setListener(new DeleteMessageDialog.DeleteListener() {
            @Override
            public void onClickDel() {
                if ((mAdapter != null) && (mActivity != null)
                        && (mListView != null)) {
                    if (isDelServer) {
                        delMsgByIdServer(msg.getId());
                    } else {
                        delMsgByIdLocal(msg.getId());
                    }
                }
            }
        });
        if (getActivity() != null) {
            dialog.show(getActivity().getSupportFragmentManager(),
                    "msgDelDialog");
        }
    }

    public PullRefreshListView getmListView() {
        return mListView;
    }


    //*****************************************************************************************************//

    class QaAnswersNewAdapter extends BaseAdapter {

        /**
         * setData appends to this list, so a new answer set needs clearData first, which onSuccess
         * does.
         */
        List<String> listAnswer = new ArrayList<String>();

        public void clearData() {
            listAnswer.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listAnswer.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return getCount() > 0 && position < getCount() ? listAnswer.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and the holder stored in the view's tag saves repeated view
            // lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(LayoutIds.qa_main_list_item, null);
                holder.answer = (TextView) convertView.findViewById(ViewIds.qa_answers_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String answer = listAnswer.get(position);
            holder.answer.setText("" + answer);
            return convertView;
        }
        public void setData(List<String> list){
            listAnswer.addAll(list);
        }
    }
    /**
     * Caches the answer text view of one recycled row.
     */
    static class ViewHolder {
        TextView answer;
    }

}
