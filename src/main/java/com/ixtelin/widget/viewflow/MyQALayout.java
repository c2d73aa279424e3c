package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.MyQa;

import java.util.List;

/**
 * 我的问答自定义布局
 */
public class MyQALayout extends LinearLayout {

    private OnQaItemClickListener<MyQa> clickListener;

    /**
     * This takes the raw listener type, so the item type is not checked here.
     */
    public void setOnItemClickListener(OnQaItemClickListener var1) {
        this.clickListener = var1;
    }

    public MyQALayout(Context var1, AttributeSet var2) {
        super(var1, var2);
    }

    private void addTitle(Context var1) {
        View var2 = View.inflate(var1, LayoutIds.my_questions_title, null);
        ((TextView) var2.findViewById(ViewIds.tv_user_space_title)).setText("My questions and answers");
        this.addView(var2);
    }

    public void setData(Context var1, List<MyQa> var2) {
        // A null or empty list hides the whole layout and leaves the previous children in place.
        if (var2 != null && var2.size() != 0) {
            this.setVisibility(View.VISIBLE);
            // The value 1 is VERTICAL. The list is rebuilt from scratch with the title first, then
            // one row per item.
            this.setOrientation(1);
            this.removeAllViews();
            this.addTitle(var1);

            for (int var3 = 0; var3 < var2.size(); ++var3) {
                final MyQa var4 = var2.get(var3);
                QaItemHolder var5 = new QaItemHolder(this.getContext());
                View var6 = var5.getView();
                this.addView(var6);
                // Each row's listener captures its own item, and the clicked view is passed along
                // as well.
                var6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View var1) {
                        if (MyQALayout.this.clickListener != null) {
                            MyQALayout.this.clickListener.onItemClick(var4, var1);
                        }

                    }
                });
                var5.bind(var4);
            }
        } else {
            this.setVisibility(View.GONE);
        }

    }

    public MyQALayout(Context var1) {
        super(var1);
    }

    public static class QaItemHolder {
        private View itemView;
        private TextView questionView;
        private TextView answerView;

        public QaItemHolder(Context var1) {
            this.itemView = View.inflate(var1, LayoutIds.my_qa_item, null);
            this.bindViews(this.itemView);
        }

        private void bindViews(View var1) {
            this.questionView = (TextView) var1.findViewById(ViewIds.tv_qa_item_question);
            this.answerView = (TextView) var1.findViewById(ViewIds.tv_qa_item_answer);
        }

        public View getView() {
            return this.itemView;
        }

        public void bind(MyQa var1) {
            // A null item leaves the row's text views untouched.
            if (var1 == null) {
                return;
            }

            String var2 = var1.getQuestion();
            String var3 = var1.getAnswer();
            // The HTML is converted to plain text, which drops its markup styling.
            this.questionView.setText(Html.fromHtml(var2).toString());
            this.answerView.setText(Html.fromHtml(var3).toString());
        }
    }

    public interface OnQaItemClickListener<T> {
        void onItemClick(T var1, View var2);
    }

}
