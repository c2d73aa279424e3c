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

    public void setOnMatchTopItemClickListener(OnMatchTopItemClickListener var1) {
        this.clickListener = var1;
    }

    public MatchMsgTopLayout(Context var1, AttributeSet var2) {
        super(var1, var2);
    }

    private void initView(Context var1) {
        final View var2 = View.inflate(var1, LayoutIds.match_msg_top_layout, null);
        this.loveLayout = (RelativeLayout) var2.findViewById(ViewIds.rv_match_msg_love);
        this.loveCountView = (TextView) var2.findViewById(ViewIds.tv_match_msg_top_love_count);
        this.helperLayout = (RelativeLayout) var2.findViewById(ViewIds.rv_match_msg_helper);
        this.helperContentView = (TextView) var2.findViewById(ViewIds.tv_match_msg_top_helper_content);
        this.addView(var2);
    }

    /**
     * Each call clears and re-inflates the content, so bind can be called repeatedly without
     * stacking copies. Both constructors add nothing, so the layout stays empty until bind is
     * called.
     */
    public void bind(BCBaseActivity var1, int var2, String var3) {
        // The values 0 are VISIBLE and HORIZONTAL.
        this.setVisibility(0);
        this.setOrientation(0);
        this.removeAllViews();
        this.initView(var1);
        // The count badge appears only for positive values, for example 3 shows as "+3". Zero or a
        // negative value hides it.
        if (var2 > 0) {
            this.loveCountView.setText("+" + var2);
            this.loveCountView.setVisibility(View.VISIBLE);
        } else {
            this.loveCountView.setVisibility(View.GONE);
        }

        // The helper text is parsed as HTML, and blank text hides the view.
        if (!InputUtils.isBlankText(var3)) {
            this.helperContentView.setText(Html.fromHtml(var3));
            this.helperContentView.setVisibility(View.VISIBLE);
        } else {
            this.helperContentView.setVisibility(View.GONE);
        }

        this.loveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View var1) {
                // The listener may be null, in which case the click is ignored.
                if (MatchMsgTopLayout.this.clickListener != null) {
                    MatchMsgTopLayout.this.clickListener.onLoveClick();
                }

            }
        });
        this.helperLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View var1) {
                if (MatchMsgTopLayout.this.clickListener != null) {
                    MatchMsgTopLayout.this.clickListener.onHelperClick();
                }

            }
        });
    }

    public MatchMsgTopLayout(Context var1) {
        super(var1);
    }

    public interface OnMatchTopItemClickListener {
        void onHelperClick();

        void onLoveClick();
    }
}
