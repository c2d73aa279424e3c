/*
 * Shows a question-and-answer message thread with one other user, loaded by uid from the server,
 * and lets the current user reply by picking a preset answer or typing a message. onCreateView
 * reads the uid argument, builds the views once and calls loadData. Every server reply comes back
 * through the HttpCallback methods, keyed by request path. There, onSuccess rebuilds the thread
 * inside the list header, picks which input controls to show and may schedule another load. Two
 * Handlers drive repeated loads: one reloads every 30 seconds in recently-visitor mode until the
 * third successful load, the other reloads one second after each load while a sent text has not
 * yet come back in the thread. Voice rows play through the host activity, which reports back
 * through PlayerListener so the row's animation can be reset.
 */
package com.ixtelin.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import agent.core.SessionAgent;
import com.base.util.image.ImageLoader;

import com.base.media.PlayerListener;
import com.base.util.AppLog;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.util.image.BitmapLoader2;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.base.widget.LoadingDialog;
import com.base.widget.RecyclingImageView;
import com.ixtelin.BCApplication;
import com.ixtelin.BoolRes;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.StateHolder;
import com.ixtelin.model.Image;
import com.ixtelin.model.QaMsg;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetMsgQARequest;
import com.ixtelin.model.request.SendMsgAnswerRequest;
import com.ixtelin.model.request.SendMsgRequest;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.GetMsgQAResponse;
import com.ixtelin.model.response.SendMsgAnswerResponse;
import com.ixtelin.model.response.SendMsgResponse;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.PerfectInformationToLetter;
import com.ixtelin.util.AppUtils;
import com.ixtelin.util.CacheCleaner;
import com.ixtelin.util.DistanceViewHolder;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.SmileyParser;
import com.ixtelin.widget.SmileyView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MessageQaFragment extends Fragment implements HttpCallback, PlayerListener {

    /**
     * Delay in milliseconds handed to startUpdateTimer after each thread load, so an awaited sent
     * message is polled for once a second.
     */
    private static final int UPDATE_INTERVAL = 1000;

    /**
     * Host activity, cast in onCreate; the fragment uses its loading dialog, audio player,
     * navigation and reply-button methods, so it only works inside MessageContentActivity.
     */
    private MessageContentActivity  mContext;

    /**
     * Container inside the list header that receives one inflated chat row per message; it is
     * emptied and refilled on every successful load.
     */
    private LinearLayout            mContainLayout;
    private TextView                mWaitReplyTv;
    private TextView                mReplyTitleTv;
    /**
     * Main list whose header view holds the whole thread, so the messages scroll together with any
     * rows below them.
     */
    private ListView                mListView;
    private QaAnswersAdapter        mAdapter;

    private SmileyParser            mSmileyParser;

    private LinearLayout            smileyViewLayout;
    private View					editLayout ;
    private EditText				editText ;
    private ImageView				faceView ;
    private TextView                sendView;
    private View				reply_ask_contact_layout;
    private LinearLayout			mReplyLinHint;

    /**
     * Placeholder avatar decoded once in onCreate; it is shown before a thumbnail loads and passed
     * to the loader as its fallback.
     */
    private Bitmap                  defaultBitmap = null;
    /**
     * Idle voice icon, restored on a voice row whenever playback stops.
     */
    private Drawable                defaultDrawable;
    /**
     * Requested thumbnail size, read from dimension resources in onCreate and passed to every
     * avatar load.
     */
    private int                     imageWidht = 0, imageHeight = 0;//设置图片高度

    //存储当前播放对象
    private TextView                currentPlayAnimView;
    /**
     * Replaced each time a voice row is bound, so this and currentPlayAnimView always refer to the
     * most recently bound voice row, and stopAudio resets only that row.
     */
    private AnimationDrawable       currentAnimDrawable;

    /**
     * Kept across onCreateView calls so views and adapters are built once; it is detached from any
     * old parent before being returned again.
     */
    private View                    mRootView;
    private View                    mHeaderView;
    private View                    answerHeaderView;

    /**
     * Id of the signed-in user, compared with each message's sender to choose between left rows
     * for the other user and right rows for own messages.
     */
    private String			        mCurrentUserId;

    /**
     * Handler for the short reload timer; null when no reload is pending or after
     * closeUpdateTimer.
     */
    private Handler					mUpdateMessageHandler = null;
    /**
     * Wait hint carried from a sendMsgAnswer response to the next thread load, where it is shown
     * once and then cleared.
     */
    private String                  waitReplyHint;
    private TextView				tv_qa_answer_header;

    /**
     * Becomes true once a loaded own message equals lastSendContent; while it is false and
     * something has been sent, every load schedules another.
     */
    private boolean                 hasReceive = false;

    private DistanceViewHolder      qaDistance;

    /**
     * Overwritten by each bound voice row; playback itself uses the message's own audio URL
     * captured in the click listener.
     */
    private String                  mAudioUrl;

    private ListView                msg_answer_listview;
    private QaAnswersNewAdapter answersAdapter;
    /**
     * Last non-null message of the latest load, written to cache by saveLastQaMsg.
     */
    private QaMsg lastQaMsg;

    /**
     * Handler for the 30-second recently-visitor reloads; cleared by cancleTimerHandler.
     */
    private Handler					mRequestHandler = null;
    /**
     * Successful loads counted in recently-visitor mode; it returns to 0 when it reaches 3.
     */
    private int						mRequestCount = 0;
    /**
     * Pay URL from the latest thread response; with no write-card count it is handed to the
     * activity's reply button.
     */
    private String                  mPayUrl;
    /**
     * Text of the other user's last message in the latest load, sent as the question together with
     * a chosen preset answer.
     */
    private String                  mQuestion;

    /**
     * Called on each successful thread load. When the resource flag is on and the current user's
     * gender is 0, it counts loads and, on the third, resets the count and stops the 30-second
     * reloads. For example, loads one and two leave the timer running and load three cancels it.
     */
    private void IsCanleRecentlyRequest() {
        UserBase u = BCApplication.getInstance().getCurrentUser();
        final boolean showRecentlyVisitor = mContext.getApplication().getResources().getBoolean(BoolRes.Recently_Visitor_Dialog);
        if(showRecentlyVisitor && u.getGender() == 0) {
            mRequestCount++;
            if(mRequestCount >= 3) {
                mRequestCount = 0;
                cancleTimerHandler();
            }
        }
    }

    /**
     * Loads at once, then posts mRequestRunnable for 30000 ms later, which calls this method
     * again, so loads repeat every 30 seconds until cancleTimerHandler removes the callback.
     */
    private void RecentlyVisitorRequest() {
        loadData(mUid);
        if(mRequestHandler == null) {
            mRequestHandler = new Handler();
        }
        mRequestHandler.postDelayed(mRequestRunnable, 30000);
    }

    /**
     * Posted by RecentlyVisitorRequest; running it calls that method again, which keeps the
     * 30-second cycle going.
     */
    Runnable mRequestRunnable = new Runnable() {
        public void run() {
            RecentlyVisitorRequest();

        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cast here because every resource lookup below needs a Context, so this
        // must run after the fragment is attached.
        mContext = (MessageContentActivity) getActivity();
        defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                DrawableIds.user_icon_default);
        imageWidht = (int) mContext.getResources().getDimension(DimenRes.message_user_image_width);
        imageHeight = (int) mContext.getResources().getDimension(DimenRes.message_user_image_height);
        mSmileyParser = SmileyParser.getInstance(mContext);
        defaultDrawable = mContext.getResources().getDrawable(DrawableIds.receive_voice_icon_3);
        // Registers this fragment as the activity's player listener so completion and errors reach
        // onCompletion and onError.
        mContext.setPlaySoundListener(this);
        qaDistance = new DistanceViewHolder(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Records whether the root was just inflated, so initView runs only for a new view and
        // listeners are not attached twice.
        boolean isNewView = false;
        if(mRootView == null){
            mRootView =  inflater.inflate(LayoutIds.message_qa_layout, container, false);
            isNewView = true;
        }
        // A reused root may still be attached to the previous container; removing it first lets
        // the caller add it again without a parent conflict.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        UserBase u = BCApplication.getInstance().getCurrentUser();
        if(null != u){
            mCurrentUserId = u.getId();
        }

        // 获取用户id
        mUid = getArguments().getString( "uid" );
        // The uid comes from the arguments set by newInstance; the message box is marked read each
        // time the view is created.
        MessageDbManager.getInstance().markMsgBoxRead(mUid);

        if(isNewView){
            initView();
        }

        if(mContext == null){
            mContext = (MessageContentActivity) getActivity();
        }

        // Recently-visitor mode needs the resource flag, a current user with gender 0 and an
        // activity opened from the recently-visitor entry; in that case loads repeat every 30
        // seconds, otherwise one load is made.
        final boolean showRecentlyVisitor = mContext.getApplication().getResources().getBoolean(BoolRes.Recently_Visitor_Dialog);
        if(showRecentlyVisitor && u.getGender() == 0 && ("recentlyVisitor").equals(mContext.from)) {
            RecentlyVisitorRequest();
        } else {
            loadData(mUid);
        }
        return mRootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        // The header is inflated with no parent and added as a list header, so the thread rows
        // scroll with the answer rows.
        mHeaderView = LayoutInflater.from(mContext).inflate(LayoutIds.message_qa_list_header_view, null);
        mContainLayout = mHeaderView.findViewById(ViewIds.msg_qa_container_layout);

        mWaitReplyTv = mHeaderView.findViewById(ViewIds.msg_qa_wait_reply_tv);
        mReplyTitleTv = mHeaderView.findViewById(ViewIds.msg_reply_title_tv);
        mListView = mRootView.findViewById(ViewIds.msg_qa_listview);
        mListView.addHeaderView(mHeaderView);
        // Starts empty; tapping a row sends that row's text as an answer.
        mAdapter = new QaAnswersAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionAgent.sendEvent(mContext, "listItemClick");
                // The adapter from parent wraps the header, so tapping the header yields null and
                // the empty check skips it.
                String answer = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(answer)) {
                    sendMsgAnswer(answer);
                }
            }
        });

        // Second list holding preset answers; it stays hidden until a response with isReply 0
        // carries answers.
        msg_answer_listview = mRootView.findViewById(ViewIds.msg_answer_listview);
        answerHeaderView = LayoutInflater.from(mContext).inflate(LayoutIds.message_qa_answer_list_header_view, null);
        tv_qa_answer_header = answerHeaderView.findViewById(ViewIds.tv_qa_answer_header);
        msg_answer_listview.addHeaderView(answerHeaderView);
        answersAdapter = new QaAnswersNewAdapter();
        msg_answer_listview.setAdapter(answersAdapter);
        msg_answer_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionAgent.sendEvent(mContext, "listItemClick");
                String answer = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(answer)) {
                    sendMsgAnswer(answer);
                }
            }
        });
        msg_answer_listview.setVisibility(View.GONE);

        editLayout = mRootView.findViewById(ViewIds.edit_layout);
        editText = mRootView.findViewById(ViewIds.edit_text);
        reply_ask_contact_layout = mRootView.findViewById(ViewIds.reply_ask_contact_layout);
        mReplyLinHint = mRootView.findViewById(ViewIds.reply_lin_hint);

        sendView = mRootView.findViewById(ViewIds.send_btn);
        // Blank input only shows a toast; anything else is sent through sendMsg.
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString();
                if (InputUtils.isBlankText(msg)) {
                    String content = getString(StringRes.str_please_enter_the_message_content);
                    AppUtils.showShortToast("" + content);
                } else {
                    sendMsg(msg);
                }
            }
        });

        // IME search action, Enter or DPAD centre hides the keyboard and clicks the send button,
        // so the same blank check applies. Returning false leaves default handling in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
 	               @Override
 	               public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
 	            	   if(AppLog.enabled)AppLog.error("setOnEditorActionListener 点击键盘发送actionId " + actionId + ",  event " + (event != null ? event.getKeyCode():"null"));
 	            	   if(actionId == EditorInfo.IME_ACTION_SEARCH
 	            			   || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
 	            			   || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)){
 	            		   InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
 	            		   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
 	            		   sendView.performClick();
 	            	   }
 	            	   return false;
	               }
	           });

        faceView = mRootView.findViewById(ViewIds.face_img);
        smileyViewLayout = mRootView.findViewById(ViewIds.smiley_view_layout);
        final SmileyView smileyView = mRootView.findViewById(ViewIds.smiley_view);
        smileyView.bindEditText(editText);
        // Toggles between the smiley panel and the keyboard: if the panel is hidden it is shown
        // and the keyboard hidden, otherwise the keyboard is shown and the panel hidden.
        faceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SessionAgent.sendEvent(mContext,"chatFaceIconClick");
                editText.setVisibility(View.VISIBLE);
                if(!smileyViewLayout.isShown()){
                    smileyViewLayout.setVisibility(View.VISIBLE);
                    hideSystemSoftInputKeyboard(editText);
                }else{
                    AppUtils.showKeyboard(editText);
                    smileyViewLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void hideSystemSoftInputKeyboard(EditText text) {
        AppUtils.hideKeyboard(text);
    }

    /**
     * Fills a text chat row with time, HTML message content with smileys and re-wrapped links, the
     * avatar, and an optional tail hint.
     */
    private void bindTextMsgItem(View convertView, final QaMsg info, final UserBase userBase) {
        ((TextView) convertView.findViewById(ViewIds.message_chat_send_time))
                .setText(info.getTime());

        TextView textView = (TextView) convertView.findViewById(ViewIds.message_chat_content);
        String str = info.getMsg();
        if (!InputUtils.isBlankText(str)) {
            // HTML is parsed before smiley codes are replaced, so faces sit inside the formatted
            // text.
            CharSequence chars = Html.fromHtml(str);
            chars = mSmileyParser.replaceWithFaces(chars);

            textView.setText(chars);
            // LinkMovementMethod is what lets the link spans below receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            try {
                // Each URLSpan is swapped for a RedirectURLSpan over the same range so taps go
                // through its onClick; URLs matching isResetUrlColor also get a NewClickableSpan
                // that paints that range in a fixed colour.
                CharSequence text = textView.getText();
                if (text instanceof Spannable) {
                    Spannable sp = (Spannable) text;
                    URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
                    for (URLSpan url : urls) {
                        int start = sp.getSpanStart(url);
                        int end = sp.getSpanEnd(url);
                        sp.removeSpan(url);
                        URLSpan l = new RedirectURLSpan(url.getURL());
                        sp.setSpan(l, start, end, 0);
                        if(isResetUrlColor(l.getURL())){
                            sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Set again so the view shows the replaced spans.
                    textView.setText(sp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //用户头像信息
        ImageView usericon = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
        // The default bitmap shows first; tapping opens the sender's space only when the viewer is
        // known, is not the sender and the current id is not "1".
        usericon.setVisibility(View.VISIBLE);
        usericon.setImageBitmap(defaultBitmap);
        usericon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext,"userImageClick");
                if(!InputUtils.isBlankText(mCurrentUserId) && !mCurrentUserId.equals(userBase.getId())) {
                    if(!"1".equals(mCurrentUserId)) {
                        mContext.jumpUserSpace(userBase, 4);
                    }
                }
            }
        });

        // The URL is stored as the view's tag, and the thumbnail loads at the configured size with
        // the default bitmap as both placeholder and fallback; nothing loads when the image is
        // null or its URL is blank.
        Image image = userBase.getImage();
        if (image != null) {
            String imageUrl = image.getThumbnailUrl();
            usericon.setTag(imageUrl);
            if (!InputUtils.isBlankText(imageUrl)) {
                ImageLoader loader = BCApplication.getInstance().getSecondaryLoader();
                loader.get(imageUrl, BitmapLoader2.showBitmaps(usericon,
                        defaultBitmap, defaultBitmap), imageWidht, imageHeight, true);
            }
        }

        // The sender's name is always hidden in this thread view.
        TextView usernameText = (TextView) convertView.findViewById(ViewIds.message_member_name);
        usernameText.setVisibility(View.GONE);

        // The tail view may be absent from a layout; it is filled and shown only when the message
        // carries a non-blank hint.
        View qHit = convertView.findViewById(ViewIds.message_chat_tail);
        if (qHit != null) {
            String hit = info.getqHit();
            if (!InputUtils.isBlankText(hit)) {
                TextView qHitTextView = (TextView) qHit;
                qHitTextView.setText(hit);
                qHitTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Case-insensitive substring test against three markers; blank or null gives false. For
     * example "/X-HN-TIP" lowercases to "/x-hn-tip", which contains "hn-tip", so it returns true.
     */
    private boolean isResetUrlColor(String url){
        if(!InputUtils.isBlankText(url)){
            return (url.toLowerCase().indexOf("hn-tip") >-1 || url.toLowerCase().indexOf("sxb-tip") >-1 || url.toLowerCase().indexOf("xzs-tip") >-1);
        }
        return false;
    }

    /**
     * Span with no click action; its only effect is drawing its range in the colour parsed from
     * the hex string.
     */
    private class NewClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            tp.setColor(Color.parseColor("#dd368c"));
        }
    }

    private class RedirectURLSpan extends URLSpan {

        private String mUrl;
        public RedirectURLSpan(String url) {
            super(url);
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if(AppLog.enabled)AppLog.error("重定向url RedirectURLSpan " + mUrl);
            if(!InputUtils.isBlankText(mUrl)){
                String webUrl = mUrl;
                if( !(mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("www.")) ){
                    if(mUrl.toLowerCase().indexOf("photo") >-1 ){
                        // Stored in a field so the picker callback can pass it to upload.
                        returnUploadType = 1;
                        try {
                            mContext.showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {

                                @Override
                                public void onAddImageFinish( String imagePath, Bitmap bitmap ) {
                                    if(AppLog.enabled)AppLog.error("imagePath =========" + imagePath + " bitmap " + bitmap);
                                    upload(imagePath, returnUploadType);
                                }
                            });
                            // Returning skips the web view; if showing the dialog throws, control
                            // falls through and the web view opens the unprefixed URL.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        webUrl = BCApplication.getInstance().getApiBaseUrl() + webUrl;
                    }
                }
                mContext.showWebViewActivity(webUrl, "");
            }
        }

    }

    /**
     * Upload type passed to upload; -1 until a photo link sets it to 1.
     */
    private int returnUploadType = -1;
    /**
     * Sends the image file as a stream with its file name, only when the path is non-blank and a
     * user is signed in; responses reach this fragment's callbacks. If the file cannot be opened
     * the exception is printed and the request is built with a null stream.
     */
    private void upload(final String filePath, final int returnType) {
        final User user = BCApplication.getInstance().getCurrentUser();
        if(!InputUtils.isBlankText(filePath) && user != null) {
            String fileName = ApiInitializer.getFileName(filePath);
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(filePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ApiClient.getInstance().uploadImg( new UploadImgRequest(returnType, is, fileName), UploadImgResponse.class,
                    MessageQaFragment.this );
        }
    }

    /**
     * Like bindTextMsgItem, except tapping one's own avatar posts a StateHolder event and opens
     * HomeActivity with from set to mySpace, and the content is a play/stop toggle.
     */
    private void bindVoiceMsgItem(View convertView, final QaMsg info, final UserBase userBase) {
        ((TextView) convertView.findViewById(ViewIds.message_chat_send_time))
                .setText(info.getTime());

        //用户头像信息
        ImageView usericon = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
        usericon.setVisibility(View.VISIBLE);
        usericon.setImageBitmap(defaultBitmap);
        usericon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!InputUtils.isBlankText(mCurrentUserId)) {
                    if (!mCurrentUserId.equals(userBase.getId())) {
                        if(!"1".equals(mCurrentUserId)) {
                            mContext.jumpUserSpace(userBase, 4);
                        }
                    } else {
                        EventBus.getDefault().post(new StateHolder());
                        Intent i = new Intent();
                        i.setClass(mContext, HomeActivity.class);
                        i.putExtra("from", "mySpace");
                        mContext.startActivity(i);
                    }
                }
            }
        });

        Image image = userBase.getImage();
        if (image != null) {
            String imageUrl = image.getThumbnailUrl();
            usericon.setTag(imageUrl);
            if (!InputUtils.isBlankText(imageUrl)) {
                ImageLoader loader = BCApplication.getInstance().getSecondaryLoader();
                loader.get(imageUrl, BitmapLoader2.showBitmaps(usericon,
                        defaultBitmap, defaultBitmap), imageWidht, imageHeight, true);
            }
        }

        TextView usernameText = (TextView) convertView.findViewById(ViewIds.message_member_name);
        usernameText.setVisibility(View.GONE);

        //语音消息内容
        currentAnimDrawable = (AnimationDrawable) mContext.getResources().getDrawable(DrawableIds.message_play_voice_anim_list);
        // A fresh animation drawable is loaded for each voice row, and together with this row's
        // view it becomes current, so stopAudio acts on the latest bound row.
        final TextView voiceContent = (TextView) convertView.findViewById(ViewIds.message_chat_voice_content);
        currentPlayAnimView = voiceContent;
        voiceContent.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable,
                null, null, null);

        mAudioUrl = info.getAudioUrl();
        // If the current animation is running it stops, the idle icon returns and the player
        // stops; otherwise the animation starts and this message's audio URL plays.
        voiceContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentAnimDrawable != null && currentAnimDrawable.isRunning()) {//等于对象不为空,且正在播放
                    currentAnimDrawable.stop();
                    voiceContent.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
                    if (mContext != null) {
                        mContext.stop();
                    }
                } else {//等于对象不为空,且停止播放
                    if (currentAnimDrawable != null) {
                        voiceContent.setCompoundDrawablesWithIntrinsicBounds(currentAnimDrawable, null, null, null);
                        currentAnimDrawable.start();

                        if(mContext != null){
                            mContext.play( info.getAudioUrl() );
                        }
                    }
                }
            }
        });

        // Duration text is built from a string resource with the message's audio time value
        // inserted.
        TextView timeTextView = (TextView) convertView.findViewById(ViewIds.message_chat_voice_time);

        //语音消息时长
        timeTextView.setText( mContext.getString( StringRes.str_qa_main_audio_time, String.valueOf( info.getAuidoTime() ) ) );

        View qHit = convertView.findViewById(ViewIds.message_chat_tail);
        if (qHit != null) {
            String hit = info.getqHit();
            if (!InputUtils.isBlankText(hit)) {
                TextView qHitTextView = (TextView) qHit;
                qHitTextView.setText(hit);
                qHitTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the thread for uid; the reply arrives in onSuccess or onFailure with path
     * "/msg/getMsgQA". This is the only path that redraws the thread, so successful sends call it
     * again.
     */
    private void loadData(String uid) {
        GetMsgQARequest request = new GetMsgQARequest(uid);
        ApiClient.getInstance().getMsgQA(request, GetMsgQAResponse.class, this);
    }

    /**
     * The other user's id, read from the arguments in onCreateView and used by every request.
     */
    private String mUid;

    /**
     * Stores uid in the arguments that onCreateView reads, so the fragment must be created here
     * rather than with the bare constructor.
     */
    public static MessageQaFragment newInstance(String uid) {
        MessageQaFragment newFragment = new MessageQaFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Send requests show the loading dialog and thread loads do not, so repeated reloads run
     * silently. For any path, if a dialog exists, its back-cancel cancels only getMsgQA and
     * sendMsgAnswer requests.
     */
    @Override
    public void onResponeStart(final String url) {
        if (!"/msg/getMsgQA".equals(url)) {
            if ("/msg/sendMsgAnswer".equals(url)) {
                mContext.showLoadingDialog("");
            } else if ("/msg/sendMsg".equals(url)) {
                mContext.showLoadingDialog("");
            }
        }
        LoadingDialog d = mContext.getLoadingDialog();
        if (d != null) {
            d.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/msg/getMsgQA".equals(url)
                            || "/msg/sendMsgAnswer".equals(url)) {
                        ApiClient.getInstance().cancelRequestFor(MessageQaFragment.this, url);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String arg0, long arg1, long arg2) {
    }

    /**
     * Dispatches on request path; responses are ignored once the activity is gone or finishing.
     */
    @Override
    public void onSuccess(String url, final Object data) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        if ("/msg/getMsgQA".equals(url)) {
            if (data instanceof GetMsgQAResponse) {
                // The load is counted before its data is read, so recently-visitor mode stops
                // after three successful responses whatever they contain.
                IsCanleRecentlyRequest();
                GetMsgQAResponse info = (GetMsgQAResponse) data;
                // The last message decides the answer header: its HTML when type is 1, empty text
                // otherwise; with an empty list get(-1) throws and the catch leaves the header
                // unchanged.
                ArrayList<QaMsg> list = info.getListQaMsg();
                int size = list.size();
                try {
                    QaMsg qaMsg = list.get(size - 1);
                    if (qaMsg.getType() == 1) {
                        tv_qa_answer_header.setText(Html.fromHtml("" + qaMsg.getMsg()));
                    } else {
                        tv_qa_answer_header.setText("");
                    }
                } catch (Exception e) {

                }

                //刷新问答消息
                if (null == mContainLayout && mHeaderView != null) {
                    // Looked up again from the header in case the field is null.
                    mContainLayout = (LinearLayout) mHeaderView.findViewById(ViewIds.msg_qa_container_layout);
                }
                if( mContainLayout != null ){
                    // Emptied first so a reload replaces the thread rather than appending to it.
                    mContainLayout.removeAllViews(); // 先清空
                }
                // Other-user text (type 1) and voice (type 2) get left rows; own messages get
                // right rows only for text; other types add nothing. mQuestion ends as the other
                // user's last message, and each own message is checked against the last sent text.
                // With no current user id no rows are added.
                for (int i = 0; i < size; i++) {
                    View convertView = null;
                    QaMsg qaMsg = list.get(i);
                    if ( qaMsg == null ) {
                        continue;
                    }
                    setLastQaMsg(qaMsg);
                    final UserBase userBase = qaMsg.getUserBase();
                    if (mCurrentUserId != null && !mCurrentUserId.equals(userBase.getId())) {
                        mQuestion = qaMsg.getMsg();
                    }

                    if( mCurrentUserId != null && !mCurrentUserId.equals(userBase.getId())){
                        if( qaMsg.getType() == 1 ){
                            convertView = mContext.getLayoutInflater().inflate(
                                    LayoutIds.message_chat_item_text_left, null);
                            bindTextMsgItem(convertView, qaMsg, userBase);
                        }
                        else if( qaMsg.getType() == 2 ){
                            convertView = mContext.getLayoutInflater().inflate(
                                    LayoutIds.message_chat_item_voice_left, null);
                            bindVoiceMsgItem(convertView, qaMsg, userBase);
                        }

                        if (mContainLayout != null && convertView != null) {
                            mContainLayout.addView(convertView);
                        }
                    }
                    else if( mCurrentUserId != null && mCurrentUserId.equals(userBase.getId())) {
                        setHasReceive(qaMsg);

                        if( qaMsg.getType() == 1 ){
                            convertView = mContext.getLayoutInflater().inflate(
                                    LayoutIds.message_chat_item_text_right, null);
                            bindTextMsgItem(convertView, qaMsg, userBase);
                        }
                        if (mContainLayout != null && convertView != null) {
                            mContainLayout.addView(convertView);
                        }
                    }
                }

                // With isReply 1, the wait hint shows and btnType chooses controls: 2 the edit
                // box, 3 the reply layout, 0 the hint only, and anything else falls back to
                // write-card count, then pay URL, then hint only. With isReply 0 and answers, the
                // preset answer list shows.
                mPayUrl = info.getPayUrl();
                int isReply = info.getIsReply();
                ArrayList<String> answers = info.getListAnswer();
                if(isReply == 1){
                    final String waitHit = info.getWaitHit();
                    if (!InputUtils.isBlankText(waitHit)) {
                        waitReplyHint = waitHit;
                    }
                    // The hint may come from this response or a prior sendMsgAnswer; it is cleared
                    // after showing so it appears once.
                    if (!InputUtils.isBlankText(waitReplyHint)) {
                        mWaitReplyTv.setText(Html.fromHtml(waitReplyHint));
                        mWaitReplyTv.setVisibility(View.VISIBLE);
                        waitReplyHint = null;
                    }
                    int btnType = info.getBtnType();
                    if(btnType == 2){
                        showEditText();
                    }else if(btnType == 3){
                        showReplyBtn();
                    }else if(btnType == 0){
                        showNone();
                        showReHint();
                    }else{
                        // For example btnType 1 with a write-card count of 2 hides everything,
                        // shows the hint, then shows the edit box; a count of 0 with a pay URL
                        // clears the answers and lets the activity show its reply button.
                        showNone();
                        showReHint();
                        int loadWriteCardNum = info.getWriteCardCount();
                        if(loadWriteCardNum > 0){
                            showEditText();
                        } else if(!InputUtils.isBlankText(mPayUrl)) {
                            answersAdapter.clearData();
                            if(mContext != null){
                                mContext.showReplyBtn("", mPayUrl);
                            }
                        }else {
                            if(mContext != null){
                                mContext.showNone();
                                showReHint();
                            }
                            mReplyTitleTv.setVisibility(View.GONE);
                            answersAdapter.notifyDataSetChanged();
                        }
                    }
                }else if(isReply == 0){
                    // Only a non-empty answer list changes the view; otherwise the previous state
                    // stays.
                    if(answers != null && answers.size() > 0){
                        final String replyHint = info.getReplyHint();
                        if(!InputUtils.isBlankText(replyHint)){
                        }else{
                        }
                        answersAdapter.setData(answers);
                        msg_answer_listview.setVisibility(View.VISIBLE);
                        answersAdapter.notifyDataSetChanged();
                        mWaitReplyTv.setVisibility(View.GONE);
                        if(mContext != null){
                            mContext.showNone();
                        }
                    }
                }
                // After rows are added, the list scrolls by the last row's top offset once laid
                // out, bringing the newest message into view.
                if (mContainLayout != null) {
                    int allcount = mContainLayout.getChildCount();
                    if (allcount > 0) {
                        final View view = mContainLayout.getChildAt(allcount - 1);
                        mContainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListView != null && view != null) {
                                    mListView.smoothScrollBy(view.getTop(),0);
                                }
                            }
                        });
                    }
                }
            }
            // Runs even when data had an unexpected type; the reload timer is then armed only if a
            // sent message is still awaited.
            mContext.dismissLoadingDialog();
            ApiClient.getInstance().cancelRequestFor(this,url);
            startUpdateTimer(UPDATE_INTERVAL);
        } else if("/msg/sendMsgAnswer".equals(url)){
            // Preset answers are cleared and their list and title hidden whatever the outcome.
            if (data instanceof SendMsgAnswerResponse) {
                SendMsgAnswerResponse info = (SendMsgAnswerResponse) data;
                String msg = info.getMsg();
                waitReplyHint = info.getWaitReplyHint();
                answersAdapter.clearData();
                msg_answer_listview.setVisibility(View.GONE);
                mReplyTitleTv.setVisibility(View.GONE);
                // On success the reload dismisses the dialog in its own handler; on failure it is
                // dismissed here.
                if(info.getIsSucceed() != 0 ){
                    loadData(mUid);
                }else{
                    if (mContext != null) {
                        mContext.dismissLoadingDialog();
                    }
                }
                if(mContext != null){
                    mContext.showNone();
                    showReHint();
                }
                // On success an event is logged, the activity switches to its chat page, and the
                // default toast shows only when the server message is blank.
                if(info.getIsSucceed() != 0 ){
                    StatisticsManager.getInstance().onEvent("QaAnswerSucceed");
                    mContext.jumpPageChat();
                    if(InputUtils.isBlankText(msg)){
                        String private_send = getString(StringRes.str_private_message_sent_suc);
                        AppUtils.showShortToast(""+private_send);
                    }
                }
            }
        } else if ("/msg/sendMsg".equals(url)) {
            if (data instanceof SendMsgResponse) {
                SendMsgResponse info = (SendMsgResponse) data;
                String msg = info.getMsg();
                // On failure errType picks the handling: 9 and 15 broadcast SHOW_SAYHELLO_ERROR
                // with codes -6 and -21, 11 opens profile completion, 50 calls
                // realNameIdentification, and others toast a non-blank message.
                if (info.getIsSucceed() == 0) {
                    int errType = info.getErrType();
                    if(errType == 9){
                        realNnamePhone(msg);
                    }else if(errType == 15) {
                        Intent intent2 = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                        intent2.putExtra("errorCode", -21);
                        intent2.putExtra("errorMsg", msg);
                        BCApplication.getInstance().sendBroadcast(intent2);
                    }else if (errType == 11) { // 完善资料发私信
                        Intent intent = new Intent(BCApplication.getInstance(), PerfectInformationToLetter.class);
                        intent.putExtra("userBase", BCApplication.getInstance().getCurrentUser());
                        mContext.startActivity(intent);
                    }else if (errType == 50){
                        realNameIdentification(msg);
                    }else {
                        if (!InputUtils.isBlankText(msg)) {
                            AppUtils.showShortToast(msg);
                        }
                    }
                } else {
                    // On success the input is cleared and hidden, hasReceive reset and the thread
                    // reloaded; because lastSendContent is now set, that load arms the one-second
                    // reload timer.
                    editText.setText("");
                    editLayout.setVisibility(View.GONE);
                    hasReceive = false;
                    loadData(mUid);
                }
            }
            if (mContext != null) {
                mContext.dismissLoadingDialog();
            }
        }
    }

    private void realNameIdentification(String msg) {
    }

    /**
     * Broadcasts error code -6 with the server message for a receiver elsewhere to show.
     */
    private void realNnamePhone(String msg) {
        Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
        intent.putExtra("errorCode", -6);
        intent.putExtra("errorMsg", msg);
        BCApplication.getInstance().sendBroadcast(intent);
   }

    @Override
    public void onFailure(String url, Throwable err, int errorCode, String tips) {
        if (!InputUtils.isBlankText(tips)) {
            AppUtils.showShortToast(tips);
        } else {
            if ("/msg/getMsgQA".equals(url)) {
                String neterror = getString(StringRes.str_network_b);
                AppUtils.showShortToast("" + neterror);
            }
        }
        mContext.dismissLoadingDialog();
        ApiClient.getInstance().cancelRequestFor(MessageQaFragment.this, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeUpdateTimer();
        cancleTimerHandler();
    }

    /**
     * Removes the pending 30-second runnable and drops both references, ending the cycle.
     */
    private void cancleTimerHandler() {
        if ( mRequestHandler != null ) {
            if ( mRequestRunnable != null ) {
                mRequestHandler.removeCallbacks(mRequestRunnable);
                mRequestRunnable = null;
            }
            mRequestHandler = null;
        }
    }

    /**
     * Removes any pending reload and drops the handler.
     */
    private void closeUpdateTimer() {
        if ( mUpdateMessageHandler != null ) {
            mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
            mUpdateMessageHandler = null;
        }
    }

    /**
     * Schedules one reload after when milliseconds, only while isStartTimer holds; since each
     * successful load calls this again, reloads repeat one second apart until the sent text is
     * seen.
     */
    private void startUpdateTimer(long when) {
        if ( !isStartTimer()){
            return;
        }
        if ( mUpdateMessageHandler == null ) {
            mUpdateMessageHandler = new Handler();
        }
        mUpdateMessageHandler.postDelayed( mUpdateMessageRun, when );
    }

    /**
     * True when something has been sent but not yet seen back. After sending "hi", reloads
     * continue until a loaded own message equals "hi".
     */
    private boolean isStartTimer(){
       return !TextUtils.isEmpty(lastSendContent) && !hasReceive;
    }

    private Runnable mUpdateMessageRun = new Runnable() {
        @Override
        public void run() {
            loadData(mUid);
        }
    };

    /**
     * 发送消息
     */
    private String lastSendContent;
    /**
     * The text is recorded before the request so setHasReceive can later match it in the thread.
     */
    private void sendMsg(String msg) {
        lastSendContent = msg;
        SendMsgRequest request = new SendMsgRequest(mUid, msg, "0");
        ApiClient.getInstance().sendMsg(request, SendMsgResponse.class, this);
    }

    /**
     * 发送信件
     */
    private void sendMsgAnswer(String answer) {
        // Pairs the chosen answer with mQuestion, the other user's last message from the latest
        // load.
        SendMsgAnswerRequest request = new SendMsgAnswerRequest(mUid, mQuestion, answer);
        ApiClient.getInstance().sendMsgAnswer(request, SendMsgAnswerResponse.class, this);
    }

    /**
     * Shows the reply layout and hides the edit box; each view is null-checked because this can
     * run before initView.
     */
    public void showReplyBtn(){
        if(reply_ask_contact_layout != null){
            reply_ask_contact_layout.setVisibility(View.VISIBLE);
        }
        if(editLayout != null){
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the reply layout and the edit box.
     */
    public void showNone(){
        if(reply_ask_contact_layout != null){
            reply_ask_contact_layout.setVisibility(View.GONE);
        }
        if(editLayout != null){
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the edit box and hides the reply title and reply layout.
     */
    public void showEditText(){
        if(mReplyTitleTv != null) {
            mReplyTitleTv.setVisibility(View.GONE);
        }
        if(editLayout != null){
            editLayout.setVisibility(View.VISIBLE);
        }
        if(reply_ask_contact_layout != null){
            reply_ask_contact_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the edit box and shows the hint row.
     */
    public void showReHint(){
        if(editLayout != null){
            editLayout.setVisibility(View.GONE);
            AppLog.info("输入框空了====");
        }
        if(mReplyLinHint != null) {
            mReplyLinHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void rebackDefaultStatus() {
        stopAudio();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (getActivity() instanceof MediaPlayerActivity) {
            ((MediaPlayerActivity) getActivity()).release();
        }
        stopAudio();
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopAudio();
        if(AppLog.enabled)AppLog.trace("onCompletion(QA)");
    }

    /**
     * Stops the host player when it is a MediaPlayerActivity and restores the idle icon on the
     * current voice row, so a voice row must have been bound first.
     */
    public void stopAudio() {
        if (getActivity() instanceof MediaPlayerActivity) {
            ((MediaPlayerActivity) getActivity()).stop();
        }
        currentAnimDrawable.stop();
        currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * 设置最后一条人发来的消息
     * @param qaMsg
     */
    private void setLastQaMsg(QaMsg qaMsg) {
        this.lastQaMsg = qaMsg;
    }

    /**
     * Saves the last loaded message as JSON under uid; does nothing before the first load.
     */
    public void saveLastQaMsg() {
        if(lastQaMsg != null) CacheCleaner.save(mUid, CacheCleaner.toJson(lastQaMsg));
    }

    /**
     * Once true it stays true until a successful sendMsg resets it; only a non-empty own message
     * equal to lastSendContent sets it.
     */
    private void setHasReceive(QaMsg qaMsg) {
        if(!hasReceive) {
            String msg = qaMsg.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.equals(lastSendContent)) {
                    hasReceive = true;
                }
            }
        }
    }

    /**
     * Adapter for the preset answer list; each row shows the answer text as is.
     */
    class QaAnswersNewAdapter extends BaseAdapter{
        ArrayList<String> listAnswer = new ArrayList<String>();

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
            // Positions at or past the end return null.
            return getCount() > 0 && position < getCount() ? listAnswer.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(LayoutIds.qa_main_list_item, null);
                holder.answer = (TextView) view.findViewById(ViewIds.qa_answers_item_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String answer = listAnswer.get(position);
            holder.answer.setText("" + answer);
            return view;
        }

        /**
         * Replaces the content; the caller calls notifyDataSetChanged.
         */
        public void setData(ArrayList<String> answers){
            listAnswer.clear();
            listAnswer.addAll(answers);
        }
    }

    /**
     * Holds the answer text view on each row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView answer;
        public TextView numberView;
    }

    /**
     * Same as QaAnswersNewAdapter except rows are numbered from 1 and setData appends instead of
     * replacing.
     */
    class QaAnswersAdapter extends BaseAdapter{
        ArrayList<String> listAnswer = new ArrayList<String>();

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
            return getCount() > 0 && position < getCount() ? listAnswer.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(LayoutIds.qa_main_list_item, null);
                holder.answer = (TextView) view.findViewById(ViewIds.qa_answers_item_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String answer = listAnswer.get(position);
            // For example position 0 with "Yes" shows "1. Yes".
            holder.answer.setText( "" + (position+1) + ". " + answer );
            return view;
        }

        public void setData(ArrayList<String> answers){
            listAnswer.addAll(answers);
        }
    }

}
