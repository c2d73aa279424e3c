/*
 * Runs the chat screen for one conversation. onCreate reads the peer's UserBase and MsgBox from
 * the launching intent and hosts a message-list fragment. It then drives the bottom input area:
 * text with an emoji panel, hold-to-talk voice, quick replies and photo upload. The public show*
 * methods switch that bottom area between the edit box, a reply button, a waiting hint and a
 * bottle hint. Report, block, unblock and follow requests go through ApiClient with this activity
 * as the HttpCallback, and onSuccess writes the resulting flags back to the MsgBox through
 * MessageDbManager. EventBus events deliver finished recordings, keyboard hides and close
 * requests. EventBus registration happens in initView and is undone in onDestroy, together with
 * the broadcast receiver and the call-icon animations.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import agent.core.SessionAgent;

import com.android.volley.Response;

import com.base.BaseApplication;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.ixtelin.ArrayRes;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ActiveHolder;
import com.ixtelin.holder.AmountHolder;
import com.ixtelin.holder.TextMessageSentEvent;
import com.ixtelin.holder.CloseScreenEvent;
import com.ixtelin.holder.IndexedTag;
import com.ixtelin.holder.NameHolder;
import com.ixtelin.holder.RecordCompleteEvent;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.ReplyCfg;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.CanFollowRequest;
import com.ixtelin.model.request.CancelBlackListRequest;
import com.ixtelin.model.request.DragBlackListRequest;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.ReportRequest;
import com.ixtelin.model.response.CanFollowResponse;
import com.ixtelin.model.response.CancelBlackListResponse;
import com.ixtelin.model.response.CheckUserRelationshipResponse;
import com.ixtelin.model.response.DragBlackListResponse;
import com.ixtelin.model.response.FollowResponse;
import com.ixtelin.model.response.ReplyCallResponse;
import com.ixtelin.model.response.ReportResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.ui.fragment.MessageContenFragment;
import com.ixtelin.ui.fragment.MessageQaFragment;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.AppUtils;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.TextFilter;
import com.ixtelin.util.TypingWatcher;
import com.ixtelin.util.ViewAnimationHelper;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.RecordVoiceDialog;
import com.ixtelin.widget.RippleBackground;
import com.ixtelin.widget.SmileyView;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.UploadPortraitDialog;
import com.ixtelin.widget.dialog.ReportPromptDialog;
import com.ixtelin.widget.viewflow.MarqueTextView;


import java.io.File;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * 消息内容列表页面
 */
@RuntimePermissions
public class MessageContentActivity extends MediaPlayerActivity implements HttpCallback, View.OnClickListener {
    /**
     * Peer taken from the "userBase" extra; it may be null, and then mUid stays null and the
     * title, report, block and follow actions do nothing.
     */
    private UserBase mUserBase; //用户信息
    /**
     * Conversation record from the "msgBox" extra; its blacklist and follow flags choose which
     * request getDragBlackList and setAttentionRequest send, and onSuccess stores the updated
     * flags through MessageDbManager.
     */
    private MsgBox msgBox;
    /**
     * Peer id copied from mUserBase; the value "1" marks the system conversation, which hides the
     * voice icon, deletes header menu entry 5 and forces the plain edit box.
     */
    private String mUid;
    /**
     * onCreate dereferences this without a null check, so the layout must contain the fragment
     * with this id.
     */
    private ActionBarFragment fragmentActionBarContainer;
    /**
     * Replaced with a fresh instance each time initView runs, because getFragmentByTag always
     * constructs a new fragment.
     */
    private MessageContenFragment messageContenFragment;
    /**
     * When non-null, back navigation saves the QA draft instead of the content fragment's draft.
     */
    private MessageQaFragment mMessageQaFragment;
    /**
     * True means the next permitted tap on the voice icon switches to hold-to-talk; false means it
     * switches back to typing. The edit, emoji and send paths reset it to true.
     */
    private boolean isShowVoice = true;
    private LinearLayout smileyViewLayout;  //表情控件布局
    private EditText editText;  //输入框
    private TextView sendView;  //发送
    private Button voiceHintBtn;  //长按说话
    private ImageView voiceIView;  //按住说话
    private ImageView faceView;  //表情
    private ImageView replyView;  //快捷回复
    /**
     * These strings serve both as selectors in getFragmentByTag and as the fragment transaction
     * tags.
     */
    private final String FLAG_MESSAGE_CONTEN_FRAGMENT = "MessageContenFragment";
    private final String FLAG_MESSAGE_QA_FRAGMENT = "MessageQaFragment";
    /**
     * Loaded from resources on the first quick-reply tap and then reused.
     */
    private String[] quickReplyArray;
    /**
     * Created on the first touch of the hold-to-talk button; the RecordCompleteEvent handler
     * dismisses it, so that handler relies on a touch having happened first.
     */
    private RecordVoiceDialog voiceDialog;
    private ImageView upload_photo_img;//上传图片
    private LinearLayout replyAskContactLayout;//回复我，联系我layout
    private LinearLayout editLayout;
    private TextView tv_waiting_hint;
    private RelativeLayout iv_chat_voice_btn,img_video_chat;
    private TextView replyBtn;
    private LinearLayout replyBtnLl;
    private ImageView replyVipIcon;
    /**
     * Launch source from the "from" extra, or null when absent; it is compared with literals such
     * as "adminMessage", "receiveNewThing", "sendUnlockMsg" and "recentlyContactActivity".
     */
    public String from;

    public int isLookMapMsg;

    /**
     * Codes for the bottom-area reply mode carried in the "replyType" intent extra and exposed
     * through getUserInfoBtnType.
     */
    private static final int REPLY_TYPE_SHOW_NONE = 0; //默认，输入框,回复模式
    private static final int REPLY_TYPE_SHOW_REPLY = 1; //无操作输入框切换为回复模式
    private static final int REPLY_TYPE_REPLY_ASK_CONTACT = 2; //询问对方聊天方式
    private static final int REPLY_TYPE_REPLY_INTRODUCE_SELF = 3; //回复自我介绍
    private static final int REPLY_TYPE_REPLY_BOTTLE_SEND_HINT = 4; //漂流瓶推送则显示一句提示语
    private static final int REPLY_TYPE_ENTER_PAY_URL = 5;//是否进入缴费页面

