/*
 * Shows withdrawal tiers in a RecyclerView, each with a description, a rupee amount, a diamond
 * range and an optional extra amount. The user's diamond balance is fixed at construction. While
 * binding, a tier whose range contains that balance gets the selected background and is reported
 * to the OnItemLintent listener with the whole list and its position. Every other bound row gets
 * the default background, so the highlight follows the balance, not a tap.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.AppLog;
import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.response.GirlGiftWithDrawResponse;

import java.util.List;

public class GirlWithDrwaAdapter extends RecyclerView.Adapter<GirlWithDrwaAdapter.MyViewhorder> {

    private Context context;
    private int mdiamondAmount;
    /**
     * Called without a null check whenever a matching row binds, so setOnItemLintent must be
     * called before the first matching row is bound.
     */
    private OnItemLintent lintent;
    private List<GirlGiftWithDrawResponse.GiftWithDrawConfigs> list;

    public GirlWithDrwaAdapter(Context context, List<GirlGiftWithDrawResponse.GiftWithDrawConfigs> list, int mdiamondAmount) {
        this.context = context;
        this.mdiamondAmount = mdiamondAmount;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemLintent(OnItemLintent lintent) {
        this.lintent = lintent;
    }

    /**
     * Receives the full tier list and the position of the tier that matches the balance; it can
     * fire again each time that row is rebound.
     */
    public interface OnItemLintent {
        void onIdItem(List<GirlGiftWithDrawResponse.GiftWithDrawConfigs> listget, int position);
    }

    @Override
    public void onBindViewHolder(MyViewhorder holder, int position) {
        if (list != null) {
            holder.tv_girl_ada_desc.setText("" + list.get(position).getWithDrawDesc()); //额度描述
            holder.tv_girl_ada_money.setText("₹" + list.get(position).getReturnAmount()); //提现金额
            if (list.get(position).getMaxDiamondCount() == 0) {//最大值为0表示没有上限
                holder.tv_girl_ada_dia.setText(list.get(position).getMinDiamondCount() + " above Diamond"); //额度列表
            } else {
                holder.tv_girl_ada_dia.setText(list.get(position).getMinDiamondCount() + " ~ " + list.get(position).getMaxDiamondCount() + " Diamond"); //额度列表
            }
            if (list.get(position).getExtraAmount() == 0) { //如果是0隐藏没有加秀币
                // INVISIBLE rather than GONE keeps the extra-amount view's space, so rows with and
                // without extras keep the same layout.
                holder.tv_girl_ada_money_extra.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_girl_ada_money_extra.setVisibility(View.VISIBLE);
                holder.tv_girl_ada_money_extra.setText("(Plus Extra ₹" + list.get(position).getExtraAmount() + ")"); //加秀币
            }
            AppLog.info("适配器钻石===" + mdiamondAmount);
            // An unbounded tier is selected when balance >= min; a bounded tier needs min <=
            // balance < max, so with a 100 ~ 500 tier a balance of 100 selects it and 500 does
            // not.
            if (list.get(position).getMaxDiamondCount() == 0) {
                if (mdiamondAmount >= list.get(position).getMinDiamondCount()) {
                    holder.lin_ada_item_wd.setBackgroundResource(DrawableIds.wd_item_selected_bg);
                    lintent.onIdItem(list, position);
                } else {
                    holder.lin_ada_item_wd.setBackgroundResource(DrawableIds.wd_item_default_bg);
                }
            } else {
                if (mdiamondAmount >= list.get(position).getMinDiamondCount() && mdiamondAmount < list.get(position).getMaxDiamondCount()) {
                    holder.lin_ada_item_wd.setBackgroundResource(DrawableIds.wd_item_selected_bg);
                    lintent.onIdItem(list, position);
                } else {
                    holder.lin_ada_item_wd.setBackgroundResource(DrawableIds.wd_item_default_bg);
                }
            }
        }
    }

    @NonNull
    @Override
    public MyViewhorder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent means the layout parameters on the XML root are not applied;
        // child views are looked up once and kept in the holder.
        View view = View.inflate(context, LayoutIds.girl_with_draw_ada_item, null);
        MyViewhorder viewhorder = new MyViewhorder(view);
        viewhorder.tv_girl_ada_desc = (TextView) view.findViewById(ViewIds.tv_girl_ada_desc);
        viewhorder.tv_girl_ada_dia = (TextView) view.findViewById(ViewIds.tv_girl_ada_dia);
        viewhorder.tv_girl_ada_money = (TextView) view.findViewById(ViewIds.tv_girl_ada_money);
        viewhorder.tv_girl_ada_money_extra = (TextView) view.findViewById(ViewIds.tv_girl_ada_money_extra);
        viewhorder.lin_ada_item_wd = (LinearLayout) view.findViewById(ViewIds.lin_ada_item_wd);

        return viewhorder;
    }

    public class MyViewhorder extends RecyclerView.ViewHolder {
        TextView tv_girl_ada_desc;
        TextView tv_girl_ada_dia;
        TextView tv_girl_ada_money;
        TextView tv_girl_ada_money_extra;
        LinearLayout lin_ada_item_wd;

        public MyViewhorder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
