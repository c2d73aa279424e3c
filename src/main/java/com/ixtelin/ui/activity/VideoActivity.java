/*
 * Plays a video full screen, taking its URL and a source marker from the launching intent.
 * onCreate shows a loading dialog and starts a DownloadRequest for the URL; the returned string,
 * or the original URL on error, is then handed to the video view by playVideo. A strip below the
 * player scrolls the comments held by the application, and tapping it closes the screen with an
 * OpenPlayDetailsEvent only for one source value. The destroyed flag, set in onDestroy, stops late
 * request callbacks from touching the finished activity, and the playback position is saved in
 * onPause and restored in onRestart.
 */
package com.ixtelin.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.util.DownloadRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.base.BaseApplication;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.OpenPlayDetailsEvent;
import com.ixtelin.model.OnlinePlayComment;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.RollVideoPlayView;
import com.ixtelin.widget.UniversalMediaController;
import com.ixtelin.widget.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BCBaseActivity {
    /**
     * Last playback position in milliseconds; 0 means nothing to restore.
     */
    private int currentPosition;
    private UniversalVideoView videoview_appointment;
    /**
     * fromSrc decides whether tapping the comment strip opens play details.
     */
    private String videoUrl,fromSrc;
    private RollVideoPlayView rollVideoPlayView;
    private LinearLayout ll_video_play_roll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.video_activity_layout);
        String url = getIntent().getStringExtra("videoUrl");
        fromSrc=getIntent().getStringExtra("fromSrc");
        // A blank extra leaves videoUrl null, and playVideo then shows the playback error.
        if (!TextUtils.isEmpty(url))
            videoUrl = url;
        initView();
        createVideoRequest();
    }

    /**
     * The request is kept in videoRequest so onDestroy can cancel it; both callbacks clear it when
     * done.
     */
    private void createVideoRequest() {
        showLoadingDialog("");
        videoRequest = new DownloadRequest(BaseApplication.getInstance().getHelper(), videoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Callbacks arriving after onDestroy are ignored, so a closed activity never
                // starts playback.
                if (destroyed) {
                    return;
                }
                // The returned string replaces the URL that playVideo plays.
                videoUrl = s;
                playVideo();
                videoRequest = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (destroyed) {
                    return;
                }
                // On error the original URL is played as is.
                playVideo();
                videoRequest = null;
            }
        });
    }

    private DownloadRequest videoRequest;

    /**
     * Set in onDestroy and checked by both request callbacks.
     */
    private boolean destroyed;

    private void initView() {
        videoview_appointment = (UniversalVideoView) findViewById(ViewIds.id_videoview_appointment);
        UniversalMediaController mediaController = (UniversalMediaController) findViewById(ViewIds.id_media_controller);
        mediaController.setVideoBackClick(new UniversalMediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mediaController.setTopBackShow(true);
        videoview_appointment.setMediaController(mediaController);
        ll_video_play_roll = (LinearLayout) findViewById(ViewIds.ll_video_play_roll);
        ll_video_play_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.infoWithTag("Test","ll_video_play_roll--onClick");
                // Only fromSrc "1" reacts to a tap on the comment strip, posting
                // OpenPlayDetailsEvent and closing.
                if("1".equals(fromSrc)){
                    EventBus.getDefault().post(new OpenPlayDetailsEvent());
                    finish();
                }
            }
        });

    }


    /**
     * A blank URL closes the loading dialog and shows an error without finishing; otherwise the
     * loading dialog stays until the player reports prepared or an error.
     */
    private void playVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            dismissLoadingDialog();
            AppUtils.showShortToast(getString(StringRes.str_playback_error)+"");
            return;
        }

        // onDestroy clears the view field, so it is looked up again here before use.
        if (videoview_appointment == null) {
            AppLog.infoWithTag("Test","videoview_appointment == null");
            initView();
        }
        videoview_appointment.requestFocus();
        videoview_appointment.setVideoPath(videoUrl);
        videoview_appointment.start();
        videoview_appointment.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                dismissLoadingDialog();
            }
        });

        videoview_appointment.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }
        });
        // Returning true marks the error as handled; the screen then shows a toast and finishes.
        videoview_appointment.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                dismissLoadingDialog();
                AppUtils.showShortToast(getString(StringRes.str_playback_error)+"");
                finish();
                return true;
            }
        });
        // The comment strip starts together with playback.
        startRollView();
    }

    private void startRollView() {
        List<OnlinePlayComment> onlinePlayComments = BCApplication.getInstance().getOnlinePlayComments();
        // The strip is hidden when the application holds no comments.
        if(onlinePlayComments==null||onlinePlayComments.size()==0){
            ll_video_play_roll.setVisibility(View.GONE);
            return;
        }
        List<String>rolls=new ArrayList<>();
        for (OnlinePlayComment onlinePlayComment:onlinePlayComments){
            UserBase userView = onlinePlayComment.getUserView();
            // Comments without a user are skipped; each kept entry is HTML with the nickname in a
            // colored font tag followed by the comment.
            if(userView!=null)
                rolls.add("<font color='#FF3C00'>"+userView.getNickName()+"</font>："+onlinePlayComment.getComment());
        }

        if(rolls.size()==0){
            ll_video_play_roll.setVisibility(View.GONE);
            return;
        }

        // Each addAll doubles the list, so two entries become four and then eight, giving the
        // scroller repeated items.
        rolls.addAll(rolls);
        rolls.addAll(rolls);
        ll_video_play_roll.setVisibility(View.VISIBLE);
        // The same RollVideoPlayView is reused on later calls; an exception while adding it is
        // only printed, and setItems still runs.
        try {
            if(rollVideoPlayView!=null){
                ll_video_play_roll.addView(rollVideoPlayView);
            }else {
                rollVideoPlayView=new RollVideoPlayView(this);
                ll_video_play_roll.addView(rollVideoPlayView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        rollVideoPlayView.setItems(rolls);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set first, then the pending download is cancelled and the view reference
        // dropped.
        destroyed = true;
        if (videoRequest != null) {
            videoRequest.cancel();
            videoRequest = null;
        }
        if (null != videoview_appointment) {
            videoview_appointment = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoview_appointment != null) {
            // Saves the position so onRestart can seek back to it.
            currentPosition = videoview_appointment.getCurrentPosition();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes from the saved position only when it is non-zero and the view is still held.
        if (videoview_appointment != null && currentPosition != 0) {
            videoview_appointment.seekTo(currentPosition);
            videoview_appointment.start();
        }
    }
}
