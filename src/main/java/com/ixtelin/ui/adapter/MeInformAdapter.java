/*
 * Shows each notice as an HTML-formatted TextView with links that can be tapped. Binding parses
 * the notice content with Html.fromHtml and then replaces each URLSpan with a RedirectURLSpan over
 * the same range. Links for which RedirectURLSpan.isRedirectUrl returns true also get a
 * BlueLinkSpan. Blank content shows fixed text instead.
 */
package com.ixtelin.ui.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.text.InputUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.response.MeInformResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.BlueLinkSpan;
import com.ixtelin.util.RedirectURLSpan;

import java.util.List;

public class MeInformAdapter extends RecyclerView.Adapter<MeInformAdapter.MyViewhorder> {
    private BCBaseActivity context;
    private List<MeInformResponse.NoticeViews> list;
    public MeInformAdapter(BCBaseActivity context, List<MeInformResponse.NoticeViews> noticeViewsList) {
        this.context=context;
        this.list=noticeViewsList;
    }

    @Override
    public int getItemCount() {
        // The constructor takes the list as given, so it must not be null when the count is asked
        // for.
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewhorder viewhorder, final int i) {
          if (list!=null){
              String content = list.get(i).getContent();
              if (!InputUtils.isBlankText(content)) {
                  viewhorder.tv_me_inf_ada_content.setText( Html.fromHtml(content));
                  // LinkMovementMethod makes the link spans respond to taps; it also makes the
                  // TextView hold its text as a Spannable, which the span rewrite below depends
                  // on.
                  viewhorder.tv_me_inf_ada_content.setMovementMethod(LinkMovementMethod.getInstance());
                  // Adds 0.5 px and multiplies line height by 1.5.
                  viewhorder.tv_me_inf_ada_content.setLineSpacing(0.5f,1.5f);

                  try {
                      // The text is read back from the view rather than taken from fromHtml's
                      // result, so it is the Spannable copy that the view holds.
                      CharSequence text = viewhorder.tv_me_inf_ada_content.getText();
                      if (text instanceof Spannable) {
                          Spannable spannable = (Spannable) text;
                          URLSpan[] urlSpans = spannable.getSpans(0, text.length(), URLSpan.class);
                          for (URLSpan span : urlSpans) {
                              int st = spannable.getSpanStart(span);
                              int en = spannable.getSpanEnd(span);
                              // The old span's start and end are read before it is removed, so the
                              // new spans cover exactly the same characters.
                              spannable.removeSpan(span);

                              URLSpan newSpan = new RedirectURLSpan(context,span.getURL());
                              // Flags 0 attach the replacement span with default behaviour; the
                              // BlueLinkSpan below uses exclusive-exclusive bounds instead.
                              spannable.setSpan(newSpan, st, en, 0);

                              if (RedirectURLSpan.isRedirectUrl(newSpan.getURL())) {
                                  spannable.setSpan(new BlueLinkSpan(),st,en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                              }

                          }
                          // Setting the edited Spannable again makes the view show the replaced
                          // spans.
                          viewhorder.tv_me_inf_ada_content.setText(spannable);
                      }

                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }else {
                  // Blank or null content shows this fixed text instead of the notice.
                  viewhorder.tv_me_inf_ada_content.setText("Hello");
              }
          }
    }

    @NonNull
    @Override
    public MyViewhorder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= View.inflate(context, LayoutIds.me_inform_ada_item,null);
        MyViewhorder myViewhorder=new MyViewhorder(view);
        myViewhorder.tv_me_inf_ada_content=(TextView) view.findViewById(ViewIds.tv_me_inf_ada_content);
        return myViewhorder;
    }

    public class MyViewhorder extends RecyclerView.ViewHolder {
        TextView tv_me_inf_ada_content;

        public MyViewhorder(@NonNull View itemView) {
            super(itemView);
        }

    }


}
