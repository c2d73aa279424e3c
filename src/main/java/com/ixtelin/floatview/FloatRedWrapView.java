/*
 * Inflates the float_red_wrap_view layout into itself and keeps a reference to its inner
 * RelativeLayout. It has no method for setting data, so what it shows is whatever the layout
 * defines.
 */
package com.ixtelin.floatview;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ui.BCBaseActivity;

public class FloatRedWrapView extends LinearLayout {
    private BCBaseActivity context;
    private RelativeLayout rv_float_red_wrap_view;

    public FloatRedWrapView(BCBaseActivity context)
    {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.float_red_wrap_view, this);
        rv_float_red_wrap_view = (RelativeLayout) this.findViewById(ViewIds.rv_float_red_wrap_view);
    }
}
