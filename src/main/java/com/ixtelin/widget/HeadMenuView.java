/*
 * Turns a list of DBHeadMenu records into a vertical stack of message rows inside a ScrollView and
 * keeps them moving with an automatic up-and-down scroll. showMenus rebuilds the rows, shows the
 * close button, jumps to the last row and starts scrollRunnable. scrollRunnable moves one step at
 * a time and pauses whenever a row lines up with the top. The shared handler drives that loop, and
 * the attach, detach and click paths all clear its callbacks before starting it again, so only one
 * chain runs at a time. Tapping a row reports it and removes it. The close button hides the whole
 * view.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import agent.core.SessionAgent;
import com.base.text.InputUtils;
import com.ixtelin.AnimRes;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.VisibleHolder;
import com.ixtelin.model.db.DBHeadMenu;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 头部菜单，消息广播区域
 */
public class HeadMenuView extends RelativeLayout {

    /**
     * Kept for inflating rows, loading animations and passing to SessionAgent and DBHeadMenu.Tool.
     */
    private Context context;

    public HeadMenuView(Context context) {
        super(context);
        init(context);
    }

    public HeadMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Starts hidden and stays so until showMenus adds at least one displayable row.
        setVisibility(GONE);
        // With a null root, the layout's own root layout params are ignored, and addView then
        // applies default params.
        View menuView = LayoutInflater.from(context).inflate(
                LayoutIds.head_menu_layout, null, false);
        addView(menuView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes scrolling only once showMenus has filled contentLayout; clearing callbacks first
        // keeps a single scrollRunnable chain.
        if (handler != null && contentLayout != null && contentLayout.getChildCount() > 0) {
            handler.removeCallbacksAndMessages(null);
            handler.post(scrollRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Removing every pending callback stops scrollRunnable, which otherwise reposts itself
            // forever.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    // 展示菜单，消息广播区
    public void showMenus(final int messageCount, List<DBHeadMenu> menus) {
        // messageCount is only used by type-1 rows. A null or empty list, or one where every row
        // ends up with blank text, falls through to the final GONE.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (handler == null) {
            // Created lazily here and shared with scrollRunnable and itemClickListener.
            handler = new Handler();
        }
        if (menus != null) {
            int length = menus.size();
            if (length > 0) {
                // Replaces the default of 60 pixels; scrollRunnable uses this value to find the
                // moments when a row is fully aligned.
                itemHeight = (int) getResources().getDimension(DimenRes.head_menu_height);
                contentLayout = (LinearLayout) findViewById(ViewIds.mbx_contnet);
                final ImageView close = (ImageView) findViewById(ViewIds.msg_close);
                close.setVisibility(GONE);
                // Repeated calls replace the rows instead of appending to them.
                contentLayout.removeAllViews();
                for (int i = 0; i < length; i++) {
                    DBHeadMenu menu = menus.get(i);
                    if (menu != null) {

                        LinearLayout item = (LinearLayout) layoutInflater
                                .inflate(LayoutIds.head_menu_item, null);
                        // The tag lets itemClickListener recover the record for the tapped row.
                        item.setTag(menu);
                        item.setOnClickListener(itemClickListener);
                        TextView text = item.findViewById(ViewIds.head_menu_text);
                        ImageView icon = item.findViewById(ViewIds.head_menu_icon);
                        Animation icon_scale = AnimationUtils.loadAnimation(context, AnimRes.menu_icon_scale);
                        // When the loaded animation repeats, REVERSE makes each pass run backward,
                        // so the icon pulses in and out.
                        icon_scale.setRepeatMode(Animation.REVERSE);
                        icon.startAnimation(icon_scale);
                        String menuText = menu.getText();
                        // 消息类型在没有消息数时不展示
                        String content = null;
                        // Type 2 and unknown types always show their text. Type 1 gets content
                        // only when messageCount > 0, so with zero messages it stays null and the
                        // row is skipped. Example: text "You have %d new" with count 3 becomes
                        // "You have 3 new".
                        switch (menu.getTypeInt()) {
                            case 2:
                                icon.setBackgroundResource(DrawableIds.head_menu_icon_visitor);
                                content = menuText;
                                break;
                            case 1:
                                icon.setBackgroundResource(DrawableIds.message_top_horn);
                                if (messageCount > 0) {
                                    try {
                                        content = String.format(menuText, messageCount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        content = menuText;
                                    }
                                }
                                break;
                            default:
                                icon.setBackgroundResource(DrawableIds.head_menu_icon_notification);
                                content = menuText;
                                break;
                        }
                        // Rows with null or blank content are never added, so childCount below
                        // counts only rows that are shown; the text is rendered as HTML.
                        if (!InputUtils.isBlankText(content)) {
                            text.setText(Html.fromHtml(content));
                            contentLayout.addView(item);
                        }
                    }
                }

                final int childCount = contentLayout.getChildCount();
                // The close button, the scroll and the visible state are set up only when at least
                // one row was added.
                if (childCount > 0) {
                    close.setVisibility(VISIBLE);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SessionAgent.sendEvent(context, "deleteBtnClick");
                            setVisibility(View.GONE);
                            // Hides the banner, hands the close to DBHeadMenu.Tool, and posts
                            // VisibleHolder(true) for EventBus subscribers.
                            DBHeadMenu.Tool.close();
                            EventBus.getDefault().post(new VisibleHolder(true));
                        }
                    });
                    scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
                    scrollView.setVerticalScrollBarEnabled(false);
                    // Posted to the ScrollView so the scroll happens after layout. Example: 3 rows
                    // with itemHeight 60 give scrollTo(0, 120), which shows the last row. The
                    // scroll loop then restarts from there in its current direction.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() { // 展示最后一条消息
                            int scroll = (childCount - 1) * itemHeight;
                            scrollView.scrollTo(0, scroll);
                            handler.removeCallbacksAndMessages(null);
                            handler.post(scrollRunnable);
                        }
                    });
                    // 处于 INVISIBLE 时保持不变
                    if(this.getVisibility() != View.INVISIBLE){
                        setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        }
        // Reached for a null or empty list, or when no row had text to show.
        setVisibility(View.GONE);
    }

