package com.ixtelin.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.MatchMsgBoxActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List of message boxes; clicks are forwarded to the owning activity.
 */
public class MatchMsgBoxAdapter extends BaseAdapter {
    private MatchMsgBoxActivity activity;

    private List<MsgBox> msgBoxList;

    public MatchMsgBoxAdapter(MatchMsgBoxActivity activity){
        this.activity=activity;
        msgBoxList=new ArrayList<>();
    }

    public void clearData() {
        if(msgBoxList!=null){
            msgBoxList.clear();
            notifyDataSetChanged();
        }
    }

    public static class  ViewHolder {
        RelativeLayout rv_match_msgbox_item_layout;
        ImageView iv_head;
        ImageView iv_source_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_unread;
        public MsgBox msgBox;

    }
    /**
     * A field shared by all getView calls rather than a local variable. It is only valid during
     * the current getView call.
     */
    ViewHolder holder=null;
    @Override
    public int getCount() {
        return msgBoxList.size();
    }

    @Override
    public Object getItem(int i) {
        return msgBoxList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
              view= View.inflate(activity, LayoutIds.match_msgbox_item_layout,null);
              holder=new ViewHolder();
              holder.rv_match_msgbox_item_layout=(RelativeLayout) view.findViewById(ViewIds.rv_match_msgbox_item_layout);
              holder.iv_head=(ImageView) view.findViewById(ViewIds.iv_match_msgbox_item_head);
              holder.iv_source_icon=(ImageView) view.findViewById(ViewIds.iv_match_msgbox_item_source);
              holder.tv_name=(TextView) view.findViewById(ViewIds.tv_match_msgbox_item_name);
              holder.tv_time=(TextView) view.findViewById(ViewIds.tv_match_msgbox_item_time);
              holder.tv_content=(TextView) view.findViewById(ViewIds.tv_match_msgbox_item_content);
              holder.tv_unread=(TextView) view.findViewById(ViewIds.tv_match_msgbox_item_unread);
              view.setTag(holder);
        }else {
            holder=(ViewHolder) view.getTag();
        }
        MsgBox msgBox = msgBoxList.get(i);
        // A null msgBox or userBase returns the recycled view unchanged, with the old row's
        // content.
        if (msgBox!=null){
            UserBase userBase = msgBox.getUserBase();
            if (userBase!=null){
                setImageByUrl(holder.iv_head,userBase.getImage());
                holder.tv_name.setText(userBase.getNickName());
                holder.tv_time.setText(msgBox.getTime());
                holder.tv_content.setText(Html.fromHtml(msgBox.getMsg()));
                int source = msgBox.getSource();
                // Source 1, 2 and 3 each choose a drawable; any other value hides the icon.
                if (source==1){
                    holder.iv_source_icon.setBackgroundResource(DrawableIds.msg_item_love_icon);
                    holder.iv_source_icon.setVisibility(View.VISIBLE);
                }else if (source==2){
                    holder.iv_source_icon.setBackgroundResource(DrawableIds.msg_item_exposure_icon);
                    holder.iv_source_icon.setVisibility(View.VISIBLE);
                }else if (source==3){
                    holder.iv_source_icon.setBackgroundResource(DrawableIds.msg_item_vip_icon);
                    holder.iv_source_icon.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_source_icon.setVisibility(View.GONE);
                }
                if (msgBox.getUnReadCount()>0){
                    holder.tv_unread.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_unread.setVisibility(View.GONE);
                }
                // The activity reads the UserBase from the clicked view's tag, so the tag must be
                // set before the listener can fire.
                holder.rv_match_msgbox_item_layout.setTag(userBase);
                // 只隐藏被点击这一行的未读标记
                final TextView unreadView = holder.tv_unread;
                holder.rv_match_msgbox_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The badge is hidden right away on click; unReadCount is not changed, so
                        // a rebind shows it again.
                        unreadView.setVisibility(View.GONE);
                        activity.onClick(v);
                    }
                });
                holder.msgBox=msgBox;
            }
        }
        return view;
    }
    /**
     * Appends without calling notifyDataSetChanged(); callers must refresh the view themselves. A
     * null argument throws.
     */
    public void setData(List<MsgBox> msgBoxList){
        this.msgBoxList.addAll(msgBoxList);
    }
    public void setImageByUrl(ImageView iv, Image image){
        String u = image != null ? image.getThumbnailUrl() : null;
        // Only URLs starting with "http" are loaded. Any other value clears the recycled image.
        ImageLoader.getInstance().displayImage(activity,iv,u != null && u.startsWith("http") ? u : null);
    }
}
