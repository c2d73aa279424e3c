package com.base;

import com.ixtelin.R;

/**
 * Styleable attributes of RoundAngleImageView.
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the entries that the code names are listed.
 */
public final class RoundImageViewAttrs {
    public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
    public static final int RoundAngleImageView_roundHeight = R.styleable.RoundAngleImageView_roundHeight;
    public static final int RoundAngleImageView_roundWidth = R.styleable.RoundAngleImageView_roundWidth;
}