    private TypingWatcher isTyping;

    /**
     * mRbMesRipplr starts rippling in onCreate and is shown or hidden together with the voice-call
     * button by showVoiceBtn.
     */
    private RippleBackground rippleBackground, mRbMesRipplr;
    /**
     * mImgMesCall gets the repeating wobble; messsgae_top_right is the close control for the
     * messsage_rl panel.
     */
    private ImageView mImgMesCall,messsgae_top_right;

    /**
     * Panel that the top-right icon hides; nothing in this class makes it visible again.
     */
    private RelativeLayout messsage_rl;

    /**
     * Holds the delayed wobble start so that onDestroy can drop it if the screen closes within the
     * first second.
     */
    private final Handler wobbleHandler = new Handler();
    /**
     * Kept only so that onDestroy can cancel the infinitely repeating animation.
     */
    private ObjectAnimator wobbleAnimator;
    /**
     * Kept so that initView can detach the previous watcher before adding a new one, since
     * initView can run several times.
     */
    private TextWatcher contentWatcher;

    /**
     * 创建activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run before setContentView, and every findViewById below depends on
        // the layout having been set.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.message_content_layout);
        // Both extras come back null when they are absent; a value of another serializable type
        // would throw ClassCastException here.
        mUserBase = (UserBase) getIntent().getSerializableExtra("userBase");
        msgBox = (MsgBox) getIntent().getSerializableExtra("msgBox");
        iv_chat_voice_btn = (RelativeLayout) findViewById(ViewIds.iv_chat_voice_btn);
        mRbMesRipplr = (RippleBackground) findViewById(ViewIds.rb_mes_ripplr);
        mImgMesCall = (ImageView) findViewById(ViewIds.img_mes_call);
        img_video_chat = (RelativeLayout) findViewById(ViewIds.img_video_chat);
        messsgae_top_right = (ImageView) findViewById(ViewIds.messsgae_top_right);
        rippleBackground = (RippleBackground) findViewById(ViewIds.rb_mes_ripplrs);
        messsage_rl = (RelativeLayout)findViewById(ViewIds.messsage_rl);
        iv_chat_voice_btn.setOnClickListener(this);
        messsgae_top_right.setOnClickListener(this);
        // The voice and video entries start hidden; showVoiceBtn and showVideoBtn reveal them
        // later, each when passed 1.
        iv_chat_voice_btn.setVisibility(GONE);
        img_video_chat.setOnClickListener(this);
        img_video_chat.setVisibility(View.GONE);

        if (mRbMesRipplr != null) {
            mRbMesRipplr.startRippleAnimation();
        }
        // Sets the second ripple view's state through the shared helper, using state 1.
        ViewAnimationHelper.getInstance().setRippleState(rippleBackground, 1);

        // The wobble starts one second after creation, repeats without end and is stopped only by
        // onDestroy.
        wobbleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ObjectAnimator objectAnimator = AppUtils.playWobbleAnimation(mImgMesCall);
                wobbleAnimator = objectAnimator;
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.start();
            }
        }, 1000);

        fragmentActionBarContainer = (ActionBarFragment) getSupportFragmentManager().
                findFragmentById(ViewIds.message_chat_list_action_bar_fragment);
        // The back arrow does what the hardware back key does in onKeyDown: it saves the QA draft
        // if that fragment exists, otherwise the content draft, and then finishes.
        fragmentActionBarContainer.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View view) {
                SessionAgent.sendEvent(mContext, "btnBack");
                AppUtils.hideKeyboard(editText);
                if (mMessageQaFragment != null) {
                    mMessageQaFragment.saveLastQaMsg();
                } else if (messageContenFragment != null) {
                    messageContenFragment.saveLastMsg();
                }
                finish();
            }
        });
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }

        // A missing "replyType" extra yields 0, which equals REPLY_TYPE_SHOW_NONE.
        userInfoBtnType = getIntent().getIntExtra("replyType", 0);
        if (mUserBase != null) {
            mUid = mUserBase.getId();
        }

        // initTitle binds editLayout and the reply-button views, so it must run before the show*
        // calls that follow.
        initTitle();
        // The direct path covers the system user, admin messages, and "receiveNewThing" or
        // "sendUnlockMsg" when the stored reply mode is 1. For example, "sendUnlockMsg" with reply
        // mode 2 falls through to checkUserRelationship.
        if ("1".equals(mUid) || "adminMessage".equals(from)
                || ("receiveNewThing".equals(from) && AppPreferences.getInstance().getReplyMode() == 1)
                || ("sendUnlockMsg".equals(from) && AppPreferences.getInstance().getReplyMode() == 1)
                ) {
            showLoadingDialog("");//加载中
            initView();
            if (editLayout != null) {
                // Inside the direct path only these sources force the edit box; "adminMessage"
                // with a peer id other than "1" keeps the layout's default visibility.
                if ("recentlyContactActivity".equals(from)
                        || "sendUnlockMsg".equals(from)
                        || "receiveNewThing".equals(from)
                        || "1".equals(mUid)
                        ) {
                    showEditText();//显示正常编辑框
                }
            }
        } else {
            // Only this path registers giftReceiver, which is why onDestroy wraps
            // unregisterReceiver in a try.
            checkUserRelationship();
        }
    }

    /**
     * Declared after onCreate but initialised before it runs, so it holds REPLY_TYPE_SHOW_NONE
     * until the extra overwrites it.
     */
    private int userInfoBtnType = REPLY_TYPE_SHOW_NONE;

    public int getUserInfoBtnType() {
        return userInfoBtnType;
    }

