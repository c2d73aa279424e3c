package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.response.GetCharmResponse;
import com.ixtelin.ui.activity.CharmActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking list that leaves out the first three entries of the data it is given.
 */
public class CharmAdapter extends RecyclerView.Adapter<CharmAdapter.MyViewhorder>
{

    private List<GetCharmResponse.CharmView> mList = new ArrayList<>();
    private  CharmActivity context;
    private OnItemClickLintent lintent;

    public CharmAdapter(CharmActivity context)
    {
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    /**
     * Throws if list is null.
     */
    public void setData(List<GetCharmResponse.CharmView> list)
    {
        mList.clear();
        for(int i = 0; i < list.size(); i++ )
        {
            int code = i;
            // Indexes 0 to 2 are skipped, so a list of five yields two rows; three or fewer yields
            // an empty list.
            if(code > 2){
                mList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickLintent(OnItemClickLintent lintent)
    {
        this.lintent = lintent;
    }

    @Override
    public void onBindViewHolder(MyViewhorder myViewhorder, int position)
    {
        final GetCharmResponse.CharmView view = mList.get(position);
        if(view != null)
        {
            // Concatenating with "" makes a String, so setText does not treat the number as a
            // resource id.
            myViewhorder.tv_charm_rv_f_ranking.setText(""+view.getSort());
            ImageLoader.getInstance().displayImage(context,myViewhorder.img_charm_rv_head,view.getIconUrl());
            myViewhorder.img_charm_rv_name.setText(view.getNickName());
            myViewhorder.img_charm_rv_age.setText(""+view.getAge());
            // The credit badge is only ever shown, never hidden again, so a recycled holder can
            // keep it visible for a row whose flag is not 1.
            if(view.getIsHighCredit() == 1 ){
                myViewhorder.img_charm_rv_credit.setVisibility(View.VISIBLE);
            }
            myViewhorder.img_charm_rv_value.setText("+"+view.getCharmScore());

            // The row is captured as final so the click reports the entry bound at that moment.
            myViewhorder.img_charm_rv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(lintent != null)
                    {
                        lintent.onIdClick(view);
                    }
                }
            });
        }
    }

    @Override
    public MyViewhorder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        View inflate = View.inflate(context, LayoutIds.charm_rv_item_layout,null);
        MyViewhorder viewhorder = new MyViewhorder(inflate);
        viewhorder.img_charm_rv_head = inflate.findViewById(ViewIds.img_charm_rv_head);
        viewhorder.tv_charm_rv_f_ranking = inflate.findViewById(ViewIds.tv_charm_rv_f_ranking);
        viewhorder.img_charm_rv_name = inflate.findViewById(ViewIds.img_charm_rv_name);
        viewhorder.img_charm_rv_credit = inflate.findViewById(ViewIds.img_charm_rv_credit);
        viewhorder.img_charm_rv_age = inflate.findViewById(ViewIds.img_charm_rv_age);
        // Looked up but never filled in by onBindViewHolder.
        viewhorder.img_charm_rv_address = inflate.findViewById(ViewIds.img_charm_rv_address);
        viewhorder.img_charm_rv_value = inflate.findViewById(ViewIds.img_charm_rv_value);
        return viewhorder;
    }

    public class MyViewhorder extends RecyclerView.ViewHolder
    {

        ImageView img_charm_rv_head; //头像
        TextView tv_charm_rv_f_ranking; //榜单排名
        TextView img_charm_rv_name; //用户名
        TextView img_charm_rv_credit; //信用用户
        TextView img_charm_rv_age; //年龄
        TextView img_charm_rv_address; //家乡
        TextView img_charm_rv_value; //魅力值

        public MyViewhorder(@NonNull View itemView)
        {
            super(itemView);

        }
    }

    public interface OnItemClickLintent
    {
        void onIdClick(GetCharmResponse.CharmView view);
    }
}
