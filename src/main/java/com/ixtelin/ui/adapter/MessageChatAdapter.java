/*
 * Draws one chat conversation in a ListView. getItemViewType maps each Message's type to a row
 * kind, and getView inflates or reuses the matching layout through a ViewHolder, then hands it to
 * a per-kind bind method. The adapter owns the message list and a list of positions of locally
 * sent messages; sendMsg, loadMore, setSendMsgType and the resend handlers keep those positions in
 * step with the list. Voice playback state is shared between bind code, click handlers and the
 * MediaPlayer callbacks, and countdown views are tracked by position so clearData can stop them.
 * The adapter is also the HTTP callback for image upload and paid private photo requests, and
 * shows and dismisses the host activity's loading dialog around them.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.android.volley.Response;

import com.base.util.AppLog;
import com.base.util.date.DateUtils;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.media.PlayerListener;
import com.base.util.image.BitmapLoader;
import com.base.widget.LoadingDialog;
import com.base.widget.RecyclingImageView;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ActiveHolder;
import com.ixtelin.holder.PrivatePhotoPaidEvent;
import com.ixtelin.model.Area;
import com.ixtelin.model.HaveAnswer;
import com.ixtelin.model.Image;
import com.ixtelin.model.Message;
import com.ixtelin.model.PayUrlCfg;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.PrivatePhotoRequest;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.PrivatePhotoResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.ui.activity.ImagePreviewActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.fragment.MessageContenFragment;
import com.ixtelin.util.AppUtils;
import com.ixtelin.util.BitmapUtil;
import com.ixtelin.util.BlueLinkSpan;
import com.ixtelin.util.ChatTimeBubbleFactory;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.MessageListUtil;
import com.ixtelin.util.RedirectURLSpan;
import com.ixtelin.util.TextFilter;
import com.ixtelin.util.voice.VoiceFileManager;
import com.ixtelin.widget.MyListView;
import com.ixtelin.widget.ShowTiemTextView;
import com.ixtelin.widget.SmileyParser;
import com.ixtelin.widget.dialog.PayInterceptDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 消息聊天 adapter
 */
public class MessageChatAdapter extends BaseAdapter implements HttpCallback, PlayerListener {

    private final int VIDEO_INVITE_STATE_ACCEPT = 1; //接受视频邀请
    /**
     * Every call-back click handler in this class passes this state to videoChatLaunchApply,
     * together with a different numeric code per row kind: 14, 7 or 6.
     */
    private final int VIDEO_INVITE_STATE_RETURN = 2;//回拨视频邀请
    /**
     * Holds 2 * 60 = 120 seconds. bindVideoBackMsg computes its countdown from the same 120-second
     * span, written there as 60 * 2.
     */
    private final int VIDEO_INTIVE_EXPIRATION_DATE = 2 * 60;//视频邀请有效期

    /**
     * These values are both the message types stored in Message.getMsgType and the view types
     * returned by getItemViewType. All of them are below the 68 reported by getViewTypeCount. Most
     * COM types are drawn with a left-side layout and most TO types with a right-side one, but
     * getView decides the layout per value, not by prefix.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 1;
        int IMVT_COM_VOICE_MSG = 2;
        int IMVT_TO_MSG = 3;
        int IMVT_TO_VOICE_MSG = 4;
        int IMVT_TO_HELP_QUESTION_MSG = 9;
        int IMVT_TO_HELP_ANSWER_MSG = 10;
        int IMVT_COM_QA_UNLOCK_MSG = 11;
        int IMVT_TO_NEW_THING_MSG = 12;
        int IMVT_COM_NEW_THING_MSG = 7;
        int IMVT_COM_RECOMMEND_USER_MSG = 19;
        int IMVT_COM_IMAGE_MSG = 18;
        int IMVT_COM_IMAGE_CLEAR_MSG = 21;
        int IMVT_COM_IMAGE_REAL = 22;
        int IMVT_COM_GIFT_TEXT = 27;
        int IMVT_COM_VIDEO_MSG = 30;
        int IMVT_TO_VIDEO_BACK = 33;//视频聊天返回
        int IMVT_TO_VOICE_BACK = 34;//语音返回
        int IMVT_TO_GIFT_MSG = 35;//礼物
        int IMVT_TO_IMAGE_MSG = 36;
        int IMVT_COM_VOICE_BACK = 37;
        int IMVT_COM_MAP_MSG = 38;
        int IMVT_COM_MATCH_CARD = 39;//推荐卡片
        int IMVT_COM_PRIVATE_IMAGE = 66; //私密照片
        int IMVT_COM_RED_WRAP = 26; //接收红包
    }

    private LayoutInflater mInflater;
    private ArrayList<Message> listMessage = new ArrayList<Message>();
    private MessageContentActivity context;
    /**
     * This is the list position of the voice row whose playback was last started, or -1 before any
     * voice click. bindVoiceTypeData compares each bound position with it to restore the playing
     * animation on a reused row. It is never reset on stop, so clicking the same row again toggles
     * playback.
     */
    private int currentPlayVoicePosition = -1;
    /**
     * These are the idle speaker icons for incoming and outgoing voice rows. They are put back on
     * the tracked icon views whenever an animation stops.
     */
    private Drawable defaultDrawable;
    private Drawable defaultRightDrawable;
    private ImageView currentPlayAnimView; // 左边播放语音
    private ImageView currentRightPlayAnimView; // 右边播放语音
    /**
     * This is the animation attached to the last played row. Its isRunning state is what the click
     * handler and the rebinding code use to choose between stopping playback and resuming it.
     */
    private AnimationDrawable currentAnimDrawable;

    /**
     * Holds positions in listMessage of messages that were appended by sendMsg or re-sent from a
     * failure icon. setSendMsgType walks them to apply a server result, and loadMore shifts every
     * entry when older messages are prepended, so each entry keeps pointing at the same message.
     */
    private ArrayList<Integer> locSendMessageIndexs = new ArrayList<Integer>();

    /**
     * Records the row kind of the last clicked voice row. stopAudio reads it to decide whether the
     * left or the right icon view gets its idle drawable back.
     */
    private int mMsgType;
    private SmileyParser mSmileyParser;
    /**
     * Each recommend row bind replaces this with a new answers adapter, so it only refers to the
     * last bound row.
     */
    private RecomendAnswersAdapter mAdapter;

    private UserBase comMember = null; // 当前和我聊天的对方
    private UserBase toMember = null;//当前我信息
    /**
     * Both bitmaps are decoded once in the constructor and reused as overlays: the lock on locked
     * real-image rows and the play icon on video rows.
     */
    private Bitmap lockBitmap = null;
    private Bitmap playBitmap = null;

    /**
     * The constructor reads context before copying onStateChange from it, so the assignment order
     * matters. toMember is taken from the application's current user at construction, and
     * UserIconClick reloads it later if it was null. Registering the adapter as the activity's
     * play-sound listener is what routes player completion and errors to stopAudio.
     */
    public MessageChatAdapter(MessageContentActivity c, UserBase comMember) {
        this.mMsgType = 0;
        mInflater = LayoutInflater.from(c);
        context = c;
        // onStateChange is a primitive copied once here. Later changes to the activity's field are
        // not seen, and bindRealImageMsg uses this copy to decide whether real-image rows are
        // unlocked.
        onStateChange = context.onStateChange;
        defaultDrawable = c.getResources().getDrawable(
                DrawableIds.receive_voice_icon_3);
        defaultRightDrawable = c.getResources().getDrawable(
                DrawableIds.send_voice_icon_3);
        mSmileyParser = SmileyParser.getInstance(c);

        lockBitmap = BitmapFactory.decodeResource(c.getResources(), DrawableIds.lock);
        playBitmap = BitmapFactory.decodeResource(c.getResources(), DrawableIds.uvv_itv_player_play);

        this.comMember = comMember;
        toMember = BCApplication.getInstance().getCurrentUser();
        c.setPlaySoundListener(this);
    }

    /**
     * ListView keeps one recycle pool per view type, and this count sizes those pools. The largest
     * positive type, IMVT_COM_PRIVATE_IMAGE at 66, is below it.
     */
    private static final int ITEMCOUNT = 68;
    private boolean isShowHead = false;
    final ProfileOptionCache pool = ProfileOptionCache.getInstance();

    /**
     * When true, bindRealImageMsg shows real-image rows unlocked even for non-VIP users.
     */
    private boolean onStateChange = false;

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    //消息跟随的倒计时文本框
    private SparseArray<ShowTiemTextView> timeViewArray = null;


    /**
     * Maps a message's type to its view type. Known types map to themselves, a new-thing message
     * is drawn as a sent or an incoming text message, any other non-null type as an incoming text
     * message, and a null message or a position past the end gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the end and null entries give -1. getView then returns the convertView it
        // was given without binding anything.
        if (position < listMessage.size()) {
            int sz = 0;
            Message message = listMessage.get(position);
            if (message == null)
                return -1;
            // The raw type is read from the message on every call, so changing a message's type
            // and calling notifyDataSetChanged moves it to a different row kind.
            sz = message.getMsgType();
            if (AppLog.enabled)
                AppLog.log("msgContent", "listMessage messageType = " + sz
                        + ", " + "content = " + message.getContent());
            if (sz == IMsgViewType.IMVT_COM_MSG) {
                return IMsgViewType.IMVT_COM_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_VOICE_MSG) {
                return IMsgViewType.IMVT_COM_VOICE_MSG;
            } else if (sz == IMsgViewType.IMVT_TO_MSG) {
                return IMsgViewType.IMVT_TO_MSG;
            } else if (sz == IMsgViewType.IMVT_TO_VOICE_MSG) {
                return IMsgViewType.IMVT_TO_VOICE_MSG;
            } else if (sz == IMsgViewType.IMVT_TO_HELP_ANSWER_MSG) {
                return IMsgViewType.IMVT_TO_HELP_ANSWER_MSG;
            } else if (sz == IMsgViewType.IMVT_TO_HELP_QUESTION_MSG) {
                return IMsgViewType.IMVT_TO_HELP_QUESTION_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_QA_UNLOCK_MSG) {
                return IMsgViewType.IMVT_COM_QA_UNLOCK_MSG;
            } else if (sz == IMsgViewType.IMVT_TO_NEW_THING_MSG) {
                return IMsgViewType.IMVT_TO_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_NEW_THING_MSG) {
                return IMsgViewType.IMVT_COM_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_IMAGE_MSG) {
                return IMsgViewType.IMVT_COM_IMAGE_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_RECOMMEND_USER_MSG) {
                return IMsgViewType.IMVT_COM_RECOMMEND_USER_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG) {
                return IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_IMAGE_REAL) {
                return IMsgViewType.IMVT_COM_IMAGE_REAL;
            } else if (sz == IMsgViewType.IMVT_COM_GIFT_TEXT) {
                return IMsgViewType.IMVT_COM_GIFT_TEXT;
            } else if (sz == IMsgViewType.IMVT_COM_VIDEO_MSG) {
                return IMsgViewType.IMVT_COM_VIDEO_MSG;
            } else if (sz == -2) {
                //取消视频聊天
                return -2;
            } else if (sz == -3) {
                //距离
                return -3;
            } else if (sz == -4) {
                //卡片描述提示
                return -4;
            } else if (sz == -5) {
                // The negative types are internal markers. This class creates -3 in showDistance
                // and -4 in addWriteCardDescMessage, and getView draws -4 and -5 as the same time
                // bubble.
                return -5;
            } else if (sz == IMsgViewType.IMVT_TO_VIDEO_BACK) {
                return IMsgViewType.IMVT_TO_VIDEO_BACK;
            } else if (sz == IMsgViewType.IMVT_TO_VOICE_BACK) {
                return IMsgViewType.IMVT_TO_VOICE_BACK;
            } else if (sz == IMsgViewType.IMVT_TO_GIFT_MSG) {
                return IMsgViewType.IMVT_TO_GIFT_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_VOICE_BACK) {
                return IMsgViewType.IMVT_COM_VOICE_BACK;
            } else if (sz == IMsgViewType.IMVT_TO_IMAGE_MSG) {
                return IMsgViewType.IMVT_TO_IMAGE_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_MAP_MSG) {
                return IMsgViewType.IMVT_COM_MAP_MSG;
            } else if (sz == IMsgViewType.IMVT_COM_MATCH_CARD) {
                return IMsgViewType.IMVT_COM_MATCH_CARD;
            } else if (sz == IMsgViewType.IMVT_COM_PRIVATE_IMAGE) {
                return IMsgViewType.IMVT_COM_PRIVATE_IMAGE;
            } else if (sz == IMsgViewType.IMVT_COM_RED_WRAP) {
                return IMsgViewType.IMVT_COM_RED_WRAP;
            }
            // 其他类型按普通文本消息显示
            return IMsgViewType.IMVT_COM_MSG;
        }
        return -1;
    }

    @Override
    public int getCount() {
        // The null check covers a null list, but the field is initialised at declaration and only
        // setData reassigns it, and only when it is null.
        return listMessage != null ? listMessage.size() : 0;
    }

    @Override
    public Message getItem(int position) {
        // Returns null past the end instead of throwing. The callers that read position - 1 only
        // do so for position > 0, so that index is always in range.
        return (listMessage != null && position < listMessage.size()) ? listMessage
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position. It changes for every existing row whenever loadMore prepends
        // older messages.
        return position;
    }

    public ArrayList<Message> getData() {
        // Returns the adapter's own list. Changes a caller makes show only after
        // notifyDataSetChanged, and they can invalidate the positions in locSendMessageIndexs.
        return listMessage;
    }

    /**
     * The countdowns are stopped as well as dropped, so their listeners cannot hide views of rows
     * that are later bound to other messages. The method does not call notifyDataSetChanged
     * itself.
     */
    public void clearData() {
        listMessage.clear();
        clearTimeViewArrayCache();
        clearVideoBackTimeViewArrayCache();
    }

