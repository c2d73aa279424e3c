/*
 * Shows a RecyclerView of fixed-size user cards, each with a video cover, avatar, profile details
 * and buttons for messaging, greeting and voice chat, and plays one card's video at a time through
 * a single shared ExoPlayer. The constructor builds one track selector and one cache-backed data
 * source factory, and every player and media source reuses them. videoStatrPlay creates the player
 * lazily, attaches it to the given item view and prepares a looping clip. videoStop and
 * videoRestartPlay pause and resume it. releasePlayer frees it, so the next videoStatrPlay builds
 * a new one.
 */
package com.ixtelin.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.UserVideo;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.ViewAnimationHelper;
import com.ixtelin.widget.RippleBackground;
import com.ixtelin.widget.VideoCache;

import agent.core.SessionAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.MyViewhorder> {

    /**
     * Callbacks for the host: onClickSay fires before the greeting request is sent, and
     * onClickItem fires on a card tap before the play or pause toggle.
     */
    public interface VideoPlayItemClickListener {
        public void onClickSay(UserBase user);
        public void onClickItem(UserBase user);
    }


    /**
     * Backing list with one card per entry; positions passed to binding and to videoStatrPlay
     * index into it.
     */
    private List<UserBase> userBases;
    private BCBaseActivity mActivity;
    /**
     * One player shared by every card; null until videoStatrPlay first runs and set back to null
     * by releasePlayer.
     */
    private SimpleExoPlayer player;

    /**
     * These three are built once in the constructor and reused for every player and media source;
     * reads go through the VideoCache cache and fall back to the upstream factory when data is not
     * cached.
     */
    private DefaultTrackSelector trackSelector;
    private DefaultDataSourceFactory upstreamFactory;
    private CacheDataSourceFactory cacheDataSourceFactory;
    /**
     * Holds the listener most recently attached in videoStatrPlay, so releasePlayer can detach it;
     * videoStatrPlay detaches the previous one before attaching a new one.
     */
    private Player.EventListener videoPlayListener;

    private VideoPlayItemClickListener listener;

    /**
     * Applied to each card's container in onCreateViewHolder, so every card gets the same fixed
     * size.
     */
    private int mWidth;
    private int mHeight;

    public VideoPlayListAdapter(BCBaseActivity activity,int mWidth,int mHeight){
        this.mActivity = activity;
        this.userBases = new ArrayList<>();
        this.mWidth = mWidth;
        this.mHeight = mHeight;


        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        trackSelector =
                new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        upstreamFactory = new DefaultDataSourceFactory(activity,
                Util.getUserAgent(activity, "spm"));
        cacheDataSourceFactory = new CacheDataSourceFactory(VideoCache.getCache(), upstreamFactory);

    }

    /**
     * Sends the greeting only when the member exists, the activity is set and the member is not
     * already greeted; otherwise it only shows the already-greeted message. The loading dialog
     * opens when the request starts and is dismissed on both success and failure.
     */
    private void sayHello(final UserBase member,final MyViewhorder holder) {
        if (member != null && mActivity != null && !member.isSayHello()) {
            String myuid = member.getId();
            ApiClient.getInstance().sayHello(new SayHelloRequest(myuid, 9),
                    SayHelloResponse.class, new HttpCallback() {

                        @Override
                        public void onResponeStart(String url) {
                            mActivity.showLoadingDialog("");
                        }

                        @Override
                        public void onSuccess(String url, Object result) {
                            mActivity.dismissLoadingDialog();
                            // Only the greeting path is handled; a success for any other URL just
                            // closes the dialog.
                            if ("/msg/sayHello".equals(url)) {
                                if (result == null || !(result instanceof SayHelloResponse)) {
                                    AppUtils.showShortToast(mActivity.getString(StringRes.str_sayhello_error));
                                } else {
                                    SayHelloResponse sayHelloRes = (SayHelloResponse) result;
                                    if (sayHelloRes == null) {
                                        AppUtils.showShortToast(mActivity.getString(StringRes.str_sayhello_error));
                                    } else {
                                        // isSucceed 1 marks the user as greeted and 0 clears the
                                        // flag; any other value leaves the flag unchanged, but the
                                        // button is still redrawn from it.
                                        if (sayHelloRes.getIsSucceed() == 1) {
                                            member.setSayHello(true);
                                            AppUtils.showShortToastResource(StringRes.str_sayhello_b);
                                            AnalyticsHelper.trackEvent(mActivity, "Client_Common_Hi", "Source", "show");
                                        } else if (sayHelloRes.getIsSucceed() == 0) {
                                            member.setSayHello(false);
                                            AppUtils.showShortToast(sayHelloRes.getMsg());
                                        }
                                        // Redraws the button on the holder captured when the click
                                        // happened and re-attaches its three click handlers.
                                        setBtnState(member,holder);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoading(String url, long total, long loaded) {

                        }

                        @Override
                        public void onFailure(String url, Throwable ex, int costTime, String errorMessage) {
                            mActivity.dismissLoadingDialog();
                            // On failure the greeted flag is cleared and every card is rebound
                            // through notifyDataSetChanged, not just this holder.
                            member.setSayHello(false);
                            notifyDataSetChanged();
                            if(!InputUtils.isBlankText(errorMessage)){
                                AppUtils.showShortToast(errorMessage);
                            }
                        }
                    });

        } else {
            AppUtils.showShortToast(mActivity.getString(StringRes.str_sayhello_b));
        }
    }


    /**
     * Sets the greeting icon and label from the user's isSayHello flag and binds the message,
     * greeting and voice chat clicks to this user. It runs on every bind and after each greeting
     * response, so the handlers always point at the most recently bound user.
     */
    private void setBtnState(final UserBase userBase,final MyViewhorder holder){
        if(userBase != null && holder!=null) {
            if (userBase.isSayHello()) {
                holder.iv_btn_sayhello.setBackgroundResource(DrawableIds.video_sayhelloed_icon);
                holder.tv_btn_sayhello.setText("Greeted");
            } else {
                holder.iv_btn_sayhello.setBackgroundResource(DrawableIds.video_sayhello_icon);
                holder.tv_btn_sayhello.setText("Greeting");
            }
        }
        holder.iv_btn_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendSimpleEvent(mActivity, "cardClickSendMsg");
                mActivity.jumpMessagePage(userBase);
                AnalyticsHelper.trackEvent(mActivity, "Client_Chating", "Souce", "show");
            }
        });

        holder.ll_btn_sayhello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickSay(userBase);
                }
                SessionAgent.sendSimpleEvent(mActivity, "cardClickSayHello");
                sayHello(userBase,holder);
            }
        });

        holder.ll_btn_voice_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendSimpleEvent(mActivity, "cardClickVoiceChat");
                mActivity.videoChatLaunchApply(userBase, 2, 15);
            }
        });

    }

    /**
     * The argument is the item view that holds the PlayerView. The listener is removed before stop
     * and release so it is not called again, the view is detached and hidden, and player is nulled
     * so a new one is built next time. Any exception, such as an item view without a PlayerView,
     * is caught and printed.
     */
    public void releasePlayer (View holder){
        try {
            PlayerView playerView = (PlayerView) holder.findViewById(ViewIds.exo_video_playview);
            if (player != null) {
                player.removeListener(videoPlayListener);
                player.stop();
                player.release();
                playerView.setPlayer(null);
                playerView.setVisibility(View.GONE);
                player = null;
                AppLog.traceWithTag("Test", "releasePlayer()");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Accepts either the play icon itself or an item view that contains it, shows the icon and
     * pauses. It does nothing when no player exists, and it keeps the media so videoRestartPlay
     * can resume.
     */
    public void videoStop(View view){
        if(player != null && view != null) {
            if(view instanceof ImageView){
                view.setVisibility(View.VISIBLE);
            }else{
                ImageView iv_play_icon = view.findViewById(ViewIds.iv_video_card_play);
                iv_play_icon.setVisibility(View.VISIBLE);
            }
            player.setPlayWhenReady(false);

        }

    }

    /**
     * Mirror of videoStop: hides the play icon and resumes the shared player without preparing the
     * media again.
     */
    public void videoRestartPlay(View view){
        if(player != null && view != null) {
            if(view instanceof ImageView){
                view.setVisibility(View.GONE);
            }else{
                ImageView iv_play_icon = view.findViewById(ViewIds.iv_video_card_play);
                iv_play_icon.setVisibility(View.GONE);
            }
            player.setPlayWhenReady(true);

        }

    }

    /**
     * Looks up the video URL for the position and returns early when none is found. An
     * out-of-range position throws inside the try and is swallowed; for example, position 5 with 3
     * users leaves the URL empty, so nothing plays.
     */
    public void videoStatrPlay (View holder,int position){
        if(holder == null){
            return;
        }
        String videoUrl = "";
        if(userBases != null && userBases.size() != 0){
            try {
                UserBase userBase = userBases.get(position);
                if(userBase != null){
                    UserVideo userVideo = userBase.getVideoView();
                    if(userVideo != null){
                        videoUrl = userVideo.getVideoUrl();
                    }
                }
            } catch (Exception e) {
            }
        }

        if(TextUtils.isEmpty(videoUrl)){
            return;
        }

        PlayerView playerView = (PlayerView) holder.findViewById(ViewIds.exo_video_playview);
        RelativeLayout loadingView = (RelativeLayout) holder.findViewById(ViewIds.loadingView);
        ImageView iv_play_icon = holder.findViewById(ViewIds.iv_video_card_play);

        // An existing player is reused, so only one exists at a time; starting another card moves
        // it to that card's PlayerView and replaces its media.
        if(player == null) {
            player = new SimpleExoPlayer.Builder(mActivity).setTrackSelector(trackSelector).build();
        }
        playerView.setPlayer(player);

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                cacheDataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        // Loops the single clip forever, so the state never settles on ENDED during normal
        // playback.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare(mediaSource);

        // The old listener closes over the previous card's loading and icon views, so it is
        // removed before the new one is attached to stop it updating that card.
        if (videoPlayListener != null) {
            player.removeListener(videoPlayListener);
        }
        videoPlayListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        AppLog.infoWithTag("Test","加载资源时出错");
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        AppLog.infoWithTag("Test","渲染时出错");
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        AppLog.infoWithTag("Test","意外的错误");
                        break;
                }
                AppLog.traceWithTag("Test","结束");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        AppLog.infoWithTag("Test","空闲");
                        break;
                    // Buffering shows the spinner and hides the play icon; READY hides the spinner
                    // and makes the PlayerView visible again, since releasePlayer leaves it GONE.
                    case Player.STATE_BUFFERING:
                        loadingView.setVisibility(View.VISIBLE);
                        iv_play_icon.setVisibility(View.GONE);
                        AppLog.infoWithTag("Test","缓冲中");
                        break;
                    case Player.STATE_READY:
                        AppLog.infoWithTag("Test","准备好，开始播放");
                        loadingView.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_ENDED:
                        AppLog.infoWithTag("Test","播放结束");
                        break;
                }

             }
        };
        player.addListener(videoPlayListener);

        // Starts playback as soon as the player is ready, with no user action needed.
        player.setPlayWhenReady(true);
    }
    public void setOnVideoPlayItemClickListener(VideoPlayItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Empties the list and rebinds immediately.
     */
    public void clearDatas (){
        if(userBases != null){
            userBases.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without notifying, so the caller must call a notify method for the new items to
     * show.
     */
    public void setDatas(List<UserBase> data){
        userBases.addAll(data);
    }

    @Override
    public int getItemCount() {
        return userBases.size();
    }





    @Override
    public void onBindViewHolder(MyViewhorder holder, final int position) {
        // Every field is set on each bind, so a recycled holder does not keep the previous user's
        // data; a null entry leaves the holder as it was.
        final  UserBase userBase = userBases.get(position);

        if(userBase != null) {

            UserVideo userVideo = userBase.getVideoView();
            if(userVideo != null){
                String img_url = userVideo.getVideoImgUrl();
                ImageLoader.getInstance().displayImage(mActivity, holder.iv_video_image, img_url);
            }

            Image image = userBase.getImage();
            if (image != null) {
                //查询正确的头像
                String url = image.getImageUrl();
                // Falls back to the thumbnail URL when the full image URL is blank; if both are
                // null, a null URL is passed on.
                if (InputUtils.isBlankText(url)) {
                    // Replaces the size parameters to request a smaller avatar; a URL without that
                    // exact substring is used unchanged.
                    url = image.getThumbnailUrl();
                }

                //用户头像链接
                String photoUrl = url == null ? null : url.replace("&w=500&h=500", "&w=260&h=260");

                ImageLoader.getInstance().displayImage(mActivity, holder.iv_head, photoUrl);
            } else {
                ImageLoader.getInstance().displayImage(mActivity, holder.iv_head, null);
            }


            holder.tv_name.setText(userBase.getNickName());
            if (userBase.getOnlineState() == 1) {
                holder.ll_green.setVisibility(View.VISIBLE);
            } else {
                holder.ll_green.setVisibility(View.GONE);
            }
            // Gender 0 gets the boy icon and credit background; any other value gets the girl set.
            if(userBase.getGender() == 0) {
                holder.iv_sex.setBackgroundResource(DrawableIds.yh_boy_icon);
                holder.rv_item_sex.setBackgroundResource(DrawableIds.card_item_credit_bg);
            }else{
                holder.iv_sex.setBackgroundResource(DrawableIds.yh_girl_icon);
                holder.rv_item_sex.setBackgroundResource(DrawableIds.yuan_card_age_bg);
            }
            // Appending "" makes the age text; passing the int straight to setText would treat it
            // as a string resource id.
            holder.tv_age.setText(userBase.getAge() + "");
            String monologue = userBase.getMonologue();
            if (InputUtils.isBlankText(monologue)) {
                holder.tv_content.setVisibility(View.GONE);
            } else {
                holder.tv_content.setText(monologue);
                holder.tv_content.setVisibility(View.VISIBLE);
            }


            holder.iv_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mActivity.jumpUserSpace(userBase, 2);
                }
            });
            // A tap notifies the listener, then toggles the shared player between playing and
            // paused using this card's play icon; nothing happens when no player exists.
            holder.rv_video_play_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickItem(userBase);
                    }
                    AppLog.infoWithTag("Test","rv_video_play_item--OnClickListener");
                    if(player != null) {
                        if (player.getPlayWhenReady()) {
                            AppLog.infoWithTag("Test","rv_video_play_item--videoStop");
                            videoStop(holder.iv_play_icon);
                        } else {
                            AppLog.infoWithTag("Test","rv_video_play_item--videoRestartPlay");
                            videoRestartPlay(holder.iv_play_icon);
                        }
                    }
                }
            });

            // The pulse and ripple effects are started again on every bind.
            ViewAnimationHelper.getInstance().startPulse(holder.iv_btn_voice_chat);
            ViewAnimationHelper.getInstance().setRippleState(holder.rb_video_ripplr, 1);
            setBtnState(userBase,holder);
            // Exposes the bound user to code that holds the holder.
            holder.userBase = userBase;

        }

    }

    @Override
    public MyViewhorder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflates with no parent, then sizes the card container to the constructor's width and
        // height.
        View convertView = View.inflate(mActivity, LayoutIds.video_play_item_layout, null);
        MyViewhorder holder = new MyViewhorder(convertView);
        holder.rv_video_play_item = (RelativeLayout) convertView.findViewById(ViewIds.rv_video_play_item);
        holder.loadingView = (RelativeLayout) convertView.findViewById(ViewIds.loadingView);
        holder.playerView = (PlayerView) convertView.findViewById(ViewIds.exo_video_playview);
        holder.iv_head = (ImageView) convertView.findViewById(ViewIds.iv_video_card_head);
        holder.iv_video_image = (ImageView) convertView.findViewById(ViewIds.iv_video_card_img);
        holder.iv_play_icon = (ImageView) convertView.findViewById(ViewIds.iv_video_card_play);
        holder.tv_name = (TextView) convertView.findViewById(ViewIds.tv_video_card_name);
        holder.ll_green = (LinearLayout) convertView.findViewById(ViewIds.ll_video_card_green);
        holder.rv_item_sex = (LinearLayout) convertView.findViewById(ViewIds.rv_video_card_item_sex);
        holder.iv_sex = (ImageView) convertView.findViewById(ViewIds.iv_video_card_sex);
        holder.tv_age = (TextView) convertView.findViewById(ViewIds.tv_video_card_age);
        holder.tv_content = (TextView) convertView.findViewById(ViewIds.tv_video_card_content);
        holder.iv_btn_send_msg = (LinearLayout) convertView.findViewById(ViewIds.btn_video_card_sendmsg);
        holder.iv_btn_sayhello = (ImageView) convertView.findViewById(ViewIds.iv_video_card_sayhello);
        holder.tv_btn_sayhello = (TextView) convertView.findViewById(ViewIds.tv_video_card_sayhello);
        holder.ll_btn_sayhello = (LinearLayout) convertView.findViewById(ViewIds.btn_video_card_sayhello);
        holder.iv_btn_voice_chat = (ImageView) convertView.findViewById(ViewIds.iv_video_card_voice_icon);
        holder.ll_btn_voice_chat = (RelativeLayout) convertView.findViewById(ViewIds.btn_video_card_voice_chat);
        holder.rb_video_ripplr = (RippleBackground) convertView.findViewById(ViewIds.rb_video_ripplr);

        ViewGroup.LayoutParams params = holder.rv_video_play_item.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        holder.rv_video_play_item.setLayoutParams(params);
        return holder;
    }


    /**
     * Caches child views looked up once in onCreateViewHolder so later binds avoid findViewById.
     */
    public class MyViewhorder extends RecyclerView.ViewHolder{
        public MyViewhorder(@NonNull View itemView) {
            super(itemView);
        }

        RelativeLayout rv_video_play_item;
        RelativeLayout loadingView;
        PlayerView playerView;

        ImageView iv_head;
        ImageView iv_video_image;
        ImageView iv_play_icon;

        TextView tv_name;
        LinearLayout ll_green;
        LinearLayout rv_item_sex;
        ImageView iv_sex;
        TextView tv_age;
        TextView tv_content;

        LinearLayout iv_btn_send_msg;

        ImageView iv_btn_sayhello;
        TextView tv_btn_sayhello;
        LinearLayout ll_btn_sayhello;

        ImageView iv_btn_voice_chat;
        RelativeLayout ll_btn_voice_chat;

        RippleBackground rb_video_ripplr;

        public UserBase userBase;
    }
}
