/*
 * A LinearLayout subclass that adds only the three standard view constructors and a setter that
 * accepts a PayClickListener, an interface that declares no methods.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 声音弹窗 钻石
 */
public class VoiceDiamondLayout extends LinearLayout {
    public VoiceDiamondLayout(Context context) {
        super(context);
    }

    public VoiceDiamondLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is passed to LinearLayout unchanged as the default style attribute.
     */
    public VoiceDiamondLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置语音钻石支付点击监听
     */
    public void setVoiceDiamondPayClickListener(PayClickListener listener) {
        
    }


    /**
     *
     * 钻石支付点击事件监听器
     *
     */
    public interface PayClickListener {

    }
}