    /**
     * Builds the view and registers giftReceiver for the "com.base.GFIT_DIALOG" action; it sends
     * no network request itself.
     */
    private void checkUserRelationship() {
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.base.GFIT_DIALOG");
        registerReceiver(giftReceiver, intentFilter);
    }

    /**
     * Starts at -1 and in this class is only read through getWriteCardCount.
     */
    private int writeCardCount = -1;

    public int getWriteCardCount() {
        return writeCardCount;
    }

    /**
     * Replaces whatever occupies the container with a newly built fragment.
     * commitAllowingStateLoss avoids the exception thrown by commits made after state is saved,
     * and any other IllegalStateException is only printed.
     */
    private void addFragment(String tag, int contenId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contenId, getFragmentByTag(tag), tag);
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructs a new fragment on every call and stores it in the matching field; an unknown tag
     * returns null.
     */
    private Fragment getFragmentByTag(String tag) {
        if (FLAG_MESSAGE_CONTEN_FRAGMENT.equals(tag)) {
            messageContenFragment = new MessageContenFragment();
            return messageContenFragment;
        } else if (FLAG_MESSAGE_QA_FRAGMENT.equals(tag)) {
            mMessageQaFragment = MessageQaFragment.newInstance(mUid);
            return mMessageQaFragment;
        }
        return null;
    }

