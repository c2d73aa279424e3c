/*
 * Feeds system notices into list rows, each showing a time stamp, an HTML body text and, when the
 * content holds an anchor tag, a separate cause line that opens the anchor's link when tapped.
 * onRefreshUpData replaces the notice list, setData appends to it and upDataItem removes one
 * notice by id. None of them refresh the view, so the caller has to call notifyDataSetChanged.
 * getView finds the anchor with plain string searches, and CauseOnClickListener picks from the
 * link text whether to open a web page or a screen of the app.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import agent.core.SessionAgent;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.date.DateUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Notice;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.HomeActivity;

import java.util.ArrayList;

/**
 * 系统通知 adapter
 */
public class NotificationAdapter extends BaseAdapter {
    
    /**
     * Used to inflate rows and to start screens. Link clicks cast it to BCBaseActivity, so it has
     * to be one for those clicks to work.
     */
    private Context mContext;
    
    public NotificationAdapter(Context context) {
        this.mContext = context;
    }
    
    /**
     * Null until setData or onRefreshUpData runs. getCount reports 0 while it is null.
     */
    private ArrayList<com.ixtelin.model.Notice> arrayList;
    
    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null when there is no data. Otherwise the position is used as a list index
        // directly.
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.get(arg0);
        }
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, LayoutIds.notification_item_layout, null);
            holder.itemTextView = (TextView) convertView.findViewById(ViewIds.text_view);
            holder.causeTextView = (TextView) convertView.findViewById(ViewIds.text_view_cause);
            holder.time = (TextView) convertView.findViewById(ViewIds.dynamic_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if (arrayList != null && arrayList.size() > 0) {
        	Notice notice = arrayList.get(position);
        	if (notice != null) {
        	    String content = notice.getContent();
        		String time = notice.getTime();
        		// Picks the shortest date pattern that is still unambiguous: only the time for
        		// today, month and day for this year, and the full pattern otherwise.
        		String dateFormat = "yy-MM-dd HH:mm";
				if (DateUtils.isToday(time)) {
					dateFormat="HH:mm";
				} else if (DateUtils.isThisYear(time)) {
					dateFormat = "MM-dd HH:mm";
				}
        		holder.time.setText(DateUtils.formatDate(time, dateFormat));
        		AppLog.trace("content ==== " + content);
        		if (!InputUtils.isBlankText(content)) {
                    if (content.contains("<a href=") && content.contains("</a>")) {
                        // Drops a line break right before the anchor. Without this, "Hi<br/><a
                        // href=..." would give the body text "Hi<br/>" and leave a trailing empty
                        // line.
                        if (content.contains("<br/><a")) {
                            content = content.replace("<br/><a", "<a");
                        }
                        // The body is everything before the first "<a", rendered as HTML. The
                        // anchor itself is shown only through the cause view.
                        Spanned spanned = Html.fromHtml(content.substring(0, content.indexOf("<a") ));
                        holder.itemTextView.setText(spanned);
                        // Visibility is set on every bind because rows are recycled. The cause
                        // view can be hidden again below when no cause text is found.
                        holder.causeTextView.setVisibility(View.VISIBLE);
                        
                        // Quotes are stripped only after the body text has been set, so they stay
                        // in the shown text. With them gone, href='x.html' yields x.html rather
                        // than 'x.html'.
                        if (content.contains("'")) {
                            content = content.replace("'", "");
                        }
                        if (content.contains("\"")) {
                            content = content.replace("\"", "");
                        }
                        String url = "";
                        // The offset 8 is the length of "<a href=". The URL ends at the first ">"
                        // after startIndex, so tags in the body text before the anchor do not
                        // affect it. For "see<a
                        // href=x.html>why</a>", startIndex is 11 and endIndex is 17, giving
                        // "x.html".
                        int startIndex = content.indexOf("<a href=") + 8;
                        int endIndex = content.indexOf(">", startIndex);
                        // startIndex is at least 8 here because the content is known to contain
                        // "<a href=". endIndex is -1 when no ">" follows, and this check rejects
                        // that case.
                        if (startIndex >= 0 && startIndex < content.length() && endIndex > 0 && endIndex <= content.length()
                                && startIndex < endIndex) {
                            try {
                                url = content.substring(startIndex, endIndex );           
                            } catch (Exception e) {
                                e.printStackTrace();
                                Spanned s 		= Html.fromHtml(content);
                                holder.itemTextView.setText(s);
                                holder.causeTextView.setVisibility(View.GONE);
                            }                            
                        }
                        AppLog.trace("position === " + position +" ,url ======= " + url);
                        // The listener is set or cleared on every bind, so a recycled row never
                        // keeps the link of the notice it showed before.
                        if (!InputUtils.isBlankText(url)) {
                            convertView.setOnClickListener(new CauseOnClickListener(url));
                        } else {
                            convertView.setOnClickListener(null);
                        }
                        
                        String causeString = "";
                        // The cause text lies between the first ">" after "<a href=" and "</a>",
                        // and any "&gt;" entities are removed from it. If the text turns out
                        // blank, the cause view is hidden.
                        startIndex = content.indexOf(">", content.indexOf("<a href=")) + 1;
                        endIndex = content.indexOf("</a>");
                        if (startIndex >= 0 && startIndex < content.length() && endIndex > 0 && endIndex <= content.length()
                                && startIndex < endIndex) {
                            try {
                                causeString = content.substring(startIndex, endIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                        if (!InputUtils.isBlankText(causeString)) {
                            if (causeString.contains("&gt;")) {
                                causeString = causeString.replace("&gt;", "");
                            }
                            holder.causeTextView.setText(causeString);
                        } else {
                            holder.causeTextView.setVisibility(View.GONE);
                        }
                        
                    } else {
                        Spanned spanned = Html.fromHtml(content);
                        holder.itemTextView.setText(spanned);
                        holder.causeTextView.setVisibility(View.GONE);
                        convertView.setOnClickListener(null);
                    }
                } else {
                    holder.itemTextView.setText("");
                    holder.causeTextView.setVisibility(View.GONE);
                    convertView.setOnClickListener(null);
                }
        	}
        }
        
        
        // Returning false leaves the long press unhandled by this listener.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }
    
    /**
     * Stores the given list itself, so later changes the caller makes to that list show up in the
     * adapter. setData also appends into this same list.
     */
    public void onRefreshUpData(final ArrayList<Notice> arrayList) {
        this.arrayList = arrayList;
    }
    
    public void setFragment(Fragment fragment) {
        
    }
    
    /**
     * Creates the backing list on first use and appends to it. A null argument only ensures the
     * list exists.
     */
    public void setData(ArrayList<Notice> arrayList) {
        if (this.arrayList == null) {
            this.arrayList = new ArrayList<>();
        }
        if (arrayList != null) {
            this.arrayList.addAll(arrayList);
        }
    }
    
    /**
     * Removes only the first notice whose id matches and returns at once, so the loop never goes
     * on after the list has changed. Ids of zero or below are ignored.
     */
    public void upDataItem(long id) {
        if(id>0){
            for(Notice noctice:arrayList){
                if(noctice.getId() == id){
                    arrayList.remove(noctice);
                    return;
                }
            }
        }
    }
    
    class ViewHolder {
        TextView itemTextView;
        TextView causeTextView;
        TextView time;
    }
    
    class CauseOnClickListener implements View.OnClickListener {
        private String mUrl;
        
        public CauseOnClickListener(String url) {
            this.mUrl = url;
        }
        
        @Override
        public void onClick(View v) {
            // The click event is recorded for every tap, even when the link then leads nowhere.
            SessionAgent.sendEvent(mContext, "lookCauseClick");
            if (AppLog.enabled) {
                AppLog.error("重定向url RedirectURLSpan " + mUrl);
            }
            
            if (!InputUtils.isBlankText(mUrl)) {
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("www.")) {
                    ((BCBaseActivity)mContext).showWebViewActivity(mUrl, "");
                } else {
                    if (mUrl.toLowerCase().indexOf("my_photo_n.jwml") > -1) {
                        // 我的照片
                        Intent intent = new Intent();
                        intent.setClass(mContext, HomeActivity.class);
                        intent.putExtra("from", "mySpace");
                        mContext.startActivity(intent);
                    } else if (mUrl.toLowerCase().indexOf("resources/photo-reason.html") > -1) {
                        // 照片原因说明
                        ((BCBaseActivity)mContext).showWebViewActivity("/" + mUrl, "");
                    }
                }
            }
        }
    }
    
}
