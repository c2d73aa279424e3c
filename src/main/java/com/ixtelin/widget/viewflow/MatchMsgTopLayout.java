/*
 * Builds a top bar with two tappable areas, a love counter and a helper text, and rebuilds it on
 * every bind. The constructors add no children, and the view fields stay null until bind runs
 * initView. Clicks on either area go to the listener, which is read when the click happens, so it
 * can be set before or after bind.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;

/**
 * 匹配消息顶部自定义布局
 */
public class MatchMsgTopLayout extends LinearLayout {

    private RelativeLayout loveLayout;
    private TextView loveCountView;
    private RelativeLayout helperLayout;
    private TextView helperContentView;

    private OnMatchTopItemClickListener clickListener;

    public void setOnMatchTopItemClickListener(OnMatchTopItemClickListener listener) {
        this.clickListener = listener;
    }

    public MatchMsgTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context) {
        final View contentView = View.inflate(context, LayoutIds.match_msg_top_layout, null);
        this.loveLayout = (RelativeLayout) contentView.findViewById(ViewIds.rv_match_msg_love);
        this.loveCountView = (TextView) contentView.findViewById(ViewIds.tv_match_msg_top_love_count);
        this.helperLayout = (RelativeLayout) contentView.findViewById(ViewIds.rv_match_msg_helper);
        this.helperContentView = (TextView) contentView.findViewById(ViewIds.tv_match_msg_top_helper_content);
        this.addView(contentView);
    }

    /**
     * Each call removes all children and inflates a new layout, so repeated binds replace the
     * content and the old click handlers go with the old views; it also makes the bar visible and
     * horizontal.
     */
    public void bind(BCBaseActivity activity, int loveCount, String helperText) {
        this.setVisibility(View.VISIBLE);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.removeAllViews();
        this.initView(activity);
        // A count of 3 shows "+3"; a count of zero or below hides the counter.
        if (loveCount > 0) {
            this.loveCountView.setText("+" + loveCount);
            this.loveCountView.setVisibility(View.VISIBLE);
        } else {
            this.loveCountView.setVisibility(View.GONE);
        }

        // Text that InputUtils treats as blank hides the helper line; any other text is parsed as
        // HTML, so its markup is rendered rather than shown as written.
        if (!InputUtils.isBlankText(helperText)) {
            this.helperContentView.setText(Html.fromHtml(helperText));
            this.helperContentView.setVisibility(View.VISIBLE);
        } else {
            this.helperContentView.setVisibility(View.GONE);
        }

        this.loveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MatchMsgTopLayout.this.clickListener != null) {
                    MatchMsgTopLayout.this.clickListener.onLoveClick();
                }

            }
        });
        this.helperLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MatchMsgTopLayout.this.clickListener != null) {
                    MatchMsgTopLayout.this.clickListener.onHelperClick();
                }

            }
        });
    }

    public MatchMsgTopLayout(Context context) {
        super(context);
    }

    /**
     * Callbacks for the helper area and the love area; neither passes any arguments.
     */
    public interface OnMatchTopItemClickListener {
        void onHelperClick();

        void onLoveClick();
    }
}
