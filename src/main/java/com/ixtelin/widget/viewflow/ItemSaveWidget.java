package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * 包含三个隐藏保存项的布局
 */
public class ItemSaveWidget extends LinearLayout {

    private Context context;

    public ItemSaveWidget(Context var1, AttributeSet var2) {
        super(var1, var2);
        this.context = var1;
        this.initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#f0f0f0"));

        // Three save rows are added, all hidden. Callers are expected to find them by child index
        // 0 to 2 and make them visible.
        for (int var1 = 0; var1 < 3; ++var1) {
            View var2 = (new SaveItemHolder(this.context)).getView();
            var2.setVisibility(GONE);
            this.addView(var2, var1);
        }

    }

    public ItemSaveWidget(Context var1) {
        super(var1);
        this.context = var1;
        this.initViews();
    }

    public class SaveItemHolder {
        View itemView;

        public SaveItemHolder(Context var2) {
            // The holder is stored as the view's tag so it can be recovered from the child view
            // later.
            this.itemView = View.inflate(var2, LayoutIds.save_item_layout, null);
            this.itemView.findViewById(ViewIds.save);
            this.itemView.setTag(this);
        }

        public View getView() {
            return this.itemView;
        }
    }
}
