/*
 * Static, mutable swipe-card settings shared across the whole process; each one stays zero until
 * some code assigns it.
 */
package com.ixtelin.mcxtzhang.layoutmanager.swipecard;

public class SwipeCardConfig {

    //样式相关、可自定义
    //最多显示多少层
    public static int visibleCount;
    //缩放比例
    public static float scaleStep;
    public static int swipeThreshold;

}
