/*
 * Fills each row's text view with its string item; a null item skips setText, so a recycled row
 * keeps its previous text.
 */
package com.ixtelin.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;

public class HomeDrawAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {

    public HomeDrawAdapter() {
        super(LayoutIds.item_home_draw_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item != null) {
            helper.setText(ViewIds.item_draw_world_tv, item);
        }
    }
}
