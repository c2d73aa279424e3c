/*
 * Binds "who liked me" entries into a RecyclerView. onCreateViewHolder inflates a row and looks up
 * its views once, and onBindViewHolder fills in the name, the time and an optional label. It then
 * picks a locked or unlocked look from isLookLikeMe. With 0, the avatar is drawn through the
 * effect loader, the lock shows, and taps on the pair button, the name block and the avatar all
 * call onUnlock. Any other value hides the lock, draws a round avatar and sends pair-button taps
 * to onMatchClick with the row's entry. addList and addLike swap the list or the flag without
 * notifying, while removeMatchUser removes an entry and refreshes.
 */
package com.ixtelin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.response.WhoLoveMeResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.widget.AutoChangeLinesViewGroup;

import java.util.List;

/**
 * 喜欢我的人  适配器
 */
public class WhoLoveMeAdapter extends RecyclerView.Adapter<WhoLoveMeAdapter.MyViewhorder> {
    /**
     * Held by reference, not copied, so the caller's later edits to the same list show up here.
     * getItemCount calls size() on it, so it must not be null.
     */
    private List<WhoLoveMeResponse.UserLikeMeViewsBean> list;
    private BCBaseActivity context;
    private OnItemClickLintent lintent;
    /**
     * 0 selects the locked presentation in onBindViewHolder; any other value selects the unlocked
     * one.
     */
    private int isLookLikeMe;

    public WhoLoveMeAdapter(BCBaseActivity context, List<WhoLoveMeResponse.UserLikeMeViewsBean> list,int isLookLikeMe) {
        this.context = context;
        this.list = list;
        this.isLookLikeMe=isLookLikeMe;
        notifyDataSetChanged();
    }

    public class MyViewhorder extends RecyclerView.ViewHolder{
        ImageView img_who_love_rv_head_no,img_lock;//头像 + 小锁
        LinearLayout ll_who_love_name_desc;//名称+描述
        TextView       tv_who_love_rv_name;//名称
        TextView tv_who_love_rv_date,tv_who_love_rv_desc,tv_who_love_rv_pair;//时间 描述 配对
        AutoChangeLinesViewGroup auto_tags_who_love;//tags
        public MyViewhorder(@NonNull View view) {
            super(view);
        }
    }
    public void addList(List<WhoLoveMeResponse.UserLikeMeViewsBean> list) {
        // Only replaces the reference. The caller has to call notifyDataSetChanged for rows to
        // rebind.
        this.list=list;
    }
    public void addLike(int isLookLikeMe) {
        // Like addList, this changes no visible row until the adapter is notified and rows rebind.
        this.isLookLikeMe=isLookLikeMe;
    }
    /**
     * 设置标签
     */
    private void setInfoTags(LayoutInflater inflater, List<String> lables, AutoChangeLinesViewGroup autoTags) {
        // Existing tags are removed first so a reused group does not pile up labels from earlier
        // binds. A null or empty list hides the group.
        autoTags.removeAllViews();
        if (lables == null || lables.size() == 0) {
            autoTags.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < lables.size(); i++) {
            View tagItem = inflater.inflate(LayoutIds.online_play_tag_item, null);
            TextView tv_text_tag = (TextView)  tagItem.findViewById(ViewIds.tv_text_tag);
            tv_text_tag.setText(lables.get(i));
            autoTags.addView(tagItem);
        }
        // Turns off focus and clicks on the tag group itself once it has been filled.
        autoTags.setFocusable(false);
        autoTags.setClickable(false);
        autoTags.setVisibility(View.VISIBLE);
    }

    /**
     * onMatchClick receives the entry of the tapped row, while onUnlock carries no data. Both are
     * called without a null check, so a listener has to be set before rows can be tapped.
     */
    public interface OnItemClickLintent {
        void onMatchClick(WhoLoveMeResponse.UserLikeMeViewsBean userLikeMeViewsBean);
        void onUnlock();//未开通会员 或未解锁
    }

