package com.base;

/**
 * Animation resource ids used by the com.base classes. The same animations are pinned in
 * com.ixtelin.AnimRes, so each field takes its value from there.
 */
public final class AnimRes {
    public static final int activity_no_anim = com.ixtelin.AnimRes.activity_no_anim;
    public static final int activity_slide_in_right = com.ixtelin.AnimRes.activity_slide_in_right;
    public static final int activity_slide_out_right = com.ixtelin.AnimRes.activity_slide_out_right;
}