    /**
     * Returns true only when haveAnswer and both of its answers are non-null and their ids compare
     * equal with ==. Any null makes it false.
     */
    private boolean isSameAnswer(HaveAnswer haveAnswer) {
        if (haveAnswer != null && haveAnswer.getMyAnswer() != null
                && haveAnswer.getTaAnswer() != null
                && haveAnswer.getMyAnswer().getId() == haveAnswer.getTaAnswer().getId()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds an incoming text row. For bottleType 101 the message expires audioTime seconds after
     * createDate: once expired, the avatar, name and text are hidden and the tail shows a
     * retracted notice. Until then a countdown runs to do the same hiding when it reaches zero.
     * Example: audioTime 8 and a message created 3 seconds ago gives diffTimeSecond 3 and a
     * countdown from 5. Other bottle types show normally and stop any countdown the reused row
     * carried. The time header uses the previous message's anchor time.
     */
    private void bindTextTypeDataNew(int position, TextView sendTime,
                                     TextView sendContent, RecyclingImageView userImage,
                                     TextView userName, Message message, UserBase member,
                                     TextView msgTailView, ShowTiemTextView tv_count_down) {
        //是否闪退消息
        int bottleType = message.getBottleType();
        //消息创建时间
        String createDate = message.getCreateDate();
        //获取对方语音秒数，并作为倒计时的总时间
        int audioTime = (int) message.getAudioTime();
        if (bottleType == 101) {
            //距消息创建已过去的秒数
            int diffTimeSecond = DateUtils.secondsSince(createDate);
            AppLog.log("Test", "diffTimeSecond：" + diffTimeSecond);
            //如果超过倒计时总时间，则隐藏内容
            if (diffTimeSecond > audioTime) {
                AppLog.log("Test", "大于8秒");
                userImage.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                sendContent.setVisibility(View.GONE);
                // Gender 0 selects the str_he_retracted_a_message text, and any other value
                // selects str_she_retracted_a_message. The same choice is repeated in the
                // countdown callback.
                if (comMember.getGender() == 0) {
                    msgTailView.setText("" + context.getString(StringRes.str_he_retracted_a_message));
                } else {
                    msgTailView.setText("" + context.getString(StringRes.str_she_retracted_a_message));
                }
                msgTailView.setVisibility(View.VISIBLE);
            } else {
                // The avatar is made visible again because a reused row may have had it hidden by
                // an expired message.
                userImage.setVisibility(View.VISIBLE);
                userName.setVisibility(View.GONE);
                if (member != null) {
                    userImage.setVisibility(View.VISIBLE);
                    userImage.setOnClickListener(new UserIconClick(member));
                    setUserHeader(userImage, member);
                }
                String textContent = message.getContent();
                if (!InputUtils.isBlankText(textContent)) {
                    // setMovementMethod makes the TextView hold its text as a Spannable, which is
                    // why getText below passes the instanceof check. Each URLSpan is then swapped
                    // for a RedirectURLSpan over the same range, and a BlueLinkSpan is added when
                    // the URL is a redirect URL.
                    sendContent.setText(TextFilter.getInstance().filter(textContent));
                    sendContent.setMovementMethod(LinkMovementMethod.getInstance());
                    try {
                        CharSequence text = sendContent.getText();
                        if (text instanceof Spannable) {
                            Spannable spannable = ((Spannable) text);
                            final URLSpan[] urls = spannable.getSpans(0,
                                    text.length(), URLSpan.class);

                            for (URLSpan span : urls) {
                                final int sta = spannable.getSpanStart(span);
                                final int end = spannable.getSpanEnd(span);
                                // The span positions are read before removal, because getSpanStart
                                // and getSpanEnd return -1 for a span that is no longer attached.
                                spannable.removeSpan(span);

                                RedirectURLSpan redSpan = new RedirectURLSpan(context,
                                        span.getURL());
                                spannable.setSpan(redSpan, sta, end, 0);
                                if (RedirectURLSpan.isRedirectUrl(redSpan.getURL())) {
                                    spannable.setSpan(new BlueLinkSpan(), sta, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            // sendContent becomes visible only here, inside the Spannable path. A
                            // blank message leaves whatever visibility the reused row had.
                            sendContent
                                    .setVisibility(View.VISIBLE);
                            sendContent.setText(spannable);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The array is created on first use and set back to null by
                // clearTimeViewArrayCache, so it can be absent between binds.
                if (timeViewArray == null) {
                    timeViewArray = new SparseArray<ShowTiemTextView>();
                }

                // The countdown view is stored under its list position so that clearData can stop
                // it and the expiry callback can remove it.
                timeViewArray.put(position, tv_count_down);
                // The remaining seconds are audioTime minus the elapsed seconds. Example: 8 - 3
                // gives 5, and the listener fires the hide when the count reaches 0 or below.
                tv_count_down.setTime(new Long(audioTime - diffTimeSecond));
                // The callback captures this bind's views and position. At zero it repeats the
                // expired-state hiding done above and drops the entry from timeViewArray.
                tv_count_down.setRemainingTimeListener(new ShowTiemTextView.OnRemainingTimeListener() {
                    @Override
                    public void onCallBack(long remainingTime) {
                        if (AppLog.enabled)
                            AppLog.log("Test", "还剩" + remainingTime + "秒");
                        if (remainingTime <= 0) {
                            userImage.setVisibility(View.GONE);
                            userName.setVisibility(View.GONE);
                            sendContent.setVisibility(View.GONE);
                            if (comMember.getGender() == 0) {
                                msgTailView.setText("" + context.getString(StringRes.str_he_retracted_a_message));
                            } else {
                                msgTailView.setText("" + context.getString(StringRes.str_she_retracted_a_message));
                            }
                            msgTailView.setVisibility(View.VISIBLE);
                            try {
                                if (timeViewArray != null) {
                                    timeViewArray.remove(position);
                                }
                            } catch (Exception e) {

                            }

                        }
                    }
                });
                // The countdown runs hidden. It only drives the expiry and is never shown to the
                // user.
                tv_count_down.start();
                tv_count_down.setVisibility(View.GONE);
            }
        } else {
            // Stopping here keeps a countdown left over from an earlier burn message on this
            // reused row from later hiding a normal message.
            tv_count_down.stop();
            userImage.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            if (member != null) {
                userImage.setVisibility(View.VISIBLE);
                userImage.setOnClickListener(new UserIconClick(member));
                setUserHeader(userImage, member);
            }
            //设置文本类型
            String textContent = message.getContent();
            if (!InputUtils.isBlankText(textContent)) {
                sendContent.setText(TextFilter.getInstance().filter(textContent));
                sendContent.setMovementMethod(LinkMovementMethod.getInstance());
                try {
                    CharSequence text = sendContent.getText();
                    if (text instanceof Spannable) {
                        Spannable spannable = ((Spannable) text);
                        final URLSpan[] urls = spannable.getSpans(0,
                                text.length(), URLSpan.class);

                        for (URLSpan span : urls) {
                            final int sta = spannable.getSpanStart(span);
                            final int end = spannable.getSpanEnd(span);
                            spannable.removeSpan(span);

                            RedirectURLSpan redSpan = new RedirectURLSpan(context,
                                    span.getURL());
                            spannable.setSpan(redSpan, sta, end, 0);
                            if (RedirectURLSpan.isRedirectUrl(redSpan.getURL())) {
                                spannable.setSpan(new BlueLinkSpan(), sta, end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        sendContent
                                .setVisibility(View.VISIBLE);
                        sendContent.setText(spannable);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        //设置时间
        String format = "HH:mm";
        // A header time is shown only when this message is more than two minutes after the
        // previous message's anchor time, as judged by isShowDate. A hidden header lets this
        // message inherit that anchor, so a run of closely spaced messages shows a single header.
        // Example: with an anchor at 10:00, messages at 10:01 and 10:02 stay hidden, and one at
        // 10:03 shows if minutesBetween reports 3. If the previous row has not been bound yet, its
        // createDate is used.
        if (position > 0) {
            Message preMessage = getItem(position - 1);
            String preTime = preMessage.getPreviousTime();
            if (InputUtils.isBlankText(preTime)) {
                preTime = preMessage.getCreateDate();
            }
            boolean isShowDate = isShowDate(createDate, preTime);
            if (!isShowDate) {
                sendTime.setVisibility(View.GONE);
                message.setPreviousTime(preTime);
            } else {
                sendTime.setVisibility(View.VISIBLE);
                // Today's messages show only HH:mm, and older ones add the full date.
                boolean isToday = DateUtils.isToday(createDate);
                if (!isToday) {
                    format = "yyyy-MM-dd HH:mm";
                }
                sendTime.setText(DateUtils.formatDate(createDate, format));
                message.setPreviousTime(createDate);
            }
        } else {
            // The first row always shows its time and starts the anchor chain.
            sendTime.setVisibility(View.VISIBLE);
            boolean isToday = DateUtils.isToday(createDate);
            if (!isToday) {
                format = "yyyy-MM-dd HH:mm";
            }
            sendTime.setText(DateUtils.formatDate(createDate, format));
            message.setPreviousTime(createDate);
        }
    }

    /**
     * Works like timeViewArray, but for video call-back countdowns. It is filled by
     * bindVideoBackMsg and stopped and dropped by clearData.
     */
    private SparseArray<ShowTiemTextView> videoBackTimeViewArray = null;

    /**
     * 视频聊天返回文本消息数据
     */
    private void bindVideoBackMsg(final ViewHolder holder, final Message message, final UserBase member, final int position, final int msgType) {
        // The click handler branches on the tag_obj value stored on the clicked layout: 1 opens
        // the service purchase and 2 starts a call back. Every branch below sets that tag before
        // the method returns, so the Integer cast finds a value.
        ImageView userImageView = holder.userImage;
        holder.message_chat_content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    int type = (Integer) v.getTag(ViewIds.tag_obj);
                    if (type == 1) {
                        //跳转到购买服务
                        if (context != null)
                            context.jumpBuyService(0, 11);
                    } else if (type == 2) {
                        //回拨视频聊天
                        if (context != null)
                            context.videoChatLaunchApply(member, VIDEO_INVITE_STATE_RETURN, 14);
                    }
                }

            }
        });
        final ShowTiemTextView tv_count_down = holder.tv_count_down;
        final TextView tv_video_back_btn_desc = holder.tv_video_back_btn_desc;
        final TextView tv_video_back_desc = holder.tv_video_back_desc;
        String messageTime = message.getCreateDate();
        // The current time formatted to minutes goes through isShowVideoDown as a coarse check.
        // Only then is the exact remaining time computed from the message's seconds-precision
        // time.
        String nowTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        boolean isShowVideoDownValue = isShowVideoDown(nowTime, messageTime);
        //如果两分钟以内则设置倒计时
        if (isShowVideoDownValue) {
            long diffSeconds = 0;
            try {
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = messageTime;
                Date date1 = ft.parse(dateStr);

                long nowDate = System.currentTimeMillis();
                long createDate = date1.getTime();
                // The remaining seconds are 120 minus the elapsed seconds. Example: a message 50
                // seconds old leaves 70. If parsing fails, diffSeconds stays 0 and the row falls
                // into the call-back state.
                diffSeconds = 60 * 2 - (nowDate - createDate) / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (diffSeconds > 0) {
                if (videoBackTimeViewArray == null) {
                    videoBackTimeViewArray = new SparseArray<ShowTiemTextView>();
                }

                videoBackTimeViewArray.put(position, tv_count_down);
                tv_count_down.setTime(diffSeconds);
                tv_count_down.setRemainingTimeListener(new ShowTiemTextView.OnRemainingTimeListener() {
                    @Override
                    public void onCallBack(long remainingTime) {
                        // At zero the row switches to the call-back texts and to tag 2, and its
                        // countdown entry is removed from the array.
                        if (remainingTime <= 0) {
                            tv_count_down.setText("");
                            tv_video_back_btn_desc.setText("" + context.getString(StringRes.str_click_to_call_back_immediately));
                            tv_video_back_desc.setText("" + context.getString(StringRes.str_waiting_for_you));
                            holder.message_chat_content_layout.setTag(ViewIds.tag_obj, 2);
                            tv_video_back_btn_desc.setTag(ViewIds.tag_obj, 2);
                            try {
                                if (videoBackTimeViewArray != null) {
                                    videoBackTimeViewArray.remove(position);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                tv_count_down.start();
                // While counting down, the row offers an immediate connection and carries tag 1,
                // so a click opens the service purchase.
                tv_video_back_btn_desc.setText("" + context.getString(StringRes.str_click_immediate_connection));
                tv_video_back_desc.setText("" + context.getString(StringRes.str_the_other_party_hasn_hung_up));
                holder.message_chat_content_layout.setTag(ViewIds.tag_obj, 1);
                tv_video_back_btn_desc.setTag(ViewIds.tag_obj, 1);
            } else {
                // The countdown is stopped here and in the outer else, so a reused row does not
                // keep ticking a countdown that belonged to an earlier message.
                tv_count_down.stop();
                tv_count_down.setText("");
                tv_video_back_btn_desc.setText("" + context.getString(StringRes.str_click_to_call_back_immediately));
                tv_video_back_desc.setText("" + context.getString(StringRes.str_waiting_for_you));
                holder.message_chat_content_layout.setTag(ViewIds.tag_obj, 2);
                tv_video_back_btn_desc.setTag(ViewIds.tag_obj, 2);
            }
        } else {
            tv_count_down.stop();
            tv_count_down.setText("");
            tv_video_back_btn_desc.setText("" + context.getString(StringRes.str_click_to_call_back_immediately));
            tv_video_back_desc.setText("" + context.getString(StringRes.str_waiting_for_you));
            holder.message_chat_content_layout.setTag(ViewIds.tag_obj, 2);
            tv_video_back_btn_desc.setTag(ViewIds.tag_obj, 2);

        }

        setMsgShowTime(position, message, holder);


        if (member != null) {
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
    }

    /**
     * 取消视频聊天消息数据
     */
    private void bindCancelVideoMsg(ViewHolder holder, Message message,
                                    UserBase member, int position, final int msgType) {
        TextView sendContent = holder.sendContent;
        if (message != null) {
            sendContent.setText(message.getContent());
            setMsgShowTime(position, message, holder);
        }
    }

    /**
     * 语音回拨消息数据
     */
    private void bindVoiceBackMsg(final ViewHolder holder, final Message message, final UserBase member, final int position, final int msgType) {
        TextView sendContent = holder.sendContent;
        ImageView imageView = holder.userImage;
        if (message != null) {
            sendContent.setText(message.getContent());
            setMsgShowTime(position, message, holder);
        }
        holder.message_chat_content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    context.videoChatLaunchApply(member, VIDEO_INVITE_STATE_RETURN, 7);
                }
            }
        });
        if (member != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(imageView, member);
        }
    }

    /**
     * 发出的语音回拨消息
     */
    private void bindToVoiceBackMsg(final ViewHolder holder, final Message message, final UserBase comMember, final UserBase member, final int position, final int msgType) {
        if (msgType == IMsgViewType.IMVT_TO_VOICE_BACK) {
            bindToVoiceBackData(holder, message, comMember, member, position);
            DisplayMetrics display = context.getResources()
                    .getDisplayMetrics();
            int paddingMaxWidth = (int) (display.widthPixels - BitmapLoader
                    .applyDimension(context, TypedValue.COMPLEX_UNIT_DIP,
                            117));
            holder.sendContent.setMaxWidth(paddingMaxWidth);
            int sendType = message.getSendType();
            // Send type 1 shows the progress bar and 3 shows the failure icon. Any other value is
            // drawn as sent.
            if (sendType == 1) {
                holder.sendFailureIcon.setVisibility(View.GONE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.VISIBLE);
            } else if (sendType == 3) {
                holder.sendFailureIcon.setVisibility(View.VISIBLE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                // The message object and its position are stored on the icon. The click handler
                // therefore reads the state current at click time rather than at bind time.
                holder.sendFailureIcon.setTag(message);
                holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);
                holder.sendFailureIcon
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                agent.core.SessionAgent.sendEvent(context, "chatSendFailureIconClick");
                                Object object = v.getTag();
                                if (object instanceof Message) {
                                    Message message = (Message) object;
                                    // A resend happens only while the message is still
                                    // SEND_FAILURE, so a second click during a resend does
                                    // nothing. The message is set to SEND_LAODING, written to the
                                    // database as send type 2, and its position is recorded for
                                    // setSendMsgType. Its text is then sent again through the
                                    // fragment.
                                    if (message.getSendType() == Message.SEND_FAILURE) {
                                        // 接口重发
                                        message.setSendType(Message.SEND_LAODING);
                                        notifyDataSetChanged();
                                        MessageDbManager
                                                .getInstance()
                                                .updateSendType(
                                                        message.getId(),
                                                        2);
                                        locSendMessageIndexs.add((Integer) v
                                                .getTag(ViewIds.tag_msg_position));
                                        final MessageContenFragment msgFragment = (MessageContenFragment) context
                                                .getSupportFragmentManager()
                                                .findFragmentById(ViewIds.fragment_container);
                                        if (msgFragment != null) {
                                            msgFragment.sendMsgToServer(message.getContent());
                                        }

                                    }
                                }
                            }
                        });
            } else {
                holder.sendSuccessIcon.setVisibility(View.VISIBLE);
                holder.sendFailureIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                paddingMaxWidth = (int) (display.widthPixels - BitmapLoader
                        .applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 100));
                holder.sendContent.setMaxWidth(paddingMaxWidth);
            }


        }
    }


    /**
     * 真实图片加文本
     */
    private void bindRealImageMsg(ViewHolder holder, Message message,
                                  UserBase member, final int position) {
        AppLog.log("Test", "真实图片加文本");
        TextView sendContent = holder.sendContent;
        ImageView userImage = holder.userImage;
        ImageView image = holder.image;
        ImageView imageMask = holder.imageMask;
        image.setVisibility(View.VISIBLE);
        if (!onStateChange && !AppUtils.isVipUser()) {
            sendContent.setText("" + context.getString(StringRes.str_she_sent_you_whisper_click_to_view));
            imageMask.setVisibility(View.VISIBLE);
            imageMask.setImageBitmap(lockBitmap);
            ViewCompat.setAlpha(image, 0.5f);
            holder.message_chat_content_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetConfigInfoResponse configInfoResponse = BCApplication.getInstance().getConfigInfo();
                    if (configInfoResponse != null) {
                        PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                        // Nothing opens when the application config or its PayUrlCfg is missing.
                        if (payUrlCfg != null)
                            context.showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "" + context.getString(StringRes.str_purchase_service));
                    }

                }
            });
        } else {
            String textContent = message.getContent();
            sendContent.setText(textContent);
            imageMask.setVisibility(View.GONE);
            imageMask.setImageBitmap(null);
            ViewCompat.setAlpha(image, 1.0f);

        }
        String thumbnailUrl = message.getImageUrl();
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            ImageLoader
                    .getInstance()
                    .displayImage(context, image, thumbnailUrl, 10);

        }
        setMsgShowTime(position, message, holder);

        if (member != null) {
            userImage.setVisibility(View.VISIBLE);
            userImage.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImage, member);
        }

    }

    /**
     * 私密图片
     */
    private void bindPrivateImageMsg(ViewHolder holder, Message message,
                                     UserBase member, final int position, final int msgType) {
        if (message == null) {
            return;
        }
        if (msgType != IMsgViewType.IMVT_COM_PRIVATE_IMAGE)
            return;
        AppLog.log("Test", "私密图片消息" + msgType);
        ImageView userImage = holder.userImage;
        ImageView image = holder.image;
        TextView tv_diamonds_tips = holder.tv_diamonds_tips;
        image.setVisibility(View.VISIBLE);
        image.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageContenFragment msgFragment = (MessageContenFragment) context
                        .getSupportFragmentManager()
                        .findFragmentById(ViewIds.fragment_container);
                if (msgFragment != null) {
                    msgFragment.delMsgById(message, true);
                }
                return true;
            }
        });
        //点击私密图片，弹出付费查看提示
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (message != null) {
                    setSayHelloPaymentIntercept(message);
                }

            }
        });
        String imageUrl = message.getThumbnailUrl();

