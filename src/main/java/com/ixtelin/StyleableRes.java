package com.ixtelin;

/**
 * Styleable attribute arrays of the custom views and the indexes into them.
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the styleables that the code names are listed.
 */
public final class StyleableRes {
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    public static final int ExpandableTextView_animAlphaStart = R.styleable.ExpandableTextView_animAlphaStart;
    public static final int ExpandableTextView_animDuration = R.styleable.ExpandableTextView_animDuration;
    public static final int ExpandableTextView_collapseDrawable = R.styleable.ExpandableTextView_collapseDrawable;
    public static final int ExpandableTextView_expandDrawable = R.styleable.ExpandableTextView_expandDrawable;
    public static final int ExpandableTextView_maxCollapsedLines = R.styleable.ExpandableTextView_maxCollapsedLines;
    public static final int[] IndicatorLinearLayout = R.styleable.IndicatorLinearLayout;
    public static final int IndicatorLinearLayout_indicatorColor = R.styleable.IndicatorLinearLayout_indicatorColor;
    public static final int[] LeanTextView = R.styleable.LeanTextView;
    public static final int LeanTextView_degree = R.styleable.LeanTextView_degree;
    public static final int[] RippleBackground = R.styleable.RippleBackground;
    public static final int RippleBackground_rb_color = R.styleable.RippleBackground_rb_color;
    public static final int RippleBackground_rb_duration = R.styleable.RippleBackground_rb_duration;
    public static final int RippleBackground_rb_radius = R.styleable.RippleBackground_rb_radius;
    public static final int RippleBackground_rb_rippleAmount = R.styleable.RippleBackground_rb_rippleAmount;
    public static final int RippleBackground_rb_scale = R.styleable.RippleBackground_rb_scale;
    public static final int RippleBackground_rb_strokeWidth = R.styleable.RippleBackground_rb_strokeWidth;
    public static final int RippleBackground_rb_type = R.styleable.RippleBackground_rb_type;
}
