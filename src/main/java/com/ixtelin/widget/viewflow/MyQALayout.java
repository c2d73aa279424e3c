/*
 * Shows a list of questions and answers as a vertical stack: a title row, then one row per MyQa
 * built by QaItemHolder. setData rebuilds the whole stack on each call and hides the layout when
 * the list is null or empty. A row click passes the item and the clicked view to the listener,
 * which is read when the click happens.
 */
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

    public void setOnItemClickListener(OnQaItemClickListener listener) {
        this.clickListener = listener;
    }

    public MyQALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets a fixed title text over whatever text the inflated layout holds.
     */
    private void addTitle(Context context) {
        View titleView = View.inflate(context, LayoutIds.my_questions_title, null);
        ((TextView) titleView.findViewById(ViewIds.tv_user_space_title)).setText("My questions and answers");
        this.addView(titleView);
    }

    /**
     * The context argument is used only for the title; the rows inflate with this view's own
     * context.
     */
    public void setData(Context context, List<MyQa> qaList) {
        if (qaList != null && qaList.size() != 0) {
            this.setVisibility(View.VISIBLE);
            // The list is rebuilt from scratch with the title first, then one row per item.
            this.setOrientation(LinearLayout.VERTICAL);
            this.removeAllViews();
            this.addTitle(context);

            for (int i = 0; i < qaList.size(); ++i) {
                // The final local gives each click handler its own item. A null item still gets a
                // row, and that row keeps its layout's default texts because bind returns early.
                final MyQa qa = qaList.get(i);
                QaItemHolder holder = new QaItemHolder(this.getContext());
                View itemView = holder.getView();
                this.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyQALayout.this.clickListener != null) {
                            MyQALayout.this.clickListener.onItemClick(qa, v);
                        }

                    }
                });
                holder.bind(qa);
            }
        } else {
            // Hiding keeps any rows from an earlier call as children.
            this.setVisibility(View.GONE);
        }

    }

    public MyQALayout(Context context) {
        super(context);
    }

    /**
     * Being static, it can be created without a MyQALayout; it wraps one inflated row and its
     * question and answer text views.
     */
    public static class QaItemHolder {
        private View itemView;
        private TextView questionView;
        private TextView answerView;

        public QaItemHolder(Context context) {
            this.itemView = View.inflate(context, LayoutIds.my_qa_item, null);
            this.bindViews(this.itemView);
        }

        private void bindViews(View view) {
            this.questionView = (TextView) view.findViewById(ViewIds.tv_qa_item_question);
            this.answerView = (TextView) view.findViewById(ViewIds.tv_qa_item_answer);
        }

        public View getView() {
            return this.itemView;
        }

        public void bind(MyQa qa) {
            if (qa == null) {
                return;
            }

            String question = qa.getQuestion();
            String answer = qa.getAnswer();
            // Both strings are parsed as HTML and then turned into plain text with toString, so
            // tags are removed and their styling is lost.
            this.questionView.setText(Html.fromHtml(question).toString());
            this.answerView.setText(Html.fromHtml(answer).toString());
        }
    }

    /**
     * Generic over the item type; MyQALayout uses it with MyQa.
     */
    public interface OnQaItemClickListener<T> {
        void onItemClick(T item, View view);
    }

}