    /**
     * Assigned in showMenus, or looked up lazily by the click listener; scrollRunnable does
     * nothing while it is null.
     */
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private int itemHeight = 60;
    /*** 当前移动状态 -1向上 1向下 */
    private int scrollDirection = -1;
    /*** 滚动步长。每次重绘滚动多少像素 */
    private int scrollStep = 1;
    /*** 移动间隔时间 */
    private int scrollDelay = 3;
    /*** 每条消息完整展示时的停留时间 */
    private int pauseDelay = 6000;

    private Handler handler = null;
    /**
     * Each run moves scrollStep pixels and flips direction at the top or once the last row's
     * bottom is visible. It then reposts itself with pauseDelay when scrollY is a multiple of
     * itemHeight, and with scrollDelay otherwise. With itemHeight 60 and step 1, going up from 120
     * it moves every 3 ms and rests 6000 ms at 60 and at 0.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollView == null) {
                // Looked up lazily when showMenus has not assigned it yet.
                scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
            }
            if (contentLayout != null && scrollView != null) {
                if (handler == null) {
                    handler = new Handler();
                }
                try {
                    if (scrollDirection == -1) {  // 向上移动
                        scrollView.scrollBy(0, scrollStep * -1);
                        if (scrollView.getScrollY() == 0) {
                            scrollDirection = 1;
                        }
                    } else { // 向下移动
                        scrollView.scrollBy(0, scrollStep * 1);
                        // This is the downward stop: the view bottom has reached the last row's
                        // bottom edge.
                        if (scrollView.getScrollY() + scrollView.getHeight() >= contentLayout.getChildAt(contentLayout.getChildCount() - 1).getBottom()) {
                            scrollDirection = -1;
                        }
                    }
                    // A zero remainder means the top row is exactly aligned, which triggers the
                    // long pause.
                    int position = scrollView.getScrollY() % itemHeight;
                    if(position==0){
                        handler.postDelayed(this, pauseDelay);
                    }else {
                        handler.postDelayed(this, scrollDelay);
                    }
                } catch (Exception e) {
                    // The repost sits inside the try, so an exception ends the scroll loop.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reports the tap and passes the record to DBHeadMenu.Tool.click. It then removes the tapped
     * row and either hides the view when none are left or restarts the scroll loop.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof DBHeadMenu) {
                SessionAgent.sendEvent(context,"headMenuClick");
                DBHeadMenu.Tool.click(context, (DBHeadMenu) object);
                if(handler == null){
                    handler = new Handler();
                }
                if(contentLayout == null){
                    contentLayout = (LinearLayout) findViewById(ViewIds.mbx_contnet);
                }
                // Pending scroll runs are cleared before the row list changes, so the loop
                // restarted below is the only one.
                handler.removeCallbacksAndMessages(null);
                contentLayout.removeView(v);
                if (contentLayout.getChildCount() == 0) {
                    setVisibility(GONE);
                }else{
                    handler.post(scrollRunnable);
                }
            }
        }
    };

}
