/*
 * Groups popup settings: the interval between popups, the largest number of say-hello attempts and
 * an int switch for showing the say-hello dialog. All three are ints that default to 0 and are set
 * and read only through the accessors here; their units and value meanings are not defined in this
 * class.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class PopupCfg implements Serializable{
    private static final long serialVersionUID = -4769468538711187210L;

    // 弹窗间隔
    private int showPopupInterval;

    //打招呼最大次数
    private int maxSayHelloCount;

    //是否弹出打招呼对话框
    private int isShowSayHelloDialog;

    public int getIsShowSayHelloDialog() {
        return isShowSayHelloDialog;
    }

    public int getMaxSayHelloCount() {
        return maxSayHelloCount;
    }

    public int getShowPopupInterval() {
        return showPopupInterval;
    }

    public void setIsShowSayHelloDialog(int isShowSayHelloDialog) {
        this.isShowSayHelloDialog = isShowSayHelloDialog;
    }

    public void setMaxSayHelloCount(int maxSayHelloCount) {
        this.maxSayHelloCount = maxSayHelloCount;
    }

    public void setShowPopupInterval(int showPopupInterval) {
        this.showPopupInterval = showPopupInterval;
    }
}
