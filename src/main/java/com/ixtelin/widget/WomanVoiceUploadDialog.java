/*
 * A prompt bar inviting the user to record a voice, which starts out hidden. Both buttons hide it
 * with a slide-out animation, and the record button also sends an "onClickRecord" event. Nothing
 * here makes it visible again, and hide acts only while it is not GONE.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import agent.core.SessionAgent;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * 提示上传语音的view
 */
public class WomanVoiceUploadDialog extends RelativeLayout implements View.OnClickListener{

    private View contentView;
    private TextView cancelTextView;
    private TextView atOnceTextView;
    private Context context;

    /**
     * The context is stored before init because init inflates the layout with it.
     */
    public WomanVoiceUploadDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WomanVoiceUploadDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WomanVoiceUploadDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        // Hidden before inflation, so the bar takes no space until something sets it visible.
        setVisibility(View.GONE);
        contentView = View.inflate(context, LayoutIds.up_load_woman_voice_layout, null);
        TextView tips = (TextView) contentView.findViewById(ViewIds.woman_dialog_content);
        cancelTextView = (TextView) contentView.findViewById(ViewIds.cancel_txt_view);
        atOnceTextView = (TextView) contentView.findViewById(ViewIds.at_once_txt_view);
        cancelTextView.setOnClickListener(this);
        atOnceTextView.setOnClickListener(this);
        int pnlTxtColor = this.getResources().getColor(ColorRes.color_f25e3d);
        this.addView(contentView);
    }

    public void hide() {
        // Because the out animation runs only when the view is not GONE, a second hide does
        // nothing. Unlike UploadUserImage.hide, it never calls clearAnimation.
        if (getVisibility() != View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(context, AnimRes.out_from_up);
            View child = this;
            child.startAnimation(anim);
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(ViewIds.cancel_txt_view == v.getId()){
            hide();
        } else if (ViewIds.at_once_txt_view == v.getId()){
            // Both buttons end in hide; this one first reports the event to SessionAgent with the
            // application context.
            SessionAgent.sendEvent(BCApplication.getInstance(), "onClickRecord");
            hide();
        }
    }
}
