/*
 * Shows a list of HTML text lines in a scroll view that rolls up and down on its own. setRollItems
 * fills the container, jumps to the last line and starts scrollRunnable on a Handler. The runnable
 * moves one step, reverses at either end and reposts itself, pausing longer whenever a line is
 * aligned. Attaching to a window restarts the loop, detaching clears it, and an empty list hides
 * the view.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.DimenRes;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;

import java.util.List;

public class GiftRollView extends RelativeLayout {
    private Context context;
    private LinearLayout container;
    private ScrollView scrollView;
    private int itemHeight = 30;

    /**
     * A direction of -1 scrolls up and 1 scrolls down. scrollStep is pixels per step; the delays
     * are milliseconds between steps and at each line boundary.
     */
    private int scrollDirection = -1;
    private int scrollStep = 1;
    private int scrollDelay = 30;
    private int pauseDelay = 1000;

    private Handler handler = null; // 滚动handler

    public GiftRollView(Context context) {
        super(context);
        initView(context);
    }
    public GiftRollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GiftRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // The view stays hidden until setRollItems adds at least one line.
        setVisibility(GONE);

        View view = LayoutInflater.from(context).inflate(
                LayoutIds.gift_roll_layout, null, false);
        addView(view);
    }

    public void setRollItems(List<String> msgDatas){
        LayoutInflater mInflater = LayoutInflater.from(context);

        // Created on the first call on the calling thread's looper, which then runs every scroll
        // step.
        if(handler == null){
            handler = new Handler();
        }

        if(null == msgDatas || msgDatas.size() <= 0){
            handler.removeCallbacksAndMessages(null);
            this.setVisibility(GONE);
            return;
        }

        itemHeight = (int) getResources().getDimension(DimenRes.push_setting_30dp);
        container = (LinearLayout)findViewById(ViewIds.mbx_contnet);
        container.removeAllViews();

        int len = msgDatas.size();
        for(int index=0; index<len; index++){
            String tipInfo = msgDatas.get(index);
            // Blank entries are skipped, so the line count can be lower than the list size.
            if(InputUtils.isBlankText(tipInfo)){
                continue;
            }

            LinearLayout scrollItem = (LinearLayout) mInflater.inflate(
                    LayoutIds.gift_roll_item, null);

            scrollItem.setTag(tipInfo);

            TextView textView = (TextView) scrollItem.findViewById(ViewIds.head_menu_text);
            if(!InputUtils.isBlankText(tipInfo)){
                textView.setText(Html.fromHtml(tipInfo));
                container.addView(scrollItem);
            }
        }

        int childCount = container.getChildCount();
        if(childCount > 0){
            scrollView = (ScrollView)findViewById(ViewIds.scroll_view);
            scrollView.setVerticalScrollBarEnabled(false);

            // Run through post, after the current UI pass. With three lines of 30 px the view
            // starts at y 60, the last line, and first rolls up.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int y = ( childCount-1 )* itemHeight;
                    scrollView.scrollTo(0, y);

                    // Pending steps are cleared first, so repeated calls never run two scroll
                    // loops at once.
                    handler.removeCallbacksAndMessages(null);
                    handler.post(scrollRunnable);
                }
            });
            // An INVISIBLE state set by the caller is kept; only GONE becomes VISIBLE.
            if(getVisibility() != View.INVISIBLE){
                this.setVisibility(VISIBLE);
            }
        }else{
            handler.removeCallbacksAndMessages(null);
            this.setVisibility(GONE);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scrolling resumes only when lines exist and the view is not GONE.
        if(handler != null && container != null && container.getChildCount() > 0
                && getVisibility() != GONE){
            handler.removeCallbacksAndMessages(null);
            handler.post(scrollRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing callbacks stops the self-reposting runnable while the view is detached.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
    private Runnable scrollRunnable = new Runnable() {
         @Override
        public void run() {
            if(scrollView == null){
                scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
            }
            if(container == null || scrollView == null){
                return;
            }
            if(handler == null){
                handler = new Handler();
            }

            try {
                if(scrollDirection == -1){
                    scrollView.scrollBy(0, scrollStep*-1);

                    if(scrollView.getScrollY() == 0){
                        scrollDirection = 1;
                    }
                }else{
                    scrollView.scrollBy(0, scrollStep*1);

                    try{
                        int lastIndex = container.getChildCount() - 1;
                        View childView = container.getChildAt(lastIndex);

                        int scrollMaxY = scrollView.getScrollY() + scrollView.getHeight();

                        // Direction turns upward once the visible bottom reaches the last line's
                        // bottom. With an empty container this throws, the exception is ignored,
                        // and the direction stays.
                        if(scrollMaxY >= childView.getBottom()){
                            scrollDirection = -1;
                        }
                    }catch(Exception e){

                    }
                }

                int scrollY = scrollView.getScrollY();
                // With itemHeight 30, stopping at y 60 pauses 1000 ms before the next step, while
                // at y 59 the next step comes after 30 ms.
                if(scrollY % itemHeight == 0){
                    handler.postDelayed(scrollRunnable, pauseDelay);
                }else{
                    handler.postDelayed(scrollRunnable, scrollDelay);
                }


            } catch (Exception e) {
                // An exception in a step skips the repost, which ends the loop until attach or
                // setRollItems restarts it.
                e.printStackTrace();
            }
        }
    };
}
