/*
 * Shows one key and one value in two text views inflated into this layout; setKeyValue stores both
 * strings and displays them, and the getters return the stored strings.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * 键值信息项自定义控件
 */
public class InfomationItemView extends LinearLayout {

    private Context context;
    private String key;
    private String value;
    private TextView keyView;
    private TextView valueView;
    private View rootView;

    public InfomationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    private void initView(){
        // Because this view is passed as the parent, the inflated views are attached to it and the
        // returned root is this view, so both text views are found among its own children.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.information_item_view,this);
        keyView = (TextView) rootView.findViewById(ViewIds.infomation_key);
        valueView = (TextView) rootView.findViewById(ViewIds.infomation_value);
    }

    public InfomationItemView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    /**
     * Both constructors run initView first, so the text views exist before any call here.
     */
    public void setKeyValue(String key,String val){
        this.key = key;
        this.value = val;
        keyView.setText(key);
        valueView.setText(val);
    }

    public String getKey(){
        return this.key;
    }

    public String getValue(){
        return this.value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