        if (!InputUtils.isBlankText(imageUrl)) {
            ImageLoader.getInstance().displayBlurImage(context, image, imageUrl, 10);
        }
        tv_diamonds_tips.setText(message.getMessageDesc());
        setMsgShowTime(position, message, holder);
        if (member != null) {
            userImage.setVisibility(View.VISIBLE);
            userImage.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImage, member);
        }
    }

    private void bindSelfSendImageData(ViewHolder holder, Message message, UserBase member, final int position) {
        ImageView userImageView = holder.userImage;
        TextView successView = holder.sendSuccessIcon;
        ImageView failureView = holder.sendFailureIcon;
        ImageView sendIngView = holder.image;

        if (message != null) {
            //图片加载
            sendIngView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    MessageContenFragment msgFragment = (MessageContenFragment) context
                            .getSupportFragmentManager()
                            .findFragmentById(ViewIds.fragment_container);
                    if (msgFragment != null) {
                        msgFragment.delMsgById(message, false);
                    }
                    return true;
                }
            });
            successView.setVisibility(View.GONE);
            failureView.setVisibility(View.GONE);
            String imageUrl = message.getImageUrl();

            if (!InputUtils.isBlankText(imageUrl)) {
                if (imageUrl.startsWith("http")) {
                    ImageLoader
                            .getInstance()
                            .displayImage(context, sendIngView, imageUrl, 10);
                } else {
                    if (imageUrl.startsWith("file://")) {
                        imageUrl = imageUrl.replace("file://", "");
                    }

                    // The measured size is read at bind time, and before the view's first layout
                    // pass both values are 0.
                    Bitmap bitmap = BitmapLoader.decodeFile(imageUrl, sendIngView.getMeasuredWidth(), sendIngView.getMeasuredHeight());
                    bitmap = BitmapLoader.roundCorner(bitmap, 10);
                    sendIngView.setImageBitmap(bitmap);
                }
            }
            setMsgShowTime(position, message, holder);

        }

        if (member != null) {
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
    }


    /**
     * 图片、视频消息数据
     */
    private void bindImageMsg(final ViewHolder holder, final Message message,
                              UserBase member, final int position, final int msgType) {
        AppLog.log("Test", "图片加文本消息");
        ImageView userImageView = holder.userImage;
        final TextView sendContent = holder.sendContent;
        ImageView image = holder.image;
        ImageView imageMask = holder.imageMask;
        image.setVisibility(View.VISIBLE);
        final String videoUrl = message.getVideoUrl();
        final String imageUrl = message.getImageUrl();
        final String thumbnailUrl = message.getThumbnailUrl();
        image.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                MessageContenFragment msgFragment = (MessageContenFragment) context
                        .getSupportFragmentManager()
                        .findFragmentById(ViewIds.fragment_container);
                if (msgFragment != null) {
                    msgFragment.delMsgById(message, true);
                }
                return true;
            }
        });
        //点击播放视频或预览图片
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!InputUtils.isBlankText(videoUrl)) {
                    agent.core.SessionAgent.sendEvent(context, "clickVideoMsgPlay");
                    context.jumpPlayVedio(videoUrl, "");
                } else {
                    if (!InputUtils.isBlankText(imageUrl)) {
                        //图片预览
                        Intent intent = new Intent(context, ImagePreviewActivity.class);
                        intent.putExtra("extra_open_anim_in",
                                AnimRes.zoom_enter);
                        intent.putExtra("extra_close_anim_out",
                                AnimRes.zoom_exit);
                        intent.putExtra("imagePosition", 0);
                        intent.putExtra("userTweetDetailsActivity", true);
                        if (member != null) {
                            ArrayList<Image> listImage = new ArrayList<Image>();
                            AppLog.log("Test", "大图Url:" + imageUrl);
                            Image image = new Image();
                            image.setImageUrl(imageUrl);
                            image.setThumbnailUrl(thumbnailUrl);
                            listImage.add(image);
                            intent.putExtra("listImage", listImage);
                            intent.putExtra("memberId", member.getId());
                            intent.putExtra("isSayHello", member.isSayHello());
                        }
                        context.startActivity(intent);
                    }
                }


            }
        });
        // The rows here show the thumbnail: video rows get a play overlay and their tail text, and
        // image rows hide both.
        if (msgType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG || msgType == IMsgViewType.IMVT_COM_IMAGE_MSG || msgType == IMsgViewType.IMVT_COM_VIDEO_MSG) {
            if (msgType == IMsgViewType.IMVT_COM_VIDEO_MSG) {
                String msgTail = message.getMsgTail();
                if (!TextUtils.isEmpty(msgTail)) {
                    sendContent.setText(msgTail);
                    sendContent.setVisibility(View.VISIBLE);
                } else {
                    sendContent.setVisibility(View.GONE);
                }
                imageMask.setVisibility(View.VISIBLE);
                imageMask.setImageBitmap(playBitmap);
            } else {
                sendContent.setVisibility(View.GONE);
                imageMask.setVisibility(View.GONE);
                imageMask.setImageBitmap(null);
            }

            // The thumbnail, not the full image, is shown in the row. The full image URL only
            // reaches the preview screen.
            if (!InputUtils.isBlankText(thumbnailUrl)) {
                ImageLoader
                        .getInstance()
                        .displayImage(context, image, thumbnailUrl, 10);
            }
        }
        setMsgShowTime(position, message, holder);

        if (member != null) {
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
    }

    /**
     * 匹配卡片
     *
     * @param holder
     * @param message
     * @param member
     * @param position
     */
    private void bindMatchCardMsg(final ViewHolder holder, final Message message,
                                  UserBase member, final int position) {
        ImageView userImageView = holder.userImage;
        TextView sendContent = holder.sendContent;
        TextView userNameView = holder.userName;
        TextView msgTail = holder.msgTail;
        ImageView image = holder.image;
        if (member != null) {
            userNameView.setText(member.getNickName());
            Image userImage = member.getImage();
            String imageUrl = null;
            if (userImage != null) {
                imageUrl = userImage.getImageUrl();
                if (InputUtils.isBlankText(imageUrl)) {
                    imageUrl = userImage.getThumbnailUrl();
                }
                if (!InputUtils.isBlankText(imageUrl)) {
                    ImageLoader
                            .getInstance()
                            .displayImage(context, image, imageUrl);
                }
            }
        }
        String info = message.getContent();
        sendContent.setText(Html.fromHtml(info));

        String tail = message.getMsgTail();
        if (!InputUtils.isBlankText(tail)) {
            msgTail.setText(Html.fromHtml(tail));
            msgTail.setVisibility(View.VISIBLE);
        } else {
            msgTail.setVisibility(View.GONE);
        }
        setMsgShowTime(position, message, holder);

        if (member != null) {
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
    }

    /**
     * 红包消息
     */
    private void bindRedWrapMsg(ViewHolder holder, Message message, final UserBase member, final int position) {
        ImageView userImageView = holder.userImage;
        TextView msgTail = holder.msgTail;
        holder.message_chat_content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null && context != null) {
                    context.redWrapReceive(member.getId());
                }
            }
        });
        String tail = message.getMsgTail();
        if (!InputUtils.isBlankText(tail)) {
            msgTail.setText(Html.fromHtml(tail));
            msgTail.setVisibility(View.VISIBLE);
        } else {
            msgTail.setVisibility(View.GONE);
        }
        setMsgShowTime(position, message, holder);

        if (member != null) {
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
    }


    /**
     * 地图消息
     */
    private void bindMapMsg(final ViewHolder holder, final Message message,
                            UserBase member, final int position) {
        ImageView userImage = holder.userImage;
        TextView sendContent = holder.sendContent;
        final TextView descTextView = holder.redpacket_desc;
        descTextView.setVisibility(View.GONE);

        final TextView msgHint = holder.msgHint;
        final ImageView imageView = holder.image;
        final ImageView imageMask = holder.imageMask;
        imageView.setVisibility(View.VISIBLE);
        msgHint.setVisibility(context.isLookMapMsg == 1 ? View.GONE : View.VISIBLE);
        imageMask.setVisibility(View.GONE);
        // The location text is built from the current user's area, not the sender's: a fixed
        // prefix, then the province and city when each is non-empty. The view stays hidden unless
        // setMspMsgDefault shows it.
        if (toMember != null) {
            Area area = toMember.getArea();
            if (area != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("" + context.getString(StringRes.str_i_am_in));
                String provinceName = area.getProvinceName();
                if (!TextUtils.isEmpty(provinceName)) {
                    stringBuilder.append(provinceName);
                }
                String cityName = area.getCityName();
                if (!TextUtils.isEmpty(cityName)) {
                    stringBuilder.append(cityName);
                }

                descTextView.setText(stringBuilder.toString());
            }

        }

        //点击地图图片，判断是否可查看
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context.isLookMapMsg == 1) {
                    //已解锁，直接返回
                    return;
                }
                // Only a response with isVip 1 unlocks. Any other result leaves the flag and the
                // rows as they are.
                context.judgeServiceByType(1, 10,
                        true, new Response.Listener<ServiceConfigResponse>() {
                            @Override
                            public void onResponse(ServiceConfigResponse response) {
                                if (response.getIsVip() == 1) {
                                    context.isLookMapMsg = 1;
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        });

        //提示框
        msgHint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.judgeServiceByType(1, 10,
                        true, new Response.Listener<ServiceConfigResponse>() {
                            @Override
                            public void onResponse(ServiceConfigResponse response) {
                                if (response.getIsVip() == 1) {
                                    context.isLookMapMsg = 1;
                                    notifyDataSetChanged();
                                }
                            }
                        });


            }
        });

        final String url = message.getContent();
        // This tag is set on the UI thread before the download starts. The background callbacks
        // compare against it, so they only touch the view while it still belongs to this URL.
        imageView.setTag(ViewIds.tag_obj, url);
        if (!TextUtils.isEmpty(url) && context.isLookMapMsg == 1) {
            imageMask.setVisibility(View.GONE);
        }

        if (!InputUtils.isBlankText(url)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    //默认图需在主线程设置
                    Runnable showDefault = new Runnable() {
                        @Override
                        public void run() {
                            if (!url.equals(imageView.getTag(ViewIds.tag_obj))) {
                                return;
                            }
                            // On any failure, or when the stream is null, the default map display
                            // is used, unless the row has since been bound to another message.
                            setMspMsgDefault(imageView, descTextView, imageMask);
                        }
                    };
                    InputStream stream = null;
                    try {
                        stream = new URL(url).openStream();
                        if (stream != null) {
                            // A finishing activity skips decoding, so nothing is posted and the
                            // row keeps its earlier image.
                            if (context != null && !context.isFinishing()) {
                                final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!url.equals(imageView.getTag(ViewIds.tag_obj))) {
                                            return;
                                        }
                                        // The flag is read again on the UI thread, so an unlock
                                        // that happened during the download shows the sharp image.
                                        // Otherwise the bitmap is blurred with radius 10.
                                        if (context.isLookMapMsg == 1) {
                                            imageView.setImageBitmap(bitmap);
                                        } else {
                                            Bitmap bitmap2 = BitmapUtil.blur(context, bitmap, 10);
                                            imageView.setImageBitmap(bitmap2);
                                        }

                                    }
                                });
                            }

                        } else {
                            //默认图
                            context.runOnUiThread(showDefault);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.runOnUiThread(showDefault);
                    } finally {
                        // The stream is closed whether decoding succeeded or failed, and a close
                        // error is only logged.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }).start();

        } else {
            // A blank URL goes straight to the default display without starting a thread.
            setMspMsgDefault(imageView, descTextView, imageMask);
        }
        setMsgShowTime(position, message, holder);

        // The label is the nickname, two spaces and the shared-location text, with white applied
        // from the end of the nickname part. Example: a 4-character nickname gives a 6-character
        // prefix, so white starts at index 6.
        if (member != null) {
            String textContent = member.getNickName() + "  ";
            StringBuilder s = new StringBuilder(textContent);
            s.append("" + context.getString(StringRes.str_shared_her_location));
            String lastContent = s.toString();
            SpannableStringBuilder mygoalName = new SpannableStringBuilder(
                    lastContent);
            mygoalName.setSpan(
                    new ForegroundColorSpan(Color.WHITE), textContent.length(),
                    lastContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sendContent.setText(mygoalName);
            userImage.setVisibility(View.VISIBLE);
            userImage.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImage, member);
        }

    }

    /**
     * 地图消息默认显示
     *
     * @param imageView
     * @param msgHint
     * @param imageMask
     */
    private void setMspMsgDefault(ImageView imageView, TextView msgHint, ImageView imageMask) {
        imageMask.setVisibility(View.GONE);
        if (context.isLookMapMsg == 1) {
            imageView.setVisibility(View.GONE);
            msgHint.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            msgHint.setVisibility(View.GONE);
            imageView.setImageResource(DrawableIds.map_image_default);
        }
    }

    /**
     * 礼物
     */
    private void bindGiftMsg(ViewHolder holder, Message message, UserBase member, final int position, final int msgType) {
        if (msgType == IMsgViewType.IMVT_TO_GIFT_MSG) {
            bindGiftData(holder, message, toMember, position);
            DisplayMetrics display = context.getResources()
                    .getDisplayMetrics();
            int paddingMaxWidth = (int) (display.widthPixels - BitmapLoader
                    .applyDimension(context, TypedValue.COMPLEX_UNIT_DIP,
                            117));
            holder.sendContent.setMaxWidth(paddingMaxWidth);
            int sendType = message.getSendType();
            if (sendType == 1) {
                holder.sendFailureIcon.setVisibility(View.GONE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.VISIBLE);
            } else if (sendType == 3) {
                holder.sendFailureIcon.setVisibility(View.VISIBLE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                holder.sendFailureIcon.setTag(message);
                holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);
                holder.sendFailureIcon
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                agent.core.SessionAgent.sendEvent(context, "chatSendFailureIconClick");
                                Object object = v.getTag();
                                if (object instanceof Message) {
                                    Message message = (Message) object;
                                    if (message.getSendType() == Message.SEND_FAILURE) {

                                        // 接口重发
                                        message.setSendType(Message.SEND_LAODING);
                                        notifyDataSetChanged();
                                        MessageDbManager
                                                .getInstance()
                                                .updateSendType(
                                                        message.getId(),
                                                        2);
                                        locSendMessageIndexs.add((Integer) v
                                                .getTag(ViewIds.tag_msg_position));
                                        final MessageContenFragment msgFragment = (MessageContenFragment) context
                                                .getSupportFragmentManager()
                                                .findFragmentById(ViewIds.fragment_container);
                                        if (msgFragment != null) {
                                            msgFragment.sendMsgToServer(message.getContent());
                                        }


                                    }
                                }
                            }
                        });
            } else {
                holder.sendSuccessIcon.setVisibility(View.VISIBLE);
                holder.sendFailureIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                paddingMaxWidth = (int) (display.widthPixels - BitmapLoader
                        .applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 100));
                holder.sendContent.setMaxWidth(paddingMaxWidth);
            }
        }

    }

    /**
     * 礼物消息内容
     */
    private void bindGiftData(final ViewHolder holder, final Message message, UserBase member, final int position) {
        ImageView imageView = holder.userImage;
        TextView sendContent = holder.sendContent;
        ImageView giftImage = holder.giftImage;
        if (message != null) {
            if (message.getMsgType() == IMsgViewType.IMVT_COM_GIFT_TEXT) {
                sendContent.setText(Html.fromHtml(message.getDistance()));
            } else {
                //礼物返回，包含礼物描述
                TextView giftDes = holder.giftDes;
                sendContent.setText(message.getContent());
                String descontent = message.getDistance();
                giftDes.setText(Html.fromHtml(descontent));
            }

            String imagePath = message.getImageUrl();
            if ((!InputUtils.isBlankText(imagePath))
                    && (!imagePath.startsWith("http"))) {
                imagePath = BCApplication.getInstance().getServerUrl()
                        + imagePath;
            }

            if (!InputUtils.isBlankText(imagePath)) {
                ImageLoader.getInstance().displayImage(context, giftImage, imagePath);
            }
            setMsgShowTime(position, message, holder);

        }

        if (member != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(imageView, member);
        }
    }

    /**
     * 从 begin 开始给文本着色
     */
    private void setSpan(int color, int begin, String name, TextView textView) {
        if (context != null) {
            SpannableStringBuilder mygoalName = new SpannableStringBuilder(
                    name);
            mygoalName.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            color)), begin, name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (textView != null) {
                textView.setText(mygoalName);
            }
        } else {
            if (textView != null) {
                textView.setText(name);
            }
        }

    }

    /**
     * 名称后接白色、缩小的内容
     */
    private void setText(String name, String content, TextView textView) {
        String text = name + content;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), name.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.85f), name.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * 绑定语音消息
     */
    private void bindVoiceTypeData(int position, TextView sendTime,
                                   TextView sendContent, TextView voiceTime,
                                   final ImageView msgHint, RecyclingImageView userImageView,
                                   TextView userNameView, ImageView voiceIcon, ImageView rightVoiceIcon,
                                   Message message, UserBase member, final int msgType, ViewHolder holder) {
        userImageView.setVisibility(View.VISIBLE);
        userNameView.setVisibility(View.GONE);
        if (member != null) {
            // This event is reported on every bind that has a member, not only when the avatar is
            // clicked.
            agent.core.SessionAgent.sendEvent(context, "userImageClick");
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
        setMsgShowTime(position, message, holder);
        if (msgHint != null) {
            boolean isUnread = message.isAudioUnread();
            AppLog.log("Test", "语音消息初始化isUnread:" + isUnread);
            if (isUnread) {
                msgHint.setVisibility(View.VISIBLE);
            } else {
                msgHint.setVisibility(View.GONE);
            }
            sendContent.setTag(ViewIds.tag_is_unread, isUnread);
            sendContent.setTag(ViewIds.tag_unread_view, msgHint);
        }
        sendContent.setTag(ViewIds.tag_position, position);
        // Rebinding the playing position gives its icon a fresh animation drawable. A running
        // previous animation is stopped and its stored icon reset. An idle one is started again on
        // the stored icon. The fresh drawable then becomes the current animation.
        if (position == currentPlayVoicePosition) {
            AnimationDrawable animDrawable;
            if (msgHint == null) {
                animDrawable = (AnimationDrawable) context.getResources()
                        .getDrawable(
                                DrawableIds.message_play_right_voice_anim_list);
                rightVoiceIcon.setBackgroundDrawable(animDrawable);
            } else {
                animDrawable = (AnimationDrawable) context.getResources()
                        .getDrawable(
                                DrawableIds.message_play_voice_anim_list);
                voiceIcon.setBackgroundDrawable(animDrawable);
            }
            // 当前动画正在播放时停止动画
            if (currentAnimDrawable != null && currentAnimDrawable.isRunning()) {
                currentAnimDrawable.stop();
                if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                    if (currentPlayAnimView != null) {
                        currentPlayAnimView
                                .setBackgroundDrawable(defaultDrawable);

                    }
                } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                    if (currentRightPlayAnimView != null) {
                        currentRightPlayAnimView
                                .setBackgroundDrawable(defaultRightDrawable);
                    }
                }
            } else if (currentAnimDrawable != null) {
                if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                    if (currentPlayAnimView != null) {
                        startAnim(currentPlayAnimView, currentAnimDrawable);

                    }
                } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                    if (currentRightPlayAnimView != null) {
                        startAnim(currentRightPlayAnimView, currentAnimDrawable);

                    }
                }
            }
            currentAnimDrawable = animDrawable;

        } else {
            // Any other row resets the stored icon for its own side. This clears a playing
            // animation that a reused view may still show.
            if (msgHint == null) {
                if (currentRightPlayAnimView != null) {
                    currentRightPlayAnimView
                            .setBackgroundDrawable(defaultRightDrawable);

                }
            } else {
                if (currentPlayAnimView != null) {
                    currentPlayAnimView
                            .setBackgroundDrawable(defaultDrawable);

                }
            }
        }
        final String voiceUrl = message.getAudioUrl();
        sendContent.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                MessageContenFragment msgFragment = (MessageContenFragment) context
                        .getSupportFragmentManager()
                        .findFragmentById(ViewIds.fragment_container);
                if (msgFragment != null) {

                    msgFragment.delMsgById(message, true);
                }
                return true;
            }
        });

        // The click handler remembers the row kind for stopAudio. For outgoing voice it prefers a
        // local file that VoiceFileManager finds by the URL's file name, and falls back to the
        // URL.
        sendContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                agent.core.SessionAgent.sendEvent(context, "chatVoicesItemClick");
                mMsgType = msgType;
                String url = voiceUrl;
                if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                    String name = ApiInitializer.getFileName(voiceUrl);
                    String localPath = VoiceFileManager.getInstance()
                            .findVoiceFile(name);
                    if (AppLog.enabled)
                        AppLog.infoWithTag("testVoice", "自己发出去的语音文件路径：" + voiceUrl
                                + ", 文件名称：" + name + ", 本地语音文件路径：" + localPath);
                    if (!InputUtils.isBlankText(localPath)) {
                        url = localPath;
                    }
                }
                final int pos = position;
                // 如果是上次点击的语音
                if (pos == currentPlayVoicePosition) {

                    if (currentAnimDrawable != null
                            && currentAnimDrawable.isRunning()) {
                        currentAnimDrawable.stop();
                        if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                            if (currentPlayAnimView != null) {
                                currentPlayAnimView
                                        .setBackgroundDrawable(defaultDrawable);

                            }
                        } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                            if (currentRightPlayAnimView != null) {
                                currentRightPlayAnimView
                                        .setBackgroundDrawable(defaultRightDrawable);

                            }
                        }
                        context.stop();
                    } else if (currentAnimDrawable != null) {
                        if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                            if (currentPlayAnimView != null) {
                                currentPlayAnimView
                                        .setBackgroundDrawable(currentAnimDrawable);

                            }
                        } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                            if (currentRightPlayAnimView != null) {
                                currentRightPlayAnimView
                                        .setBackgroundDrawable(currentAnimDrawable);

                            }
                        }
                        if (!InputUtils.isBlankText(url)) {
                            if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                                if (currentPlayAnimView != null) {
                                    startAnim(currentPlayAnimView, currentAnimDrawable);

                                }
                            } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                                if (currentRightPlayAnimView != null) {
                                    startAnim(currentRightPlayAnimView, currentAnimDrawable);

                                }
                            }
                            context.play(url);
                        }
                    }
                    // 点击的语音不同于上次点击的语音
                } else {

                    // 如果上次有播放在播放，停止播放
                    if (currentAnimDrawable != null
                            && currentAnimDrawable.isRunning()) {
                        if (currentPlayAnimView != null) {
                            currentPlayAnimView
                                    .setBackgroundDrawable(defaultDrawable);
                            currentPlayAnimView = null;
                        }
                        if (currentRightPlayAnimView != null) {
                            currentRightPlayAnimView
                                    .setBackgroundDrawable(defaultRightDrawable);
                            currentRightPlayAnimView = null;
                        }
                        currentAnimDrawable.stop();
                        context.stop();
                    }
                    // 当前点击播放
                    if (!InputUtils.isBlankText(url)) {

                        AnimationDrawable animDrawable;
                        Object object = v
                                .getTag(ViewIds.tag_unread_view);
                        if (object == null) {
                            animDrawable = (AnimationDrawable) context
                                    .getResources()
                                    .getDrawable(
                                            DrawableIds.message_play_right_voice_anim_list);

                            currentRightPlayAnimView = rightVoiceIcon;
                            rightVoiceIcon.setBackgroundDrawable(animDrawable);
                        } else {
                            animDrawable = (AnimationDrawable) context
                                    .getResources()
                                    .getDrawable(
                                            DrawableIds.message_play_voice_anim_list);
                            voiceIcon.setBackgroundDrawable(animDrawable);
                            currentPlayAnimView = voiceIcon;
                        }
                        currentAnimDrawable = animDrawable;
                        // Inside this branch pos always differs from currentPlayVoicePosition, so
                        // the new animation is the one started.
                        if (pos != currentPlayVoicePosition) {
                            if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                                if (currentPlayAnimView != null) {
                                    startAnim(currentPlayAnimView, animDrawable);

                                }
                            } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                                if (currentRightPlayAnimView != null) {
                                    startAnim(currentRightPlayAnimView, animDrawable);

                                }
                            }
                        } else {
                            if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                                if (currentPlayAnimView != null) {
                                    currentPlayAnimView
                                            .setBackgroundDrawable(defaultDrawable);

                                }
                            } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                                if (currentRightPlayAnimView != null) {
                                    currentRightPlayAnimView
                                            .setBackgroundDrawable(defaultRightDrawable);

                                }
                            }
                        }
                        // The position read back from the view's tag equals pos. Both come from
                        // this row's bind.
                        currentPlayVoicePosition = (Integer) v
                                .getTag(ViewIds.tag_position);
                        context.play(url);

                        // Playing an unread incoming voice makes its marker INVISIBLE and clears
                        // the flag on the message and in the database. The marker keeps its space
                        // because it is INVISIBLE rather than GONE.
                        if (object instanceof ImageView) {
                            boolean isUnread = (Boolean) v
                                    .getTag(ViewIds.tag_is_unread);
                            if (isUnread) {
                                ((ImageView) object).setVisibility(View.INVISIBLE);
                                Message receiverMsg = getItem(currentPlayVoicePosition);
                                receiverMsg.setAudioUnread(false);
                                MessageDbManager.getInstance().updateAudioUnread(receiverMsg.getId(), false);


                            }

                        }

                    } else {
                        AppLog.error("语音url为空");

                    }
                }

            }
        });
        voiceTime.setText(message.getAudioTime() + "''");
    }

    /**
     * 恢复默认操作
     */
    @Override
    public void rebackDefaultStatus() {
        stopAudio();
    }

    /**
     * 停止播放
     */
    private void stopAudio() {
        if (null != context) {
            // 停止播放
            context.stop();
            if (currentAnimDrawable != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentAnimDrawable.stop();
                        if (mMsgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                            if (currentPlayAnimView != null) {
                                currentPlayAnimView
                                        .setBackgroundDrawable(defaultDrawable);

                            }
                        } else if (mMsgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                            if (currentRightPlayAnimView != null) {
                                currentRightPlayAnimView
                                        .setBackgroundDrawable(defaultRightDrawable);

                            }
                        }

                    }
                });
            }

        }


    }

    /**
     * 开始动画
     *
     * @param imageView
     * @param animDrawable
     */
    private void startAnim(final ImageView imageView,
                           final AnimationDrawable animDrawable) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                animDrawable.start();
            }
        });

    }

    /**
     * 绑定文本消息
     */
    private void bindTextTypeData(int position, TextView sendTime,
                                  TextView sendContent, RecyclingImageView userImageView,
                                  TextView userNameView, Message message, UserBase member,
                                  int msgType, ViewHolder holder) {
        userImageView.setVisibility(View.VISIBLE);
        userNameView.setVisibility(View.GONE);
        if (member != null) {
            userImageView.setVisibility(View.VISIBLE);
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
        }
        setMsgShowTime(position, message, holder);

        String textContent = message.getContent();
        if (!InputUtils.isBlankText(textContent)) {
            sendContent.setText(TextFilter.getInstance().filter(textContent));
            sendContent.setMovementMethod(LinkMovementMethod.getInstance());
            if (member != null && member.getId() != null
                    && "1".equals(member.getId())
                    && msgType != IMsgViewType.IMVT_TO_MSG) {
                // Line spacing is only ever set here and never reset, so a reused view keeps it
                // for the rows that follow.
                sendContent.setLineSpacing(0.5f, 1.5f);
            }
            try {
                CharSequence text = sendContent.getText();
                if (text instanceof Spannable) {
                    Spannable spannable = ((Spannable) text);
                    final URLSpan[] urls = spannable.getSpans(0,
                            text.length(), URLSpan.class);

                    for (URLSpan span : urls) {
                        final int sta = spannable.getSpanStart(span);
                        final int end = spannable.getSpanEnd(span);
                        spannable.removeSpan(span);

                        RedirectURLSpan redSpan = new RedirectURLSpan(context,
                                span.getURL());
                        spannable.setSpan(redSpan, sta, end, 0);
                        if (RedirectURLSpan.isRedirectUrl(redSpan.getURL())) {
                            spannable.setSpan(new BlueLinkSpan(), sta, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }

                    sendContent.setText(spannable);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            sendContent.setText("Hello");
        }
        sendContent.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                MessageContenFragment msgFragment = (MessageContenFragment) context
                        .getSupportFragmentManager()
                        .findFragmentById(ViewIds.fragment_container);
                if (msgFragment != null) {
                    msgFragment.delMsgById(message, true);
                }
                return true;
            }
        });
    }

    /**
     * 设置是否显示时间
     */
    private void setMsgShowTime(final int position, Message message, ViewHolder holder) {
        String createDate = message.getCreateDate();
        boolean isShow = false;
        if (position > 0) {
            Message preMessage = getItem(position - 1);
            String preTime = preMessage.getPreviousTime();
            if (InputUtils.isBlankText(preTime)) {
                preTime = preMessage.getCreateDate();
            }

            isShow = isShowDate(createDate, preTime);
            if (!isShow) {
                holder.sendTime.setVisibility(View.GONE);
                message.setPreviousTime(preTime);
            } else {
                holder.sendTime.setVisibility(View.VISIBLE);
                DateUtils.isToday(createDate);
                String format = "MM-dd HH:mm";
                holder.sendTime.setText(DateUtils.formatDate(createDate, format));
                message.setPreviousTime(createDate);

            }

        } else {
            holder.sendTime.setVisibility(View.VISIBLE);
            String format = "MM-dd HH:mm";
            DateUtils.isToday(createDate);
            holder.sendTime.setText(DateUtils.formatDate(createDate, format));
            message.setPreviousTime(createDate);

        }
    }


    /**
     * 设置是否显示时间
     *
     * @param createDate
     * @param previousTime
     * @return
     */

    private boolean isShowDate(String createDate, String previousTime) {
        boolean flag = false;
        long twoMinute = 2;
        long alog = DateUtils.minutesBetween(createDate, previousTime);
        if (alog > twoMinute) {
            flag = true;
        }
        return flag;
    }

    /**
     * The result is true when minutesBetween reports 2 or less between the formatted now and the
     * message time. bindVideoBackMsg then decides with exact seconds.
     */
    private boolean isShowVideoDown(String nowTime, String messageTime) {
        boolean flag = false;
        long alog = DateUtils.minutesBetween(nowTime, messageTime);
        if (alog <= 2) {
            flag = true;
        }
        return flag;
    }

    /**
     * Prefers the thumbnail and falls back to the full image URL, loading with corner value 10.
     * With no image, the view is made visible but keeps its previous bitmap.
     */
    private void setUserHeader(ImageView imageView,
                               UserBase member) {

        imageView.setVisibility(View.VISIBLE);
        if (member != null) {
            Image userImage = member.getImage();
            String imageUrl = null;

            if (userImage != null) {
                imageUrl = userImage.getThumbnailUrl();
                if (InputUtils.isBlankText(imageUrl)) {
                    imageUrl = userImage.getImageUrl();
                }

                if (!InputUtils.isBlankText(imageUrl)) {
                    ImageLoader
                            .getInstance()
                            .displayImage(context, imageView, imageUrl, 10);

                }

            }

        }

    }

    /**
     * A click only reports the userImageClick event with the stored context.
     */
    class ImageClick implements OnClickListener {

        private Context mContext;
        private int position;

        public ImageClick(Context context, int position) {
            mContext = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            agent.core.SessionAgent.sendEvent(mContext, "userImageClick");

        }

    }

    /**
     * 绑定推荐用户消息
     */
    private void bindTextTypeRecommendData(int position, TextView sendTime,
                                           TextView sendContent, RecyclingImageView userImageView,
                                           TextView userNameView, TextView age,
                                           TextView height, Message message, UserBase member,
                                           int msgType, ViewHolder holder) {

        if (member != null) {
            userImageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(userImageView, member);
            userNameView.setText(member.getNickName());
            setMsgShowTime(position, message, holder);
            String introduce = message.getMatchInfo();
            if (!TextUtils.isEmpty(introduce)) {
                sendContent.setText(Html.fromHtml(introduce));
            }


            if (member.getAge() != 0) {
                String str_age = context.getResources().getString(StringRes.str_msg_recommend_age, member.getAge() + "");
                age.setText(str_age);
            }
            if (!TextUtils.isEmpty(member.getHeight())) {
                if (Integer.valueOf(member.getHeight()) != 0) {
                    height.setVisibility(View.VISIBLE);
                    String str_height = context.getResources().getString(StringRes.str_msg_recommend_cm, member.getHeight());
                    height.setText(str_height);
                } else {
                    height.setVisibility(View.GONE);
                }
            } else {
                height.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置回复
     *
     * @param title
     * @param message
     */
    private void setReplyListMessage(TextView title, MyListView recyclerView, Message message, UserBase userBase, final int position) {
        final ArrayList<String> listReply = message.getListReply();
        if (listReply != null && listReply.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText(Html.fromHtml(message.getIntroduce()));
            // Each bind gives the row's list view an answers adapter built from that row's
            // replies.
            mAdapter = new RecomendAnswersAdapter(context);
            mAdapter.setData(listReply);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (listMessage != null && listMessage.size() > position && listReply.size() > pos) {
                        // 去掉点击后的
                        Message recommandMessage = listMessage.get(position);
                        recommandMessage.setListReply(null);
                        MessageContenFragment msgFragment = (MessageContenFragment) context
                                .getSupportFragmentManager()
                                .findFragmentById(ViewIds.fragment_container);
                        if (msgFragment != null) {
                            msgFragment.sendRecommendReplyMsg(message.getId(), listReply.get(pos));
                        }
                    }
                }
            });


        } else {
            title.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * 私密照片付费查看提示
     */
    private void setSayHelloPaymentIntercept(final Message message) {
        PayInterceptDialog dialog = PayInterceptDialog.newInstance();
        dialog.setContent(context.getString(StringRes.str_messgae_private_photoe) + message.getMessageDesc()
                        + context.getString(StringRes.str_messgae_private_photof),
                context.getString(StringRes.str_messgae_private_photoh),
                context.getString(StringRes.str_messgae_private_photog));
        dialog.setListener(new PayInterceptDialog.PayInterceptListener() {
            @Override
            public void onClickOk() {
                ApiClient.getInstance().payPhoto(
                        new PrivatePhotoRequest(message.getUid(), message.getId(), message.getMsgType()),
                        PrivatePhotoResponse.class, MessageChatAdapter.this);
            }

            @Override
            public void onClickCancal() {
            }
        });
        dialog.show(context.getSupportFragmentManager(), "memberInterceptDialog");
    }


    /**
     * 发出的语音回拨消息数据
     */
    private void bindToVoiceBackData(ViewHolder holder, Message message, UserBase comMember, UserBase member, int position) {
        ImageView imageView = holder.userImage;
        TextView textView = holder.sendContent;
        if (message != null) {
            textView.setText(message.getContent());
            setMsgShowTime(position, message, holder);
        }
        holder.message_chat_content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comMember != null) {
                    context.videoChatLaunchApply(comMember, VIDEO_INVITE_STATE_RETURN, 6);
                }

            }
        });
        if (member != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new UserIconClick(member));
            setUserHeader(imageView, member);
        }
    }

    /**
     * Clicks on the current user's own avatar and on ids "1" and "2" are ignored, as are all
     * clicks while no current user is available. toMember is reloaded if it was null. An unlocked
     * user, with isLock 0, posts an ActiveHolder event and opens the user's space with code 4. A
     * locked user only gets a toast.
     */
    class UserIconClick implements OnClickListener {

        private UserBase member;

        public UserIconClick(UserBase member) {
            this.member = member;
        }

        @Override
        public void onClick(View v) {
            if (null == toMember) {
                toMember = BCApplication.getInstance().getCurrentUser();
            }

            String memberId = member.getId();
            // memberId must be non-null here, because equals is called on it.
            if (toMember == null || memberId.equals(toMember.getId())
                    || "1".equals(memberId) || "2".equals(memberId))
                return;
            if (member.getIsLock() == 0) {
                //激活
                EventBus.getDefault().post(new ActiveHolder(true));
                context.jumpUserSpace(member, 4);
            } else {
                AppUtils.showShortToast("" + context.getString(StringRes.str_reply_reveal_real_identity));
            }
        }
    }

    /**
     * The listener is called from onSuccess with the result, the message id and the value 21,
     * after a paid private photo opens in the preview.
     */
    public void setOnPrivatePhotoListener(OnPrivatePhotoListener l) {
        this.listener = l;
    }

    private OnPrivatePhotoListener listener;

    public interface OnPrivatePhotoListener {
        void onClick(int isSucceed, String msgId, int type);
    }

    /**
     * Plays the shake_x animation and hides the view when it ends. The listener is attached right
     * after startAnimation, and the end callback still arrives because the animation runs over
     * later frames.
     */
    private void setAnim(final ImageView obj) {
        Animation shake = AnimationUtils.loadAnimation(
                BCApplication.getInstance(), AnimRes.shake_x);
        obj.startAnimation(shake);
        shake.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                obj.setVisibility(View.GONE);
            }

        });
    }

    /**
     * 清理消息倒计时控件缓存
     */
    private void clearTimeViewArrayCache() {
        if (timeViewArray != null) {
            int size = timeViewArray.size();
            for (int i = 0; i < size; i++) {
                ShowTiemTextView showTiemTextView = timeViewArray.valueAt(i);
                if (showTiemTextView != null) {
                    showTiemTextView.stop();
                }
            }
            timeViewArray.clear();
            timeViewArray = null;
        }
    }

    /**
     * Same steps as clearTimeViewArrayCache, applied to the video call-back countdowns.
     */
    private void clearVideoBackTimeViewArrayCache() {
        if (videoBackTimeViewArray != null) {
            int size = videoBackTimeViewArray.size();
            for (int i = 0; i < size; i++) {
                ShowTiemTextView showTiemTextView = videoBackTimeViewArray.valueAt(i);
                if (showTiemTextView != null) {
                    showTiemTextView.stop();
                }
            }
            videoBackTimeViewArray.clear();
            videoBackTimeViewArray = null;
        }
    }

    /**
     * These getters and setters give the host direct access to the countdown maps. A replaced map
     * is what clearData will stop later.
     */
    public SparseArray<ShowTiemTextView> getTimeViewArray() {
        return timeViewArray;
    }

    public void setTimeViewArray(SparseArray<ShowTiemTextView> timeViewArray) {
        this.timeViewArray = timeViewArray;
    }

    public SparseArray<ShowTiemTextView> getVideoBackTimeViewArray() {
        return videoBackTimeViewArray;
    }

    public void setVideoBackTimeViewArray(SparseArray<ShowTiemTextView> videoBackTimeViewArray) {
        this.videoBackTimeViewArray = videoBackTimeViewArray;
    }

    /**
     * A view type of -1 returns the given convertView untouched. A new view is inflated with a
     * null parent for the row kind and given a ViewHolder holding only that layout's views. A
     * reused view is taken as is, which relies on ListView handing back a view of the same type.
     * Each branch of the second chain then binds only holder fields that its own inflate branch
     * filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int msgType = getItemViewType(position);
        if (msgType == -1)
            return convertView;
        Message message = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            if (msgType == IMsgViewType.IMVT_COM_MSG) {
                convertView = mInflater.inflate(LayoutIds.message_chat_item_text_left,
                        null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.taHeadLock = (ImageView) convertView
                        .findViewById(ViewIds.setting_item_icon_lock);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
                holder.comMessageHintView = (TextView) convertView.findViewById(ViewIds.message_chat_hint);
                // Only left text rows look up the countdown view, which bindTextTypeDataNew needs
                // for expiring messages.
                holder.tv_count_down = (ShowTiemTextView) convertView
                        .findViewById(ViewIds.tv_count_down);
            } else if (msgType == IMsgViewType.IMVT_TO_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_text_right, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.sendFailureIcon = (ImageView) convertView
                        .findViewById(ViewIds.btn_message_send_failure);
                holder.sendSuccessIcon = (TextView) convertView
                        .findViewById(ViewIds.tv_message_send_success);
                holder.sendMsgProgress = (ProgressBar) convertView
                        .findViewById(ViewIds.send_message_progress);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
            } else if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
                convertView = mInflater
                        .inflate(LayoutIds.message_chat_item_voice_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_voice_content);
                holder.voiceTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_voice_time);
                holder.unreadMessages = (ImageView) convertView
                        .findViewById(ViewIds.unread_voice_messages);
                holder.iv_voice_icon = (ImageView) convertView.findViewById(ViewIds.iv_voice_icon);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
                holder.taHeadLock = (ImageView) convertView
                        .findViewById(ViewIds.setting_item_icon_lock);
                holder.comMessageHintView = (TextView) convertView.findViewById(ViewIds.message_chat_voice_hint);
            } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_voice_right, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_voice_content);
                // In the right voice layout the animated icon is message_chat_voice_icon. It is
                // passed to bindVoiceTypeData as the right-side icon.
                holder.iv_voice_icon = (ImageView) convertView.findViewById(ViewIds.message_chat_voice_icon);
                holder.sendFailureIcon = (ImageView) convertView
                        .findViewById(ViewIds.btn_message_send_failure);
                holder.voiceTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_voice_time);
                holder.sendSuccessIcon = (TextView) convertView
                        .findViewById(ViewIds.tv_message_send_success);
                holder.sendMsgProgress = (ProgressBar) convertView
                        .findViewById(ViewIds.send_message_progress);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
            } else if (msgType == IMsgViewType.IMVT_TO_HELP_QUESTION_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_help_q_right, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
            } else if (msgType == IMsgViewType.IMVT_TO_HELP_ANSWER_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_help_a_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
            } else if (msgType == IMsgViewType.IMVT_COM_QA_UNLOCK_MSG) {
                // QA unlock rows reuse the left text layout, but their holder skips the hint and
                // countdown views.
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_text_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.taHeadLock = (ImageView) convertView
                        .findViewById(ViewIds.setting_item_icon_lock);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
            } else if (msgType == IMsgViewType.IMVT_COM_RECOMMEND_USER_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_user_recommend_item, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name);
                holder.userAge = (TextView) convertView
                        .findViewById(ViewIds.user_age);
                holder.userHeight = (TextView) convertView
                        .findViewById(ViewIds.user_height);
                holder.questionTitle = (TextView) convertView
                        .findViewById(ViewIds.question_title);
                holder.recyclerView = (MyListView) convertView
                        .findViewById(ViewIds.recycler);

            } else if (msgType == IMsgViewType.IMVT_COM_IMAGE_MSG
                    || msgType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG) {
                // Image, clear image, real image and video rows all inflate
                // message_chat_item_image_text_left, but as separate view types, so they are
                // recycled in separate pools.
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_image_text_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);

                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.image);
                holder.imageMask = (ImageView) convertView
                        .findViewById(ViewIds.iv_mask);
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
            } else if (msgType == IMsgViewType.IMVT_COM_IMAGE_REAL) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_image_text_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.image);
                holder.imageMask = (ImageView) convertView
                        .findViewById(ViewIds.iv_mask);
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
            } else if (msgType == IMsgViewType.IMVT_COM_PRIVATE_IMAGE) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_image_private_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.image);
                holder.imageMask = (ImageView) convertView
                        .findViewById(ViewIds.iv_mask);
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
                holder.tv_diamonds_tips = (TextView) convertView.findViewById(ViewIds.messgae_chat_diamonds_tips);
            } else if (msgType == -2) {
                convertView = mInflater.inflate(LayoutIds.message_chat_item_video_cancel, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
            } else if (msgType == -3) {
                // The distance text is set only here, at inflate time. Marker rows get an empty
                // holder and no bind step below.
                convertView = mInflater.inflate(LayoutIds.message_content_distance_layout, null);
                TextView tv_distance = (TextView) convertView.findViewById(ViewIds.tv_distance);
                String distance = message.getDistance();
                tv_distance.setText(distance);
                holder = new ViewHolder();
            } else if (msgType == -4) {
                String timeContent = message.getContent();
                // Card description and time bubble rows are built by ChatTimeBubbleFactory instead
                // of being inflated, and their text is set only when they are created.
                convertView = ChatTimeBubbleFactory.createTimeBubble(context, timeContent);
                holder = new ViewHolder();
            } else if (msgType == -5) {
                String timeContent = message.getContent();
                convertView = ChatTimeBubbleFactory.createTimeBubble(context, timeContent);
                holder = new ViewHolder();
            } else if (msgType == IMsgViewType.IMVT_COM_GIFT_TEXT) {
                convertView = mInflater.inflate(LayoutIds.message_chat_item_gift_text_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.tv_msg_chat_content_gift);
                holder.giftImage = (ImageView) convertView.findViewById(ViewIds.iv_msg_chat_img_gift);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);

            } else if (msgType == IMsgViewType.IMVT_COM_VIDEO_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_image_text_left, null);
                holder = new ViewHolder();
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);

                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.image);
                holder.imageMask = (ImageView) convertView
                        .findViewById(ViewIds.iv_mask);
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
            } else if (msgType == IMsgViewType.IMVT_TO_VIDEO_BACK) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_video_back_left, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
                holder.tv_video_back_desc = (TextView) convertView.findViewById(ViewIds.tv_message_video_back_desc);
                holder.tv_video_back_btn_desc = (TextView) convertView.findViewById(ViewIds.tv_message_video_back_btn);
                holder.tv_count_down = (ShowTiemTextView) convertView
                        .findViewById(ViewIds.tv_message_video_back_time);
            } else if (msgType == IMsgViewType.IMVT_COM_VOICE_BACK) {
                convertView = mInflater.inflate(LayoutIds.message_chat_item_voice_back_left,
                        null);
                holder = new ViewHolder();
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
            } else if (msgType == IMsgViewType.IMVT_TO_VOICE_BACK) {
                convertView = mInflater.inflate(LayoutIds.message_chat_item_voice_back_right,
                        null);
                holder = new ViewHolder();
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendFailureIcon = (ImageView) convertView
                        .findViewById(ViewIds.btn_message_send_failure);
                holder.sendSuccessIcon = (TextView) convertView
                        .findViewById(ViewIds.tv_message_send_success);
                holder.sendMsgProgress = (ProgressBar) convertView
                        .findViewById(ViewIds.send_message_progress);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
            } else if (msgType == IMsgViewType.IMVT_TO_IMAGE_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_image_right, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendFailureIcon = (ImageView) convertView
                        .findViewById(ViewIds.btn_message_send_failure);
                holder.sendSuccessIcon = (TextView) convertView
                        .findViewById(ViewIds.tv_message_send_success);
                holder.sendMsgProgress = (ProgressBar) convertView
                        .findViewById(ViewIds.send_message_progress);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.message_image);
            } else if (msgType == IMsgViewType.IMVT_TO_GIFT_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_gift_right, null);
                holder = new ViewHolder();
                // The outgoing gift layout uses ids with a _gift suffix for its time, status,
                // avatar and name views.
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time_gift);
                holder.sendFailureIcon = (ImageView) convertView
                        .findViewById(ViewIds.btn_message_send_failure_gift);
                holder.sendSuccessIcon = (TextView) convertView
                        .findViewById(ViewIds.tv_message_send_success);
                holder.sendMsgProgress = (ProgressBar) convertView
                        .findViewById(ViewIds.send_message_progress_gift);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image_gift);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.message_member_name_gift);
                holder.giftImage = (ImageView) convertView.findViewById(ViewIds.iv_msg_chat_img_gift);
                holder.sendContent = (TextView) convertView.findViewById(ViewIds.tv_msg_chat_content_gift);
                holder.giftDes = (TextView) convertView
                        .findViewById(ViewIds.tv_msg_chat_des_gift);
            } else if (msgType == IMsgViewType.IMVT_COM_MAP_MSG) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_image_map, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.message_chat_content);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.image);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
                holder.msgHint = (TextView) convertView.findViewById(ViewIds.tv_look);
                holder.redpacket_desc = (TextView) convertView.findViewById(ViewIds.tv_desc);
                // In map rows the mask slot holds the map_icon view, which bindMapMsg and
                // setMspMsgDefault hide.
                holder.imageMask = (ImageView) convertView.findViewById(ViewIds.map_icon);

            } else if (msgType == IMsgViewType.IMVT_COM_MATCH_CARD) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_match_card, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.sendContent = (TextView) convertView
                        .findViewById(ViewIds.tv_msg_chat_match_card_desc);
                holder.userName = (TextView) convertView
                        .findViewById(ViewIds.tv_msg_chat_match_card_name);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.image = (ImageView) convertView
                        .findViewById(ViewIds.iv_msg_chat_match_card_img);
                holder.msgTail = (TextView) convertView
                        .findViewById(ViewIds.message_chat_tail);
            } else if (msgType == IMsgViewType.IMVT_COM_RED_WRAP) {
                convertView = mInflater.inflate(
                        LayoutIds.message_chat_item_red_wrap_msg, null);
                holder = new ViewHolder();
                holder.sendTime = (TextView) convertView
                        .findViewById(ViewIds.message_chat_send_time);
                holder.userImage = (RecyclingImageView) convertView
                        .findViewById(ViewIds.message_member_image);
                holder.message_chat_content_layout = convertView
                        .findViewById(ViewIds.message_chat_content_layout);
                holder.msgTail = (TextView) convertView.findViewById(ViewIds.message_chat_tail);
            }

            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // QA unlock rows hide the avatar lock, show the tail when it is not blank, and bind as
        // text with the incoming user.
        if (msgType == IMsgViewType.IMVT_COM_QA_UNLOCK_MSG) {
            ImageView taHeadLock = holder.taHeadLock;
            taHeadLock.setVisibility(View.GONE);
            String msgTail = message.getMsgTail();
            if (!InputUtils.isBlankText(msgTail)) {
                holder.msgTail.setText(msgTail);
                holder.msgTail.setVisibility(View.VISIBLE);
            } else {
                holder.msgTail.setVisibility(View.GONE);
            }
            bindTextTypeData(position, holder.sendTime, holder.sendContent,
                    holder.userImage, holder.userName, message, comMember,
                    msgType, holder);
        } else if (msgType == IMsgViewType.IMVT_COM_MSG) {
            // The say-hello hint uses INVISIBLE rather than GONE when off, so it keeps its space
            // in the row.
            ImageView taHeadLock = holder.taHeadLock;
            taHeadLock.setVisibility(View.GONE);
            //判断是否是打招呼消息
            if (holder.comMessageHintView != null) {
                if (message.getIsSayHelloMsg() == 1) {
                    holder.comMessageHintView.setVisibility(View.VISIBLE);
                } else {
                    holder.comMessageHintView.setVisibility(View.INVISIBLE);
                }
            }
            String msgTail = message.getMsgTail();
            if (!InputUtils.isBlankText(msgTail)) {
                holder.msgTail.setText(msgTail);
                holder.msgTail.setVisibility(View.VISIBLE);
            } else {
                holder.msgTail.setVisibility(View.GONE);
            }
            bindTextTypeDataNew(position, holder.sendTime, holder.sendContent,
                    holder.userImage, holder.userName, message, comMember,
                    holder.msgTail, holder.tv_count_down);
        } else if (msgType == IMsgViewType.IMVT_TO_MSG && message.getSendType() != Message.SEND_FAILURE_NOPAY) {
            bindTextTypeData(position, holder.sendTime,
                    holder.sendContent, holder.userImage,
                    holder.userName, message, toMember, msgType, holder);
            // Send type 1 shows progress and 3 shows the failure icon with the resend handler. Any
            // other value is drawn as sent.
            int sendType = message.getSendType();
            if (sendType == 1) {
                holder.sendFailureIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.VISIBLE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
            } else if (sendType == 3) {
                holder.sendFailureIcon.setVisibility(View.VISIBLE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                holder.sendFailureIcon.setTag(message);
                holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);
                holder.sendFailureIcon
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                agent.core.SessionAgent.sendEvent(context, "chatSendFailureIconClick");
                                Object object = v.getTag();
                                if (object instanceof Message) {
                                    Message message = (Message) object;
                                    if (message.getSendType() == Message.SEND_FAILURE) {
                                        // 接口重发
                                        message.setSendType(Message.SEND_LAODING);

                                        notifyDataSetChanged();
                                        MessageDbManager
                                                .getInstance()
                                                .updateSendType(
                                                        message.getId(),
                                                        2);
                                        locSendMessageIndexs.add((Integer) v
                                                .getTag(ViewIds.tag_msg_position));
                                        MessageContenFragment msgFragment = (MessageContenFragment) context
                                                .getSupportFragmentManager()
                                                .findFragmentById(ViewIds.fragment_container);
                                        if (msgFragment != null) {
                                            msgFragment.sendMsgToServer(message.getContent());
                                        }


                                    }
                                }
                            }
                        });
            } else {
                holder.sendSuccessIcon.setVisibility(View.VISIBLE);
                holder.sendFailureIcon.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
            }
        } else if (msgType == IMsgViewType.IMVT_COM_VOICE_MSG) {
            ImageView taHeadLock = holder.taHeadLock;
            taHeadLock.setVisibility(View.GONE);
            //判断是否是打招呼消息
            if (holder.comMessageHintView != null) {
                if (message.getIsSayHelloMsg() == 1) {
                    holder.comMessageHintView.setVisibility(View.VISIBLE);
                } else {
                    holder.comMessageHintView.setVisibility(View.INVISIBLE);
                }
            }
            String msgTail = message.getMsgTail();
            if (!InputUtils.isBlankText(msgTail)) {
                holder.msgTail.setText(msgTail);
                holder.msgTail.setVisibility(View.VISIBLE);
            } else {
                holder.msgTail.setVisibility(View.GONE);
            }
            holder.iv_voice_icon.setVisibility(View.VISIBLE);
            bindVoiceTypeData(position, holder.sendTime, holder.sendContent,
                    holder.voiceTime, holder.unreadMessages,
                    holder.userImage, holder.userName, holder.iv_voice_icon, null,
                    message, comMember, msgType, holder);


        } else if (msgType == IMsgViewType.IMVT_TO_VOICE_MSG) {
            holder.iv_voice_icon.setVisibility(View.VISIBLE);
            bindVoiceTypeData(position, holder.sendTime, holder.sendContent,
                    holder.voiceTime, null, holder.userImage,
                    holder.userName, null, holder.iv_voice_icon, message,
                    toMember, msgType, holder);
            int sendType = message.getSendType();
            // Outgoing voice hides its duration while sending or failed. Its resend sends the
            // audio file with its duration, and only when the audio URL is not blank.
            if (sendType == 1) {
                holder.voiceTime.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.VISIBLE);
                holder.sendFailureIcon.setVisibility(View.GONE);
            } else if (sendType == 3) {
                holder.voiceTime.setVisibility(View.GONE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                holder.sendFailureIcon.setVisibility(View.VISIBLE);
                holder.sendFailureIcon.setTag(message);
                holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);
                holder.sendFailureIcon
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                agent.core.SessionAgent.sendEvent(context, "chatSendFailureIconClick");
                                Object object = v.getTag();
                                if (object instanceof Message) {
                                    Message message = (Message) object;
                                    if (message.getSendType() == Message.SEND_FAILURE) {
                                        // 接口重发
                                        message.setSendType(Message.SEND_LAODING);
                                        notifyDataSetChanged();
                                        MessageDbManager
                                                .getInstance()
                                                .updateSendType(
                                                        message.getId(),
                                                        2);
                                        locSendMessageIndexs.add((Integer) v
                                                .getTag(ViewIds.tag_msg_position));

                                        MessageContenFragment msgFragment = (MessageContenFragment) context
                                                .getSupportFragmentManager()
                                                .findFragmentById(ViewIds.fragment_container);
                                        String voice = message.getAudioUrl();
                                        if (!InputUtils.isBlankText(voice)) {
                                            if (msgFragment != null) {
                                                msgFragment.sendMsgToServer(new File(voice), message.getAudioTime());
                                            }


                                        }
                                    }
                                }
                            }
                        });
            } else {
                holder.voiceTime.setVisibility(View.VISIBLE);
                holder.sendMsgProgress.setVisibility(View.GONE);
                holder.sendFailureIcon.setVisibility(View.GONE);
            }
        } else if (msgType == IMsgViewType.IMVT_TO_HELP_QUESTION_MSG) {
            // Help question rows have no avatar. Their text gets the same link span conversion as
            // the other text rows.
            setMsgShowTime(position, message, holder);
            TextView contentQuestion = holder.sendContent;
            String textContent = message.getContent();
            if (!InputUtils.isBlankText(textContent)) {
                contentQuestion.setText(TextFilter.getInstance().filter(textContent));
                contentQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                try {
                    CharSequence text = contentQuestion.getText();
                    if (text instanceof Spannable) {
                        Spannable spannable = ((Spannable) text);
                        final URLSpan[] urls = spannable.getSpans(0,
                                text.length(), URLSpan.class);

                        for (URLSpan span : urls) {
                            final int sta = spannable.getSpanStart(span);
                            final int end = spannable.getSpanEnd(span);
                            spannable.removeSpan(span);

                            RedirectURLSpan redSpan = new RedirectURLSpan(context,
                                    span.getURL());
                            spannable.setSpan(redSpan, sta, end, 0);
                            if (RedirectURLSpan.isRedirectUrl(redSpan.getURL())) {
                                spannable.setSpan(new BlueLinkSpan(), sta, end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }
                        contentQuestion.setText(spannable);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }



            }


        } else if (msgType == IMsgViewType.IMVT_TO_HELP_ANSWER_MSG) {
            String msgTail = message.getMsgTail();
            if (!InputUtils.isBlankText(msgTail)) {
                holder.msgTail.setText(msgTail);
                holder.msgTail.setVisibility(View.VISIBLE);
            } else {
                holder.msgTail.setVisibility(View.GONE);
            }
            bindTextTypeData(position, holder.sendTime, holder.sendContent,
                    holder.userImage, holder.userName, message, comMember,
                    msgType, holder);

        } else if (msgType == IMsgViewType.IMVT_COM_RECOMMEND_USER_MSG) {
            bindTextTypeRecommendData(position, holder.sendTime, holder.sendContent,
                    holder.userImage, holder.userName, holder.userAge, holder.userHeight,
                    message, comMember, msgType, holder);
            // The reply list is bound after the recommend data and uses the same position for its
            // click handling.
            setReplyListMessage(holder.questionTitle, holder.recyclerView, message, comMember, position);

        } else if (msgType == IMsgViewType.IMVT_COM_IMAGE_MSG
                || msgType == IMsgViewType.IMVT_COM_VIDEO_MSG) {
            bindImageMsg(holder, message, comMember, position, msgType);

        } else if (msgType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG) {
            bindImageMsg(holder, message, comMember, position, msgType);
        } else if (msgType == IMsgViewType.IMVT_COM_IMAGE_REAL) {
            bindRealImageMsg(holder, message, comMember, position);
        } else if (msgType == IMsgViewType.IMVT_COM_PRIVATE_IMAGE) {
            bindPrivateImageMsg(holder, message, comMember, position, msgType);
        } else if (msgType == IMsgViewType.IMVT_COM_GIFT_TEXT) {
            bindGiftData(holder, message, comMember, position);
        } else if (msgType == IMsgViewType.IMVT_TO_VIDEO_BACK) {
            bindVideoBackMsg(holder, message, comMember, position, msgType);
        } else if (msgType == IMsgViewType.IMVT_TO_GIFT_MSG) {
            bindGiftMsg(holder, message, comMember, position, msgType);
        } else if (msgType == -2) {
            bindCancelVideoMsg(holder, message, comMember, position, msgType);
        } else if (msgType == IMsgViewType.IMVT_TO_IMAGE_MSG) {
            bindSelfSendImageData(holder, message, toMember, position);
        } else if (msgType == IMsgViewType.IMVT_TO_VOICE_BACK) {
            bindToVoiceBackMsg(holder, message, comMember, toMember, position, msgType);
        } else if (msgType == IMsgViewType.IMVT_COM_VOICE_BACK) {
            bindVoiceBackMsg(holder, message, comMember, position, msgType);
        } else if (msgType == IMsgViewType.IMVT_COM_MAP_MSG) {
            bindMapMsg(holder, message, comMember, position);
        } else if (msgType == IMsgViewType.IMVT_COM_MATCH_CARD) {
            bindMatchCardMsg(holder, message, comMember, position);
        } else if (msgType == IMsgViewType.IMVT_COM_RED_WRAP) {
            bindRedWrapMsg(holder, message, comMember, position);

        }


        return convertView;
    }

    /**
     * New messages are appended, a distance marker is added if the list has none yet, and then the
     * whole list is re-sorted, so the marker's final place depends on MessageListUtil.sort.
     */
    public void setData(List<Message> list) {
        // The list is rebuilt only when the field is null. The new messages are added to whatever
        // the list already holds.
        if (listMessage == null) {
            listMessage = new ArrayList<Message>();
        }
        if (list != null && list.size() > 0) {
            listMessage.addAll(list);
            showDistance(listMessage);
        }
        MessageListUtil.sort(listMessage);

    }

    /**
     * 添加距离消息
     *
     * @param listMessage
     */
    private void showDistance(List<Message> listMessage) {
        for (int j = 0; j < listMessage.size(); j++) {
            Message existing = listMessage.get(j);
            if (existing != null && existing.getMsgType() == -3) {
                return;
            }
        }
        for (int i = 0; i < listMessage.size(); i++) {
            Message msg = listMessage.get(i);
            if (msg != null) {
                String distanceValue = msg.getDistance();
                if (!TextUtils.isEmpty(distanceValue) && msg.getMsgType() != IMsgViewType.IMVT_TO_GIFT_MSG && msg.getMsgType() != IMsgViewType.IMVT_COM_GIFT_TEXT) {
                    Message message = new Message();
                    message.setMsgType(-3);
                    message.setDistance(msg.getDistance());
                    listMessage.add(message);
                    break;
                }
            }
        }
    }


    /**
     * 加载更多
     *
     */
    public void loadMore(List<Message> list) {
        if (list == null)
            return;
        ArrayList<Message> messageList = new ArrayList<Message>();
        messageList.addAll(listMessage);
        listMessage.clear();
        listMessage.addAll(list);
        listMessage.addAll(messageList);
        for (int i = 0; i < locSendMessageIndexs.size(); i++) {
            locSendMessageIndexs.set(i, locSendMessageIndexs.get(i) + list.size());
        }
    }

    /**
     * The recorded positions are walked in order, and only the first one still at SEND_LAODING is
     * updated. Entries are never removed, so later calls skip positions that have already settled.
     * The database is written only for results 3 and 4, and 4 also removes the message from the
     * list.
     */
    public void setSendMsgType(int sendType) {
        if (locSendMessageIndexs != null && listMessage.size() > 0) {
            int size = locSendMessageIndexs.size();
            int pos;
            for (int i = 0; i < size; i++) {
                pos = locSendMessageIndexs.get(i);
                if (AppLog.enabled)
                    AppLog.info("本地添加的数据所在index " + pos);
                if (pos < listMessage.size()) {
                    Message msg = listMessage.get(pos);
                    // Only a message still at SEND_LAODING takes the result, so entries for
                    // messages that have already settled are passed over.
                    if (msg.getSendType() == Message.SEND_LAODING) {
                        msg.setSendType(sendType);
                        if (sendType == 3 || sendType == 4) {
                            MessageDbManager.getInstance().updateSendType(msg.getId(), sendType);
                        }
                        if (sendType == 4) {
                            // Removing the message moves every later message down by one position.
                            listMessage.remove(msg);
                        }
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * The message is skipped when the list already contains an equal one. Otherwise it is
     * appended, its index is recorded for setSendMsgType, and the list is redrawn.
     */
    public void sendMsg(Message msg) {
        if (!listMessage.contains(msg)) {
            listMessage.add(msg);
            locSendMessageIndexs.add(listMessage.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the first message with a matching id is removed. Removing through the list instead of
     * the iterator is followed immediately by a return, so iteration never continues. msgId must
     * be non-null.
     */
    public void removeMsgById(String msgId) {
        if (listMessage != null) {
            Iterator<Message> iterator = listMessage.iterator();
            while (iterator.hasNext()) {
                Message msg = iterator.next();
                if (msg != null && msgId.equals(msg.getId())) {
                    listMessage.remove(msg);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * The card description is appended at the end of the list as a -4 marker and drawn as a time
     * bubble.
     */
    public void addWriteCardDescMessage(String desc) {
        if (listMessage != null) {
            Message message = new Message();
            message.setMsgType(-4);
            message.setContent(desc);
            listMessage.add(message);
            notifyDataSetChanged();
        }


    }

    /**
     * The search runs from the end, so only the last -4 marker is removed.
     */
    public void removeWriteCardDescMessage() {
        if (listMessage != null) {
            final int size = listMessage.size();
            for (int i = size - 1; i >= 0; i--) {
                Message msg = listMessage.get(i);
                if (msg != null && msg.getMsgType() == -4) {
                    listMessage.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Stops only the running animation. The player and the icon drawables are left as they are.
     */
    public void onStopPlayAnim() {
        if (currentAnimDrawable != null && currentAnimDrawable.isRunning()) {
            currentAnimDrawable.stop();
        }
    }

    /**
     * Nothing is sent for a blank path or when there is no current user. A missing file is only
     * logged, so the request is built with a null stream. The result arrives in onSuccess or
     * onFailure under "/photo/uploadImg".
     */
    public void upload(String path, int type) {
        User user = BCApplication.getInstance().getCurrentUser();
        if (!InputUtils.isBlankText(path) && user != null) {
            String fileName = ApiInitializer.getUploadName(path);
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(new File(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ApiClient.getInstance().uploadImg(new UploadImgRequest(type, stream, fileName), UploadImgResponse.class, this);
        }
    }

    /**
     * Playback completion resets the animation and icon through stopAudio.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        stopAudio();
    }

    /**
     * After stopping, the activity's player is released, and false is returned to the caller.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        stopAudio();
        if (context != null) {
            context.release();
        }
        return false;
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }

    /**
     * An upload result that is not an UploadImgResponse shows the failure toast. For payPhoto,
     * isSucceed 1 posts a PrivatePhotoPaidEvent, and when an image URL is present it opens the
     * preview and notifies the listener. A value of 2 opens the diamond purchase dialog with "13",
     * and 0 shows a toast. Every call ends by cancelling the request and dismissing the loading
     * dialog, with errors only logged.
     */
    @Override
    public void onSuccess(String apiName, Object obj) {
        if ("/photo/uploadImg".equals(apiName)) {
            if (obj instanceof UploadImgResponse) {
                AppUtils.showShortToast("" + context.getString(StringRes.str_avatar_head_suc));
            } else {
                AppUtils.showShortToast("" + context.getString(StringRes.str_avatar_head_fail));
            }
        } else if ("/msg/payPhoto".equals(apiName) && obj instanceof PrivatePhotoResponse) {
            PrivatePhotoResponse response = (PrivatePhotoResponse) obj;
            if (response.getIsSucceed() == 1) {
                EventBus.getDefault().post(new PrivatePhotoPaidEvent());
                if (!InputUtils.isBlankText(response.getImageUrl())) {
                    //图片预览
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra("extra_open_anim_in", AnimRes.zoom_enter);
                    intent.putExtra("extra_close_anim_out", AnimRes.zoom_exit);
                    intent.putExtra("imagePosition", 0);
                    intent.putExtra("userTweetDetailsActivity", true);
                    ArrayList<Image> listImage = new ArrayList<Image>();
                    AppLog.log("Test", "大图Url:" + response.getImageUrl());
                    Image image = new Image();
                    image.setImageUrl(response.getImageUrl());
                    image.setThumbnailUrl(response.getImageUrl());
                    listImage.add(image);
                    intent.putExtra("listImage", listImage);
                    intent.putExtra("memberId", 0);
                    intent.putExtra("isSayHello", 0);
                    context.startActivity(intent);
                    if (listener != null) {
                        listener.onClick(response.getIsSucceed(), response.getMsgId(), 21);
                    }
                }
            } else if (response.getIsSucceed() == 2) {
                context.showPayDiamondDialog("13");
            } else if (response.getIsSucceed() == 0) {
                AppUtils.showShortToast(context.getString(StringRes.str_messgae_private_photod));
                AppLog.log("Test", "getIsSucceed异常: ");
            }
        }
        try {
            ApiClient.getInstance().cancelRequestFor(this, apiName);
            context.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-blank error message is shown as a toast. The request is then cancelled and the loading
     * dialog dismissed, as in onSuccess.
     */
    @Override
    public void onFailure(String apiName, Throwable throwable, int errorCode, String errorMsg) {
        if (!InputUtils.isBlankText(errorMsg)) {
            AppUtils.showShortToast(errorMsg);
        }
        try {
            ApiClient.getInstance().cancelRequestFor(this, apiName);
            context.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the upload and payPhoto requests show a loading dialog. The back-cancel listener is
     * attached to whatever dialog the activity holds, and it cancels the request for this adapter
     * and api name.
     */
    @Override
    public void onResponeStart(final String apiName) {
        try {
            if ("/photo/uploadImg".equals(apiName) || "/msg/payPhoto".equals(apiName)) {
                context.showLoadingDialog("");
            }
            LoadingDialog loadingDialog = context.getLoadingDialog();
            if (loadingDialog != null) {
                loadingDialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {
                    @Override
                    public void onBackCancel(DialogInterface dialog) {
                        ApiClient.getInstance().cancelRequestFor(MessageChatAdapter.this, apiName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(String apiName, long progress, long total) {
    }

    /**
     * One holder is created per inflated row. Only the fields that row kind's layout provides are
     * filled, and the rest stay null, so each bind method reads only the fields its own getView
     * branch set.
     */
    private class ViewHolder {
        private TextView sendTime;
        private TextView sendContent;
        private ImageView sendFailureIcon;
        private TextView sendSuccessIcon;
        private ProgressBar sendMsgProgress;
        private RecyclingImageView userImage;
        private ImageView image;
        private ImageView imageMask;
        private TextView userName;
        private TextView msgTail;
        private TextView voiceTime;
        private ImageView unreadMessages; // 未读语音标志
        private ImageView iv_voice_icon; // 语音图标背景
        private TextView userAge;
        private TextView userHeight;


        private ImageView myHead;
        private ImageView taHead;

        private TextView myQuetionText;
        private TextView taQuetionText;

        private TextView msgHint;
        //图标
        private ImageView bottleIcon;
        //地图位置描述
        private TextView redpacket_desc;

        //问题
        private TextView questionTitle;

        private RelativeLayout newThingItemLayout;
        private TextView qaQuestionName;
        //关联问题消息
        private MyListView recyclerView;
        private LinearLayout recycler;
        //添加头像锁
        private ImageView taHeadLock;
        //消息内容布局
        private View message_chat_content_layout;
        private TextView comMessageHintView;
        private ImageView giftImage; // 礼物
        private TextView giftDes; // 礼物描述
        private TextView tv_video_back_desc;//视频聊天返回标题
        private TextView tv_video_back_btn_desc;//视频聊天返回按钮描述
        private ShowTiemTextView tv_count_down;//倒计时
        private TextView tv_diamonds_tips;//私密照片提示
    }

}
