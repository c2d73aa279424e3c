/*
 * Renders Message entries as rows of a date plus HTML content in a RecyclerView. The content is
 * parsed as HTML, and each URLSpan it produces is swapped for a RedirectURLSpan bound to the
 * activity. Links whose URL RedirectURLSpan.isRedirectUrl accepts also get a BlueLinkSpan over the
 * same range. Blank content shows the fixed text "Hello". The list is used by reference and must
 * not be null, since getItemCount calls size on it directly.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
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
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Message;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.BlueLinkSpan;
import com.ixtelin.util.RedirectURLSpan;

import java.util.ArrayList;

public class PairingLittleHelperAdapter extends RecyclerView.Adapter<PairingLittleHelperAdapter.MyViewhorder> {
    private ArrayList<Message> list;
    private Context context;
    /**
     * The activity handed to every RedirectURLSpan created during binding.
     */
    private final BCBaseActivity mBcontext;

    public PairingLittleHelperAdapter(Context context, ArrayList<Message> list, BCBaseActivity mBcontext) {
        this.context = context;
        this.list = list;
        this.mBcontext = mBcontext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewhorder myViewhorder, int i) {
        Message message = list.get(i);
        if (message != null) {
            String createDate = message.getCreateDate();
            myViewhorder.tv_little_helper_date.setText(createDate);
            String content = message.getContent();
            if (!InputUtils.isBlankText(content)) {
                myViewhorder.tv_me_inf_ada_content.setText(Html.fromHtml(content));
                myViewhorder.tv_me_inf_ada_content.setMovementMethod(LinkMovementMethod.getInstance());//连接跳转必须设置
                // Adds 0.5 pixels and multiplies line height by 1.5.
                myViewhorder.tv_me_inf_ada_content.setLineSpacing(0.5f, 1.5f);
                /**
                 * 获取textview的内容，并且循环取出UrlSpan里的url替换文字
                 */
                try {
                    // The text is read back from the TextView because the span rewrite applies
                    // only when the stored text is Spannable; other text is left as set.
                    CharSequence text = myViewhorder.tv_me_inf_ada_content.getText();
                    if (text instanceof Spannable) {
                        Spannable sp = (Spannable) text;
                        // 获取到url列表
                        URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
                        for (URLSpan url2 : urls) {
                            // Start and end are captured before removeSpan, because a removed span
                            // no longer reports its range.
                            int start = sp.getSpanStart(url2);
                            int end = sp.getSpanEnd(url2);
                            // 移除系统默认的span
                            sp.removeSpan(url2);
                            // 重新构建自定义的span来替换系统默认的span
                            URLSpan url = new RedirectURLSpan(mBcontext,
                                    url2.getURL());
                            sp.setSpan(url, start, end, 0);
                            String redirectUrl = url.getURL();
                            if (RedirectURLSpan.isRedirectUrl(redirectUrl)) {
                                //蓝色链接可以加上这段设置
                                BlueLinkSpan blueSpan = new BlueLinkSpan();
                                sp.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // The text is set again so the view shows the rewritten spans.
                        myViewhorder.tv_me_inf_ada_content.setText(sp);
                    }
                } catch (Exception e) {
                    // A failure is only logged; the row keeps whatever text and spans were in
                    // place when it happened.
                    e.printStackTrace();
                }
            } else {
                myViewhorder.tv_me_inf_ada_content.setText("Hello");
            }
        }
    }

    @NonNull
    @Override
    public MyViewhorder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View inflate = View.inflate(context, LayoutIds.pairing_little_helper_ada_item, null);
        MyViewhorder myViewhorder = new MyViewhorder(inflate);
        // The views are looked up here rather than in the holder constructor, so a holder built
        // elsewhere would have null fields.
        myViewhorder.tv_little_helper_date = inflate.findViewById(ViewIds.tv_little_helper_date);
        myViewhorder.tv_me_inf_ada_content = inflate.findViewById(ViewIds.tv_me_inf_ada_content);
        return myViewhorder;
    }


    public class MyViewhorder extends RecyclerView.ViewHolder {


        TextView tv_little_helper_date;
        TextView tv_me_inf_ada_content;


        public MyViewhorder(@NonNull View itemView) {
            super(itemView);

        }

    }


}
