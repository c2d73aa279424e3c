/*
 * Lays out an HTML text view and an expand/collapse toggle, and clips the text to a set number of
 * lines until the toggle is tapped. setText resets to the collapsed state and flags a new measure.
 * The next onMeasure measures the text unclipped, shows the toggle only when the text needs more
 * lines than maxCollapsedLines, and records the full and collapsed heights. Tapping the toggle
 * runs ExpandAnimation, which resizes this view between those heights while fading the text in;
 * touches are intercepted until it ends. Links are rewritten so that clicking one with a topicId
 * parameter reports that id to an OnSpanClickListener.
 */
package com.ixtelin.widget.expandabletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.AppLog;
import com.base.text.InputUtils;
import com.ixtelin.ColorRes;
import com.ixtelin.StringRes;
import com.ixtelin.StyleableRes;
import com.ixtelin.ViewIds;

/**
 * TextView with expandable state. The text is set as Html.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {


    /**
     * TextView displaying the content text.
     */
    protected TextView contentView;
    /**
     * TextView display expand or collapse state.
     */
    protected TextView expandCollapseView;
    // whether the next measure pass has to recompute the collapsed layout.
    private boolean needMeasure;
    // collapsed height.
    private int collapsedHeight;
    // full height(depend on text content).
    private int fullHeight;
    // max collapsed lines
    private int maxCollapsedLines;
    // collapsed state flag.
    private boolean collapsed = true;
    // height of this view minus the height of contentView.
    private int heightOffset;
    // toggle label shown while collapsed
    private String expandText;
    // toggle label shown while expanded
    private String collapseText;
    // animation duration, default is 300ms.
    private int animDuration;
    // animation alpha start value, default is 0.7f.
    private float animAlphaStart;
    // animating or not.
    private boolean animating;

    /**
     * When non-null, each toggle stores the new collapsed flag here under position.
     */
    private SparseBooleanArray checkedStates;
    private int position;

    /**
     * Receives the topic id that RedirectURLSpan parses from a clicked link.
     */
    public interface OnSpanClickListener{
        void onTopicClick(String topicId);
    }

    private OnSpanClickListener spanClickListener;

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Does not call initAttributes, so maxCollapsedLines, animDuration, animAlphaStart and both
     * labels keep their field defaults.
     */
    public ExpandableTextView(Context context) {
        super(context);
    }

    /**
     * Gates RedirectURLSpan clicks. It is false until setClickable(true) is called.
     */
    private boolean clickable;

    /**
     * Set clickable or not.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSpanClicklistener(OnSpanClickListener listener){
        this.spanClickListener = listener;
    }


    /**
     * Set text content.
     */
    public void setText(CharSequence text) {
        // Resets to a collapsed, unanimated state and forces onMeasure to recompute heights for
        // the new text. The max height and explicit layout height left by ExpandAnimation are
        // lifted so the text is measured at its natural size. text must be non-null because
        // toString() is called on it.
        needMeasure = true;
        clearAnimation();
        animating = false;
        collapsed = true;
        expandCollapseView.setText(expandText);
        contentView.setMaxHeight(Integer.MAX_VALUE);
        if (getLayoutParams() != null) {
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentView.setText(Html.fromHtml(text.toString()));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());//修复textview中html超链接点击没响应
        // Empty text hides the whole view, and onMeasure then skips its recomputation while the
        // view is GONE.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        try {
            // Each URLSpan from the parsed HTML is swapped for a RedirectURLSpan over the same
            // range. A NoUnderlineClickableSpan is layered on top to restyle the link. Any
            // exception here is only logged, leaving the text as parsed.
            CharSequence charSequence = contentView.getText();
            if (charSequence instanceof Spannable) {
                Spannable spannable = (Spannable) charSequence;
                URLSpan[] urlSpans = spannable.getSpans(0, charSequence.length(), URLSpan.class);
                for (URLSpan span : urlSpans) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    spannable.removeSpan(span);
                    span = new RedirectURLSpan(span.getURL());
                    spannable.setSpan(span, start, end, 0);
                    spannable.setSpan(new NoUnderlineClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Re-applies the edited spannable to the content view.
                contentView.setText(spannable);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 是否重定向跳转
    private class RedirectURLSpan extends URLSpan {
        /**
         * A copy of the URL that onClick parses for the topic id.
         */
        private String url;
        public RedirectURLSpan(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if(AppLog.enabled){
                AppLog.error("重定向url RedirectURLSpan " + url);
            }

            // Clicks are ignored unless setClickable(true) was called. The value of the topicId
            // parameter becomes the topic id, for example "…topicId=42" gives "42".
            if(clickable && !InputUtils.isBlankText(url)){
                // Parsing stops at the next '&', so "a?topicId=42&b=1" also gives "42". A URL
                // without "topicId=" produces no callback, and the listener may be null.
                String topicId = "";
                if(url.contains("topicId=")){
                    int idStart = url.indexOf("topicId=") + "topicId=".length();
                    int idEnd = url.indexOf('&', idStart);
                    topicId = url.substring(idStart, idEnd < 0 ? url.length() : idEnd);
                    if(spanClickListener != null){
                        spanClickListener.onTopicClick(topicId);
                    }

                    AppLog.error(" resutl "+topicId);
                }

            }
        }
    }

    private class NoUnderlineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the underline and background highlight and paints the link in one fixed
            // colour. This span has no click action of its own.
            ds.setUnderlineText(false);
            ds.bgColor = 0;
            ds.setColor(getResources().getColor(ColorRes.color_f25e3d));//设置文本颜色
            ds.linkColor = getResources().getColor(ColorRes.color_f25e3d);//设置超链接颜色
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * Get text content.
     */
    public CharSequence getText() {
        // Returns an empty string before findViews has bound the content view.
        return contentView == null ? "" : contentView.getText();
    }

    @Override
    public void onClick(View v) {
        // The toggle stays hidden when the text fits within maxCollapsedLines, so a tap then
        // changes nothing.
        if (expandCollapseView.getVisibility() != View.VISIBLE) {
            return;
        }

        collapsed = !collapsed;

        expandCollapseView.setText(collapsed ? expandText : collapseText);

        if (checkedStates != null) {
            checkedStates.put(position, collapsed);
        }

        animating = true;


        // Collapsing targets the collapsedHeight recorded in onMeasure. Expanding adds the text's
        // hidden part to the current height; for example, a view of 200 with text of 160 and a
        // full text height of 400 gives 200 + 400 - 160 = 440.
        Animation animation;
        if (collapsed) {
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }

        // fillAfter holds the final frame until onAnimationEnd clears the animation and releases
        // the touch lock.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Drops the text to animAlphaStart so ExpandAnimation can fade it back to full
                // opacity.
                setViewAlpha(contentView, animAlphaStart);
            }
        });

        // Cancels any running animation first, so only one resize drives the layout params.
        clearAnimation();
        startAnimation(animation);
    }


    @Override
    protected void onFinishInflate() {
        // The layout must contain children with the ids expandable_text and expand_collapse.
        // setText and onClick rely on the views bound here.
        findViews();
    }

    /**
     * Returning true keeps the children, the toggle included, from receiving taps until
     * onAnimationEnd clears the flag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // while animating, we intercept all touch event.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // while GONE, we only need ensure that this view should be GONE.
        if (!needMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Clearing the flag first makes the work below run once per setText, not on every layout
        // pass the animation triggers.
        needMeasure = false;
        // make sure expandCollapseView invisible
        expandCollapseView.setVisibility(GONE);
        // make sure contentView's maxLines is "Integer.MAX_VALUE"
        contentView.setMaxLines(Integer.MAX_VALUE);

        // measure with these changes
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // if the text fits into "maxCollapsedLines", no toggle is needed.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            // Here the toggle stays GONE and no heights are recorded.
            return;
        }

        // get the full height of contentView
        fullHeight = calcFullHeight(contentView);

        if (collapsed) {
            // set maxLines
            contentView.setMaxLines(maxCollapsedLines);
        }

        expandCollapseView.setVisibility(VISIBLE);

        // remeasure with these changes
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // collapsedHeight is the later collapse target. heightOffset, for example 200 - 160 = 40,
        // is subtracted from each animated height to get the text's max height.
        if (collapsed) {
            // should call after #onMeasure, or getHeight() will be 0
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - contentView.getHeight();
                }
            });
            collapsedHeight = getMeasuredHeight();
        }
    }

    private static boolean isHoneycombOrLater() {
        // Android 3.0
        return Build.VERSION.SDK_INT >= 11;
    }

    /**
     * Set the view's alpha, using a zero-length animation on older platforms.
     */
    private static void setViewAlpha(View v, float alpha) {
        if (isHoneycombOrLater()) {
            v.setAlpha(alpha);
        } else {
            // A zero-length animation with fillAfter holds the requested alpha on platforms
            // without View.setAlpha.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        }
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.ExpandableTextView);
        // When the XML omits them, the defaults are 8 collapsed lines, 300 ms and a starting alpha
        // of 0.7.
        maxCollapsedLines = typedArray.getInt(StyleableRes.ExpandableTextView_maxCollapsedLines, 8);
        animDuration = typedArray.getInt(StyleableRes.ExpandableTextView_animDuration, 300);
        animAlphaStart = typedArray.getFloat(StyleableRes.ExpandableTextView_animAlphaStart, 0.7f);

        typedArray.getDrawable(StyleableRes.ExpandableTextView_expandDrawable);
        typedArray.getDrawable(StyleableRes.ExpandableTextView_collapseDrawable);

        // Toggle labels come from string resources, not from the XML attributes.
        expandText = getResources().getString(StringRes.str_expand);
        collapseText = getResources().getString(StringRes.str_pack_up);
        typedArray.recycle();
    }

    private void findViews() {
        contentView = (TextView) findViewById(ViewIds.expandable_text);
        expandCollapseView = (TextView) findViewById(ViewIds.expand_collapse);

        // The initial label matches the collapsed state, and this view handles the toggle's
        // clicks.
        expandCollapseView.setText(collapsed ? expandText : collapseText);
        expandCollapseView.setOnClickListener(this);
    }

    /**
     * 计算高度
     */
    private static int calcFullHeight(TextView textView) {
        Layout layout = textView.getLayout();
        // getLineTop(lineCount) is the bottom of the last line, so the sum is the text height plus
        // compound padding. For example, 12 lines of 20 px with 4 px padding on each side gives
        // 248. It needs a laid-out TextView, which onMeasure provides by calling this after
        // super.onMeasure.
        int height = layout.getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();

        return height;
    }

    /**
     * Animation for expand or collapse.
     */
    protected class ExpandAnimation extends Animation {

        private final View target;
        private final int startHeight;
        private final int endHeight;

        /**
         * Heights are in pixels for the whole target view, and the duration comes from
         * animDuration.
         */
        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // Blends the two heights linearly; for example, 200 to 440 at time 0.5 gives 320. The
            // text gets that height minus heightOffset, so the toggle keeps its space.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - heightOffset);
            // Fades from animAlphaStart to 1; for example, a start of 0.7 at time 0.5 gives 0.85.
            // The fade is skipped when the start is exactly 1.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                setViewAlpha(contentView, animAlphaStart + interpolatedTime * (1.0f - animAlphaStart));
            }

            // Writing the layout height directly and requesting layout resizes the view on every
            // frame, which is why setText restores WRAP_CONTENT.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation alters layout bounds, not only drawing.
            return true;
        }
    }
}
