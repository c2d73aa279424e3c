/*
 * Builds a grey vertical column that holds three save rows, each inflated by SaveItemHolder and
 * added hidden. No code in this class makes them visible, so a row appears only when outside code
 * changes its visibility.
 */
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

    public ItemSaveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#f0f0f0"));

        // Rows go in at indices 0 to 2, so getChildAt(i) returns row i; GONE rows take no space.
        for (int index = 0; index < 3; ++index) {
            View itemView = (new SaveItemHolder(this.context)).getView();
            itemView.setVisibility(GONE);
            this.addView(itemView, index);
        }

    }

    public ItemSaveWidget(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    /**
     * As an inner class, each instance needs an enclosing ItemSaveWidget. It tags its inflated
     * view with itself, so the holder can be read back from the view's tag.
     */
    public class SaveItemHolder {
        View itemView;

        public SaveItemHolder(Context context) {
            this.itemView = View.inflate(context, LayoutIds.save_item_layout, null);
            this.itemView.findViewById(ViewIds.save);
            this.itemView.setTag(this);
        }

        public View getView() {
            return this.itemView;
        }
    }
}