    public void setOnItemClickLintent(OnItemClickLintent onItemClickLintent) {
        this.lintent=onItemClickLintent;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewhorder viewhorder, final int position) {
        // Logs the access flag on every bind.
        AppLog.info("是否有查看谁喜欢次数===="+"适配器"+isLookLikeMe);
        WhoLoveMeResponse.UserLikeMeViewsBean bean = list.get(position);
        if (bean != null) {
            // Same object as bean; the final copy is what the click listeners below capture, so a
            // tap reports the entry as it was bound.
            final WhoLoveMeResponse.UserLikeMeViewsBean userLikeMeViewsBean = list.get(position);
            viewhorder.tv_who_love_rv_name.setText(userLikeMeViewsBean.getNickName());//标题
            viewhorder.tv_who_love_rv_date.setText(userLikeMeViewsBean.getAddTime());//时间
            String describe = userLikeMeViewsBean.getLabel();
                // A blank label hides the description. Both branches set visibility because the
                // row may be recycled from one that showed a label.
                if (!InputUtils.isBlankText(describe)) {
                    viewhorder.tv_who_love_rv_desc.setText(describe);//描述
                    viewhorder.tv_who_love_rv_desc.setVisibility(View.VISIBLE);
                }else{
                    viewhorder.tv_who_love_rv_desc.setVisibility(View.GONE);
                }

            //未解锁时头像为模糊，点击触发解锁
            if(isLookLikeMe==0){
                viewhorder.img_lock.setVisibility(View.VISIBLE);//未开通会员 未解锁小锁
                viewhorder.tv_who_love_rv_pair.setBackgroundResource(DrawableIds.register_bak);//配对按钮
                ImageLoader.getInstance().displayAvatarEffect(context, viewhorder.img_who_love_rv_head_no, userLikeMeViewsBean.getIconUrl());
                viewhorder.tv_who_love_rv_pair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lintent.onUnlock();
                    }
                });
                viewhorder.ll_who_love_name_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lintent.onUnlock();
                    }
                });
                viewhorder.img_who_love_rv_head_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lintent.onUnlock();
                    }
                });
            }else{
                viewhorder.img_lock.setVisibility(View.GONE);
                viewhorder.tv_who_love_rv_pair.setBackgroundResource(DrawableIds.register_bak);//配对按钮
                viewhorder.tv_who_love_rv_pair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the entry captured at bind time, so removing it through
                        // removeMatchUser matches by object.
                        lintent.onMatchClick(userLikeMeViewsBean);
                    }
                });
                ImageLoader.getInstance().displayRoundAvatar(context, viewhorder.img_who_love_rv_head_no, userLikeMeViewsBean.getIconUrl());
            }
        }
    }
    @NonNull
    @Override
    public MyViewhorder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, the way the other row layouts here are inflated.
        View view = View.inflate(context, LayoutIds.who_lov_me_rv_item, null);
        MyViewhorder viewhorder = new MyViewhorder(view);
        viewhorder.img_who_love_rv_head_no=(ImageView)view.findViewById(ViewIds.img_who_love_rv_head_no);
        viewhorder.ll_who_love_name_desc=(LinearLayout) view.findViewById(ViewIds.ll_who_love_name_desc);
        viewhorder.tv_who_love_rv_name=(TextView)  view.findViewById(ViewIds.tv_who_love_rv_name);
        viewhorder.tv_who_love_rv_date=(TextView)  view.findViewById(ViewIds.tv_who_love_rv_date);
        viewhorder.tv_who_love_rv_pair=(TextView)  view.findViewById(ViewIds.tv_who_love_rv_pair);
        viewhorder.img_lock=(ImageView)view.findViewById(ViewIds.img_lock);
        viewhorder.auto_tags_who_love=(AutoChangeLinesViewGroup)  view.findViewById(ViewIds.auto_tags_who_love);
        viewhorder.tv_who_love_rv_desc=(TextView)  view.findViewById(ViewIds.tv_who_love_rv_desc);
        return viewhorder;
    }




    //删除item
    public void removeMatchUser(WhoLoveMeResponse.UserLikeMeViewsBean userLikeMeViewsBean) {
        // List.remove(Object) drops the first element equal to the argument. If none is found the
        // list stays as it is, but every row is still redrawn.
        list.remove(userLikeMeViewsBean);
        notifyDataSetChanged();
    }
}