    /**
     * Returns an empty string for a null user instead of failing.
     */
    private String getName(UserBase userBase) {
        if (userBase != null) {
            return userBase.getNickName();
        }
        return "";
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        // The title changes only when a peer exists and the nickname is not blank; otherwise the
        // action bar keeps its default title.
        if (mUserBase != null) {
            if (fragmentActionBarContainer != null) {
                String name = mUserBase.getNickName();
                if (!InputUtils.isBlankText(name)) {
                    fragmentActionBarContainer.setTitle(name);
                }
            }
        }

        // The reply views are bound here rather than in initView, so showReplyBtn and the other
        // show* methods work on every launch path.
        replyBtn = (TextView) findViewById(ViewIds.reply_ask_contact_tv);
        replyBtnLl = (LinearLayout) findViewById(ViewIds.ll_reply_ask_contact);
        replyVipIcon = (ImageView) findViewById(ViewIds.reply_ask_contact_iv);

        replyBtn.setOnClickListener(this);  //文字回复
        replyBtnLl.setOnClickListener(this);  //vip 文字回复

        editLayout = (LinearLayout) findViewById(ViewIds.edit_chat_layout);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(ViewIds.bottom_layout);
        // 判断是否为系统消息，如果是系统消息，删除头部icon显示
        if ("1".equals(mUid)) {
            // In the system conversation, header menu entry 5 is deleted; once the database call
            // reports back, IndexedTag(5) is posted so subscribers can refresh.
            MessageDbManager.getInstance().deleteHeadMenu(5, new MessageDbManager.ResultCallback<Void>() {
                @Override
                public void callBack(Void result) {
                    EventBus.getDefault().post(new IndexedTag(5));
                }
            });
            // Both branches show the bottom layout, so the system check only affects the
            // header-menu deletion.
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化页面布局
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {

        if (!EventBus.getDefault().isRegistered(this)) { // initView runs again from jumpPageChat
            EventBus.getDefault().register(this);
        }

        // Each run installs a new content fragment, so a rebuilt screen starts with a fresh list
        // and messageContenFragment points at it.
        addFragment(FLAG_MESSAGE_CONTEN_FRAGMENT, ViewIds.fragment_container);

        // 广播条
        MarqueTextView tv_msg_marquetextview = (MarqueTextView) findViewById(ViewIds.tv_msg_text_roll);
        // A TextView marquee scrolls only while the view is selected, so this call starts the
        // broadcast strip moving.
        tv_msg_marquetextview.setSelected(true);

        upload_photo_img = (ImageView) findViewById(ViewIds.upload_photo_img);
        upload_photo_img.setOnClickListener(this);

        voiceIView = (ImageView) findViewById(ViewIds.voice_img);
        voiceIView.setOnClickListener(this);
        replyAskContactLayout = (LinearLayout) findViewById(ViewIds.reply_ask_contact_layout);

        tv_waiting_hint = (TextView) findViewById(ViewIds.tv_waiting_hint);
        voiceHintBtn = (Button) findViewById(ViewIds.voice_hint_btn);

        // On press this starts recording into a file named from the current user's id, an
        // underscore and the current time in milliseconds. On release it closes the dialog if it
        // is showing. Returning false lets the button keep its own touch handling.
        voiceHintBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (voiceDialog == null) {
                    voiceDialog = new RecordVoiceDialog(MessageContentActivity.this);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    voiceHintBtn.setText(getResources().getString(StringRes.str_voice_hint_2));
                    voiceHintBtn.setBackgroundResource(DrawableIds.edit_bg_press);
                    UserBase user = BCApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        // Without a logged-in user no recording starts, though the button still
                        // switches to its pressed look and text.
                        voiceDialog.startRecording(user.getId() + "_" + System.currentTimeMillis());

                        ReplyCfg cfg = AppUtils.getReplyCfg();
                        if (cfg != null) {
                            // The analytics event fires only for gender 1 when the reply config
                            // has an empty voice URL and sendMessageVoice equals 1.
                            if (user.getGender() == 1) {
                                if (TextUtils.isEmpty(cfg.getVoiceUrl()) && cfg.getSendMessageVoice() == 1) {
                                    SessionAgent.sendEvent(mContext, "writtenLetterGo");
                                }
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (voiceDialog.isShowing()) {
                        voiceDialog.dismiss();
                        voiceHintBtn.setBackgroundResource(DrawableIds.edit_bg_default);
                        voiceHintBtn.setText(getResources().getString(StringRes.str_voice_hint_1));
                    }
                }
                return false;
            }
        });

        editText = (EditText) findViewById(ViewIds.edit_text);
        // Lifting a finger on the input returns it to text mode, closes the emoji panel and sets
        // the list to always scroll so the newest message stays in view when the keyboard opens.
        // Returning false keeps normal cursor handling.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    voiceIView.setImageResource(DrawableIds.voice_bg_selector);
                    voiceHintBtn.setVisibility(GONE);
                    editText.setVisibility(VISIBLE);
                    smileyViewLayout.setVisibility(GONE);
                    isShowVoice = true;
                    if (messageContenFragment != null) {
                        ListView mListView = messageContenFragment.getmListView();
                        if (mListView != null) {
                            mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        }
                    }
                    AppUtils.showKeyboard(editText);
                }
                return false;
            }
        });

        faceView = (ImageView) findViewById(ViewIds.face_img);
        faceView.setOnClickListener(this);

        replyView = (ImageView) findViewById(ViewIds.reply_img);
        replyView.setOnClickListener(this);

        smileyViewLayout = (LinearLayout) findViewById(ViewIds.smiley_view_layout);

        // 显示表情选择的内容
        SmileyView smileyView = (SmileyView) findViewById(ViewIds.smiley_view);
        smileyView.bindEditText(editText);

        // 发送按钮
        sendView = (TextView) findViewById(ViewIds.send_btn);
        sendView.setOnClickListener(this);

        // Search, Enter and D-pad center are consumed and do nothing, so the keyboard action
        // neither sends a message nor inserts a line break; sending happens only through the send
        // button.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    return true;
                }
                return false;
            }
        });

        // Without this removal, each repeated initView would stack another watcher on the same
        // EditText.
        if (contentWatcher != null) {
            editText.removeTextChangedListener(contentWatcher);
        }
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 快捷回复从选择用户页面过来，不显示回复按钮
                if (!"sendUnlockMsg".equals(from)) {
                    if (s != null && s.length() > 0) {
                        sendView.setVisibility(VISIBLE);
                        replyView.setVisibility(GONE);
                        // The toast appears whenever the text length is exactly 200, for example
                        // right after the 200th character is typed.
                        if (s.length() == 200) {
                            com.base.util.AppUtils.showShortToast("" + getString(StringRes.str_enter_a_maximum));
                        }
                    } else {
                        // With empty text both the send and quick-reply icons are hidden.
                        replyView.setVisibility(GONE);
                        sendView.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(contentWatcher);
        // The system conversation gets no voice input.
        if ("1".equals(mUid)) {
            voiceIView.setVisibility(GONE);
        } else {
            voiceIView.setVisibility(VISIBLE);
        }
        // Launches from "sendUnlockMsg" keep only text and send; since the watcher skips this
        // source, the send button stays visible even when the text is empty.
        if ("sendUnlockMsg".equals(from)) {
            faceView.setVisibility(GONE);
            voiceIView.setVisibility(GONE);
            sendView.setVisibility(VISIBLE);
            replyView.setVisibility(GONE);
        }
    }

    public void clearEditText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Proceeds straight to the system prompt without showing any explanation first.
     */
    @Override
    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void denied() {
        com.base.util.AppUtils.showShortToast(getString(StringRes.str_permission_cannot_be_used) + "");
    }

    @Override
    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void neverAskAgain() {
    }

    /**
     * The annotated method has an empty body, so a grant only changes permission state and the
     * user has to tap the control again.
     */
    @Override
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void needs() {
    }

    /**
     * UI的点击事件
     */
    @Override
    public void onClick(View v) {
        // Routes each click by view id; several branches switch between the voice, text and emoji
        // states and reset isShowVoice.
        int viewId = v.getId();
        // Switching input mode needs RECORD_AUDIO; without it the three permissions declared on
        // needs() are requested instead of toggling.
        if (viewId == ViewIds.voice_img) {
            //点击切换发送语音/输入文本图标
            if (com.base.util.AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.RECORD_AUDIO)) {
                SessionAgent.sendEvent(mContext, "chatVoiceIconClick");
                if (isShowVoice) {
                    // 显示长按文案按钮
                    voiceIView.setImageResource(DrawableIds.soft_icon_bg_selector);
                    voiceHintBtn.setVisibility(VISIBLE);
                    editText.setVisibility(GONE);
                    smileyViewLayout.setVisibility(GONE);
                    replyView.setVisibility(GONE);
                    sendView.setVisibility(GONE);
                    //隐藏键盘
                    hideSystemSoftInputKeyboard(editText);
                } else {
                    // 显示edittext 发送语音图标
                    voiceIView.setImageResource(DrawableIds.voice_bg_selector);
                    voiceHintBtn.setVisibility(GONE);
                    editText.setVisibility(VISIBLE);
                    // 发送图标/ 快捷回复图标 显示切换
                    String text = editText.getText().toString();
                    if (!InputUtils.isBlankText(text)) {
                        sendView.setVisibility(VISIBLE);
                        replyView.setVisibility(GONE);
                    } else {
                        replyView.setVisibility(GONE);
                        sendView.setVisibility(GONE);
                    }
                    smileyViewLayout.setVisibility(GONE);
                    AppUtils.showKeyboard(editText);
                }
                // Flipped after either branch, so consecutive permitted taps alternate between
                // hold-to-talk and typing.
                isShowVoice = !isShowVoice;
            } else {
                MessageContentActivityPermissionsDispatcher.needsWithPermissionCheck(this);
            }
        } else if (viewId == ViewIds.edit_text) {
            SessionAgent.sendEvent(mContext, "chatEditIconClick");
            voiceIView.setImageResource(DrawableIds.voice_bg_selector);
            voiceHintBtn.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            smileyViewLayout.setVisibility(GONE);

            isShowVoice = true;
            AppUtils.showKeyboard(editText);

        } else if (viewId == ViewIds.face_img) {
            SessionAgent.sendEvent(mContext, "chatFaceIconClick");
            voiceIView.setImageResource(DrawableIds.voice_bg_selector);
            voiceHintBtn.setVisibility(GONE);
            editText.setVisibility(VISIBLE);

            // isShown is true only when the panel and all its ancestors are visible, so a panel
            // inside a hidden editLayout counts as closed and gets opened.
            if (!smileyViewLayout.isShown()) {
                smileyViewLayout.setVisibility(VISIBLE);
                hideSystemSoftInputKeyboard(editText);
            } else {
                AppUtils.showKeyboard(editText);
                smileyViewLayout.setVisibility(GONE);
            }
            isShowVoice = true;
            if (messageContenFragment != null) {
                ListView mListView = messageContenFragment.getmListView();
                if (mListView != null) {
                    mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
            }

        } else if (viewId == ViewIds.reply_img) {
            SessionAgent.sendEvent(mContext, "chatQuickReplyIconClick");
            if (quickReplyArray == null) {
                quickReplyArray = getResources().getStringArray(ArrayRes.quick_reply_array);
            }
            CommonDialogFragment.newInstance(7, quickReplyArray, new CommonDialogFragment.ItemClickCallback() {
                @Override
                public void onItemClickListener(int which, String data) {
                    if (messageContenFragment != null) {
                        messageContenFragment.sendMessage(data);
                    }
                }
            }).showDialog(getSupportFragmentManager());

            hideSystemSoftInputKeyboard(editText);

        } else if (viewId == ViewIds.send_btn) {
            SessionAgent.sendEvent(mContext, "chatSendIconClick");
            voiceIView.setImageResource(DrawableIds.voice_bg_selector);
            voiceHintBtn.setVisibility(GONE);
            if (editText != null) {
                editText.setVisibility(VISIBLE);
            }
            // 快捷回复界面过来，发送时sendBtn显示
            if (!"sendUnlockMsg".equals(from)) {
                sendView.setVisibility(GONE);
            }

            if (editText == null) {
                if (AppLog.enabled) {
                    AppLog.error("发送输入框mInputEdittext为空了！！！");
                }
                return;
            }
            // Whitespace-only input counts as blank, so it shows a prompt and sends nothing.
            if (InputUtils.isBlankText(editText.getText().toString())) {
                com.base.util.AppUtils.showShortToast(getString(StringRes.str_please_enter_the_message_content) + "");
                return;
            }

            if (messageContenFragment != null) {
                // The text goes through TextFilter before sending; this method does not clear the
                // input field.
                messageContenFragment.sendMessage(TextFilter.getInstance().filter(editText.getText().toString()));
                AnalyticsHelper.trackEvent(mContext, "Client_Send_Messages", "Type", "text_real");
                // After a text send the peer's id is stored, and TextMessageSentEvent is posted only
                // when msgBox carries a user.
                if (msgBox != null) {
                    if (msgBox.getUserBase() != null){
                        AppPreferences.getInstance().addHandWritingLetterTargetUserId2(msgBox.getUserBase().getId());
                        EventBus.getDefault().post(new TextMessageSentEvent());
                    }
                }
            }
            isShowVoice = true;
        } else if (viewId == ViewIds.ll_reply_ask_contact ||
                viewId == ViewIds.reply_ask_contact_tv) {
            StatisticsManager.getInstance().onEvent("TextReplyIntercept");
            SessionAgent.sendEvent(mContext, "chatReplayAndContactWayClick");// 回复并询问对方联系方式
            judgeServiceByType(1, 7, true, new Response.Listener<ServiceConfigResponse>() {
                @Override
                public void onResponse(ServiceConfigResponse object) {
                    object.getIsVip();
                }
            });

        } else if (viewId == ViewIds.upload_photo_img) {
            //点击上传照片
            if (com.base.util.AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && com.base.util.AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA)) {
                hideSystemSoftInputKeyboard(editText);
                showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {
                    @Override
                    public void onAddImageFinish(String path, Bitmap bitmap) {
                        if (!InputUtils.isBlankText(path)) {
                            File head = new File(path);
                            if (AppLog.enabled) {
                                AppLog.infoWithTag("Test", "上传图片:" + path + ", bitmap " + bitmap + ", exists " + head.exists());
                            }
                            if (messageContenFragment != null && head.exists()) {
                                // 发送聊天图片
                                messageContenFragment.sendImageMessage("file://" + path);
                                AnalyticsHelper.trackEvent(mContext, "Client_Send_Messages", "Type", "picture_real");
                            }
                        }
                    }
                });
            } else {
                MessageContentActivityPermissionsDispatcher.needsWithPermissionCheck(this);
            }
        } else if (viewId == ViewIds.iv_chat_voice_btn) {
            // The voice entry passes 2 and the video entry passes 1 as the second argument; both
            // pass 3 as the third.
            videoChatLaunchApply(mUserBase, 2, 3);
        } else if (viewId == ViewIds.img_video_chat) {
            videoChatLaunchApply(mUserBase, 1, 3);
        }else if (viewId == ViewIds.messsgae_top_right){
            // Only hides the panel; a second tap on an already hidden panel does nothing.
            if (messsage_rl != null && messsage_rl.getVisibility() == View.VISIBLE)
                messsage_rl.setVisibility(GONE);
        }

    }

    /**
     * Shows the event's name field as a short toast.
     */
    public void onEventMainThread(NameHolder name) {
        if (name != null) {
            com.base.util.AppUtils.showShortToast(name.name);
        }
    }

    private List<String> giftShuffList;

    public List<String> getGiftShuffList() {
        return giftShuffList;
    }

    /**
     * Returns the peer's distance, or null when no peer was passed in.
     */
    public String getNearyByDistance() {
        if (mUserBase != null) {
            return mUserBase.getDistance();
        }
        return null;
    }

    /**
     * Without a peer no request is sent; on success onSuccess shows ReportPromptDialog.
     */
    public void getReport(int issue, String content) {
        if (mUserBase != null) {
            ApiClient.getInstance().report(new ReportRequest(mUserBase.getId(), issue, content), ReportResponse.class, this);
        }
    }

    /**
     * A blacklist flag of 1 offers unblocking and any other state offers blocking, including a
     * null msgBox. Confirming sends the request, whose result onSuccess handles.
     */
    public void getDragBlackList() {
        if (mUserBase != null && msgBox != null && msgBox.getIsBlackList() == 1) {
            //取消拉黑
            SessionAgent.sendEvent(mContext, "unDragBlackBtnClick");
            CommonDialogFragment.newInstance(2,
                    new String[]{getString(StringRes.str_pull_black_cancel_dialog_title),
                            getString(StringRes.str_pull_black_cancel_dialog_message),
                            getString(StringRes.str_pull_black_cancel_dilaog_suer)},
                    new CommonDialogFragment.DialogActionListener() {
                        @Override
                        public void onClickOk() {
                            if (mUserBase != null) {
                                ApiClient.getInstance().cancelBlackList(new CancelBlackListRequest(mUserBase.getId()), CancelBlackListResponse.class, MessageContentActivity.this);
                            }
                        }

                        @Override
                        public void onClickCancal() {
                        }
                    }).show(getSupportFragmentManager(), "dialog");
        } else {
            //拉黑
            SessionAgent.sendEvent(mContext, "dragBlackBtnClick");
            CommonDialogFragment.newInstance(2,
                    new String[]{getString(StringRes.str_pull_black_dialog_title),
                            getString(StringRes.str_pull_black_dialog_message),
                            getString(StringRes.str_pull_black_dilaog_suer)},
                    new CommonDialogFragment.DialogActionListener() {
                        @Override
                        public void onClickOk() {
                            if (mUserBase != null) {
                                ApiClient.getInstance().dragBlackList(new DragBlackListRequest(mUserBase.getId()), DragBlackListResponse.class, MessageContentActivity.this);
                            }
                        }

                        @Override
                        public void onClickCancal() {
                        }
                    }).show(getSupportFragmentManager(), "dialog");
        }
    }

    /***
     * 重新初始化页面并显示回复按钮
     */
    public void jumpPageChat() {
        initView();
        showReplyBtn("", "");
        onStateChange = true;

        isSwitch = true;
    }

    /**
     * Public flag that only jumpPageChat sets, to true.
     */
    public boolean onStateChange = false;

    /**
     * Registered only from checkUserRelationship; onDestroy unregisters it and sets the field to
     * null.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收自定义消息
            if ("com.base.GFIT_DIALOG".equals(intent.getAction())) {
                if (intent != null && intent.hasExtra("userBase") && intent.getSerializableExtra("userBase") != null && intent.getSerializableExtra("userBase") instanceof User) {
                    User user = (User) intent.getSerializableExtra("userBase");
                }
            }
        }
    };

    /**
     * Hides every bottom control. The reply views are bound together in initTitle, so checking
     * replyBtn covers the icon and row as well.
     */
    public void showNone() {
        if (replyBtn != null) {
            replyBtn.setVisibility(GONE);
            replyVipIcon.setVisibility(GONE);
            replyBtnLl.setVisibility(GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(GONE);

        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(GONE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(GONE);
        }
    }

    /**
     * Only closes the emoji panel, and only when it is currently on screen.
     */
    public void setVisible() {
        if (smileyViewLayout != null && smileyViewLayout.isShown()) {
            smileyViewLayout.setVisibility(GONE);
        }
    }

    /**
     * Same as showNone except that the waiting hint becomes visible.
     */
    public void showWaiting() {
        if (replyBtn != null) {
            replyBtn.setVisibility(GONE);
            replyVipIcon.setVisibility(GONE);
            replyBtnLl.setVisibility(GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(GONE);

        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(GONE);
        }

        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(VISIBLE);
        }
    }

    /**
     * A value of 1 shows the voice-call button and its ripple, and any other value hides both;
     * nothing changes if either view is missing.
     */
    public void showVoiceBtn(int voiceType) {
        if (iv_chat_voice_btn != null && mRbMesRipplr != null) {
            if (voiceType == 1) {
                iv_chat_voice_btn.setVisibility(VISIBLE);
                mRbMesRipplr.setVisibility(VISIBLE);
            } else {
                iv_chat_voice_btn.setVisibility(GONE);
                mRbMesRipplr.setVisibility(GONE);
            }
        }
    }

    /**
     * A value of 1 shows the video entry, and any other value hides it.
     */
    public void showVideoBtn(int videoType) {
        if (img_video_chat != null) {
            if (videoType == 1) {
                img_video_chat.setVisibility(VISIBLE);
            } else {
                img_video_chat.setVisibility(GONE);
            }
        }
    }

    /**
     * Puts the self-introduction text on the reply button and shows its row; the waiting hint is
     * left as it was.
     */
    public void showReplyIntroduceSelfBtn() {
        if (replyBtn != null) {
            replyBtn.setText(StringRes.str_reply_introduce_self );
            replyBtn.setVisibility(VISIBLE);
            replyVipIcon.setVisibility(GONE);
            replyBtnLl.setVisibility(VISIBLE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the reply row with the button's current text and hides the edit box, emoji panel and
     * waiting hint.
     */
    public void showReplyBtn(String currentRealTealkId, String uid) {
        if (replyBtn != null) {
            replyBtn.setVisibility(VISIBLE);
            replyVipIcon.setVisibility(GONE);
            replyBtnLl.setVisibility(VISIBLE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(GONE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(GONE);
        }
    }

    /**
     * Shows the edit box and hides the reply row and waiting hint; the emoji panel's visibility is
     * left unchanged.
     */
    public void showEditText() {
        if (replyBtn != null) {
            replyBtn.setVisibility(GONE);
            replyVipIcon.setVisibility(GONE);
            replyBtnLl.setVisibility(GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(VISIBLE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(GONE);
        }
    }

    /**
     * Hides the other bottom controls and the keyboard, then shows the hint view; blank text keeps
     * the view's current text.
     */
    public void showBottleSendHint(String text) {
        if (replyBtn != null) {
            replyBtn.setVisibility(GONE);
            replyVipIcon.setVisibility(GONE);
            replyBtnLl.setVisibility(GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(GONE);
        }
        // 隐藏键盘
        hideSystemSoftInputKeyboard(editText);

        TextView bottle_send_hint_tv = (TextView) findViewById(ViewIds.bottle_send_hint_tv);
        if (!InputUtils.isBlankText(text)) {
            bottle_send_hint_tv.setText(text);
        }
        bottle_send_hint_tv.setVisibility(VISIBLE);
    }

    /**
     * 回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open emoji panel is closed and the key is consumed. Otherwise the draft is saved
        // before super handles back, which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //控制表情隐藏的回退键
            if (smileyViewLayout != null && smileyViewLayout.getVisibility() == VISIBLE) {
                smileyViewLayout.setVisibility(GONE);
                return true;
            }

            if (mMessageQaFragment != null) {
                mMessageQaFragment.saveLastQaMsg();
            } else {
                if (messageContenFragment != null) {
                    messageContenFragment.saveLastMsg();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission dispatcher so needs(), denied() or neverAskAgain()
        // runs.
        MessageContentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /* 录音完成后发送语音消息 */
    public void onEventMainThread(RecordCompleteEvent event) {
        // finished decides only whether the dialog is dismissed; the file is sent either way, as
        // long as the content fragment exists.
        if (event == null) {
            return;
        }

        if (event.finished) {
            voiceDialog.dismiss();
        }

        File file = new File(event.filePath);
        if (null != messageContenFragment) {
            messageContenFragment.sendVoiceMessage(file, event.duration);
            AnalyticsHelper.trackEvent(mContext, "Client_Send_Messages", "Type", "voice_real");

            UserBase user = BCApplication.getInstance().getCurrentUser();
            if (user != null) {
                ReplyCfg cfg = AppUtils.getReplyCfg();
                if (cfg != null) {
                    if (user.getGender() == 1) {
                        // Same condition as on press: gender 1, an empty voice URL and
                        // sendMessageVoice 1 log the success event.
                        if (TextUtils.isEmpty(cfg.getVoiceUrl()) && cfg.getSendMessageVoice() == 1) {
                            SessionAgent.sendEvent(mContext, "writtenLetterSuccess");
                        }
                    }
                }
            }
        }
    }

    public void onEventMainThread(final ActiveHolder event) {
        if (event == null) {
            return;
        }
        // Hides the keyboard only when the event reports active; an inactive event changes
        // nothing.
        if (event.getActive()) {
            if (editText != null) {
                hideSystemSoftInputKeyboard(editText);
            }
        }
    }

    /**
     * Any CloseScreenEvent closes this screen, whatever it carries.
     */
    public void onEventMainThread(CloseScreenEvent event) {
        finish();
    }

    public void onEventMainThread(final AmountHolder event) {
        if (event == null) {
            return;
        }
        event.getAmount();
    }

    @Override
    public void onResponeStart(String uri) {
        // A loading dialog appears for each listed request; the relationship request skips it once
        // jumpPageChat has set isSwitch.
        if ("/msg/newUserRelationship".equals(uri) && !isSwitch) {
            showLoadingDialog("");
        } else if ("/msg/replyCall".equals(uri)) {
            showLoadingDialog("");
        } else if ("/space/follow".equals(uri)) {
            showLoadingDialog("");
        } else if ("/space/canFollow".equals(uri)) {
            showLoadingDialog("");
        } else if ("/space/dragBlackList".equals(uri)) {
            showLoadingDialog("");
        } else if ("/space/cancelBlackList".equals(uri)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onLoading(String uri, long current, long count) {
    }

    @Override
    public void onSuccess(String uri, Object object) {
        // The first chain handles the relationship and replyCall paths and the second chain
        // handles report, block, unblock, canFollow and follow; a URI matches at most one branch.
        if ("/msg/newUserRelationship".equals(uri)) {
            if (object instanceof CheckUserRelationshipResponse) {
                CheckUserRelationshipResponse response = (CheckUserRelationshipResponse) object;
                initView();
            }
        } else if ("/msg/replyCall".equals(uri)) {
            // On success, non-blank content is sent with the false flag and all bottom controls
            // are hidden; msgCode 2 also opens the portrait upload dialog.
            ReplyCallResponse response = (ReplyCallResponse) object;
            if (response.getIsSucceed() == 1) {
                final String message = response.getContent();
                if (!InputUtils.isBlankText(message)) {
                    messageContenFragment.sendMessage(message, false);
                    showNone();
                }
                if (response.getMsgCode() == 2) {
                    UploadPortraitDialog.getInstance().showDialog(getSupportFragmentManager(), this);
                }
            } else {
                com.base.util.AppUtils.showShortToast(response.getMsg());
            }
            dismissLoadingDialog();
        }

        // onResponeStart shows no loading dialog for report, so this branch has nothing to
        // dismiss.
        if ("/space/report".equals(uri)) {
            if (object instanceof ReportResponse) {
                new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
            }
        } else if ("/space/dragBlackList".equals(uri)) {
            if (object instanceof DragBlackListResponse) {
                DragBlackListResponse response = (DragBlackListResponse) object;
                // The stored flag follows the outcome: success sets isBlackList to 1 and failure
                // sets it to 0, and the record is then saved.
                com.base.util.AppUtils.showShortToast("" + (response.getIsSucceed() == 1 ? getString(StringRes.str_shielding_success) : getString(StringRes.str_shielding_fail)));
                if (msgBox != null) {
                    if (response.getIsSucceed() == 1) {
                        msgBox.setIsBlackList(1);
                    } else {
                        msgBox.setIsBlackList(0);
                    }
                    MessageDbManager.getInstance().updateMsgBox(msgBox);
                }
            }
            dismissLoadingDialog();
        } else if ("/space/cancelBlackList".equals(uri)) {
            // Success clears the blacklist flag and failure sets it to 1; with a null msgBox
            // neither the toast nor the update happens.
            if (msgBox != null) {
                CancelBlackListResponse response = (CancelBlackListResponse) object;
                com.base.util.AppUtils.showShortToast("" + (response.getIsSucceed() == 1 ? getString(StringRes.str_shielding_cancle_suc) : getString(StringRes.str_shielding_cancle_fail)));
                if (response.getIsSucceed() == 1) {
                    msgBox.setIsBlackList(0);
                } else {
                    msgBox.setIsBlackList(1);
                }
                MessageDbManager.getInstance().updateMsgBox(msgBox);
            }
            dismissLoadingDialog();
        } else if ("/space/canFollow".equals(uri)) {
            if (object != null && object instanceof CanFollowResponse) {
                CanFollowResponse cFollowResponse = (CanFollowResponse) object;
                // Success of this request sets isFollow to 0, the reverse of the follow branch.
                if (cFollowResponse.getIsSucceed() == 1) {
                    if (msgBox != null) {
                        com.base.util.AppUtils.showShortToast(cFollowResponse.getMsg());
                        if (msgBox != null) {
                            msgBox.setIsFollow(0);
                            MessageDbManager.getInstance().updateMsgBox(msgBox);
                        }
                    }
                }
            }
            dismissLoadingDialog();
        } else if ("/space/follow".equals(uri)) {
            if (object instanceof FollowResponse) {
                FollowResponse fResponse = (FollowResponse) object;
                if (fResponse.getIsSucceed() == 1) {
                    com.base.util.AppUtils.showShortToast("" + getString(StringRes.str_focus_on_success));
                    if (msgBox != null) {
                        msgBox.setIsFollow(1);
                        MessageDbManager.getInstance().updateMsgBox(msgBox);
                    }
                }
            }
            dismissLoadingDialog();
        }
        // Runs for every URI, so each finished request is released from ApiClient's bookkeeping
        // for this callback.
        ApiClient.getInstance().cancelRequestFor(this, uri);
    }

    /**
     * Set by jumpPageChat and never cleared here, so later relationship requests also load without
     * a dialog.
     */
    private boolean isSwitch = false;

    @Override
    public void onFailure(final String uri, Throwable error, int errorNo, String strMsg) {
        // Error -99 sends the "com.base.RESET_LOGIN" broadcast carrying the code and message, and
        // then the ordinary failure handling runs as well.
        if (errorNo == -99) {
            Intent tokenErrorIntent = new Intent("com.base.RESET_LOGIN");
            tokenErrorIntent.putExtra("errorCode", errorNo);
            tokenErrorIntent.putExtra("errorMsg", strMsg);
            BCApplication.getInstance().sendBroadcast(tokenErrorIntent);
        }

        if (!InputUtils.isBlankText(strMsg)) {
            com.base.util.AppUtils.showShortToast(strMsg);
        }
        dismissLoadingDialog();

        ApiClient.getInstance().cancelRequestFor(this, uri);
    }

    /***
     * 设置标题栏信息
     */
    public void setBarTitle(boolean isTyping) {
        // With no peer the title never changes. Otherwise typing shows the typing string, and the
        // nickname is restored only when it is not blank.
        if (mUserBase != null) {
            if (fragmentActionBarContainer != null) {
                if (isTyping) {
                    fragmentActionBarContainer.setTitle(getString(StringRes.str_the_other_party_is_ing));
                } else {
                    String name = mUserBase.getNickName();
                    if (!InputUtils.isBlankText(name)) {
                        fragmentActionBarContainer.setTitle(name);
                    }
                }
            }
        }
    }

    /**
     * Public entry point for callers outside this class.
     */
    public void hideSystemSoftInputKeyboard() {
        hideSystemSoftInputKeyboard(editText);
    }

    /**
     * 隐藏系统输入键盘
     */
    private void hideSystemSoftInputKeyboard(EditText editText) {
        // Turning transcript mode off keeps the list from jumping to the bottom while the keyboard
        // closes; the paths that open the keyboard turn it back to always scroll.
        if (messageContenFragment != null) {
            ListView mListView = messageContenFragment.getmListView();
            if (mListView != null) {
                mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
        AppUtils.hideKeyboard(editText);
    }

    public void setAttentionRequest() {
        // A follow flag of 1 sends the canFollow request and anything else sends follow; nothing
        // is sent without both msgBox and a peer.
        if (msgBox != null && mUserBase != null) {
            if (msgBox.getIsFollow() == 1) {
                SessionAgent.sendEvent(mContext, "unAttentionOppositeSideClick");
                ApiClient.getInstance().canFollow(new CanFollowRequest(mUserBase.getId()), CanFollowResponse.class, this);
            } else {
                SessionAgent.sendEvent(mContext, "attentionOppositeSideClick");
                ApiClient.getInstance().follow(new FollowRequest(mUserBase.getId()), FollowResponse.class, this);
            }
        }
    }

    public int getShowGiftBtn() {
        return showGiftBtn;
    }

    /**
     * Starts at 0 and is only read through getShowGiftBtn in this class.
     */
    private int showGiftBtn = 0;//礼物按钮


    @Override
    protected void onDestroy() {
        // Cleanup order: first the pending wobble start and the running animator, then the
        // keyboard, the EventBus registration, the typing watcher and the receiver.
        super.onDestroy();
        // Removing the delayed Runnable stops the wobble from starting after the screen is gone.
        wobbleHandler.removeCallbacksAndMessages(null);
        if (wobbleAnimator != null) {
            wobbleAnimator.cancel();
        }
        hideSystemSoftInputKeyboard(editText);
        // Failures from unregister are swallowed rather than allowed to crash teardown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        if (isTyping != null) {
            isTyping.stop();
        }
        if (giftReceiver != null) {
            // This throws when the receiver was never registered, as on the direct launch path;
            // setting the field to null only on success prevents a second unregister.
            try {
                unregisterReceiver(giftReceiver);
                giftReceiver = null;
            } catch (Exception e) {
            }
        }
    }
}
