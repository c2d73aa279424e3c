/*
 * Shows a horizontal row of online users' avatars, a wobbling call icon and a ripple background.
 * The constructors inflate nothing, so the layout stays empty until setUserList receives a
 * non-empty list. Each such call clears the children and runs initView, which inflates the layout
 * and starts the animations. It then binds the reused adapter to the grid and sizes the grid to
 * one 65dp column per user. When an avatar is tapped, its UserBase is read from the ViewHolder tag
 * of that row and passed to the VoiceClickListener, if one has been set.
 */
package com.ixtelin.widget.viewflow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.VoiceOnlineAdapter;
import com.ixtelin.util.AppUtils;
import com.ixtelin.widget.ReleaseThemeImageGridView;
import com.ixtelin.widget.RippleBackground;

import java.util.List;

/**
 * 声音弹窗 在线声音
 */
public class VoiceOnLineLayout extends LinearLayout {
    public VoiceOnLineLayout(Context context) {
        super(context);
    }

    ImageView shakeImage;
    private ReleaseThemeImageGridView gridView; // 头像
    private VoiceOnlineAdapter adapter;
    RippleBackground rippleBackground;
    /**
     * Holds the running wobble animator so that a later initView or setUserList call can cancel it
     * before another one starts.
     */
    private ObjectAnimator wobbleAnim;

    /**
     * 设置在线声音item点击监听
     */
    public void setVoiceItemClickListener(VoiceClickListener listener) {
        this.itemClickListener = listener;
    }

    private VoiceClickListener itemClickListener;

    public VoiceOnLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The views are looked up and the animations started before the inflated root is added, and
     * gridView is assigned only afterwards, so callers must run this before they touch gridView.
     */
    private void initView(Context ctx) {
        View rootView = View.inflate(ctx, LayoutIds.voice_on_line_layout, null);
        shakeImage = (ImageView)rootView.findViewById(ViewIds.iv_voice_on_line_call_shake);
        rippleBackground = (RippleBackground)rootView.findViewById(ViewIds.rb_voice_on_line_ripplr);

        // 晃动动画
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (wobbleAnim != null) {
                    wobbleAnim.cancel();
                }
                // A repeat count of -1 is ValueAnimator.INFINITE, so the wobble loops until it is
                // cancelled.
                ObjectAnimator outAnim = AppUtils.playWobbleAnimation(shakeImage);
                outAnim.setRepeatCount(-1);
                outAnim.start();
                wobbleAnim = outAnim;
            }
        }, 1000);

        // 背景动画
        if(rippleBackground!=null){
            // The ripple starts at once, while the wobble waits one second on the main-thread
            // Handler.
            rippleBackground.startRippleAnimation();
        }
        addView(rootView);

        // 用户头像
        gridView = (ReleaseThemeImageGridView) rootView.findViewById(ViewIds.fg_voice_on_line);
    }

    /**
     *
     * 设置用户列表
     *
     */
    public void setUserList(final BCBaseActivity ctx, List<UserBase> orderModelList) {
        // A null or empty list returns early and leaves the visibility, the children and the
        // animations as they were.
        if (orderModelList == null || orderModelList.size() == 0) {
            return;
        }
        setVisibility(View.VISIBLE);
        setOrientation(HORIZONTAL);
        // Every non-empty call removes the children and inflates the layout again, which also
        // restarts the ripple animation and schedules a new wobble animation. The old wobble and
        // ripple are stopped first.
        if (wobbleAnim != null) {
            wobbleAnim.cancel();
        }
        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
        }
        removeAllViews();
        initView(ctx);

        // The adapter is created once and kept. Later calls replace its data through clearData and
        // setData.
        if (adapter == null) {
            adapter = new VoiceOnlineAdapter(ctx);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBase userbase = null;
                // Any failure in reading the tag, such as a missing tag or a tag of another type,
                // is swallowed and leaves userbase null, so the click is ignored.
                try {
                    userbase = ((VoiceOnlineAdapter.ViewHolder) view.getTag()).userBase;
                } catch (Exception ignore) {

                }
                if (userbase ==null ) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onVoiceClick(userbase);
                }
            }
        });

        if (orderModelList == null || orderModelList.size() == 0) {
            gridView.setVisibility(View.GONE);
            return;
        }
        adapter.clearData();
        adapter.setData(orderModelList);
        adapter.notifyDataSetChanged();

        //调整与头像的规格
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The width grows with the user count. For example, 3 users give 3 × 65dp = 195dp, which
        // is 390px at a density of 2.
        params.width = AppUtils.dipToPx(ctx, 65.0F) * orderModelList.size();
        gridView.setLayoutParams(params);
        // Setting one column per user keeps every avatar in a single row, and each column matches
        // the 65dp share of the width.
        gridView.setNumColumns(orderModelList.size());
        gridView.setVisibility(View.VISIBLE);
    }


    /**
     *
     * 在线声音的item点击监听
     *
     */
    public interface VoiceClickListener {
        public void onVoiceClick(UserBase userBase);
    }

}
