/*
 * Animates a LinearLayout child's bottom margin from its current value to minus its height or back
 * to 0, sliding it out or in. The direction is fixed at construction, and the view ends GONE after
 * sliding out.
 */
package com.ixtelin.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class SlideAnimation extends Animation {

    private View view = null;
    private LinearLayout.LayoutParams layoutParams = null;
    private int startMargin = 0;
    private int endMargin = 0;


    public SlideAnimation(View view) {
        setup(view, 500);
    }

    private void setup(View view, int duration) {
        setDuration(duration);
        this.view = view;
        layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        startMargin = layoutParams.bottomMargin;
        // A margin of 0 means the view is shown, so the target is -height and it slides out. Any
        // other margin slides back to 0; a height of 120 gives 0 → -120.
        endMargin = startMargin == 0 ? -view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolat, Transformation t) {
        super.applyTransformation(interpolat, t);
        if (interpolat < 1.0f) {
            layoutParams.bottomMargin = startMargin + (int) ((endMargin - startMargin) * interpolat);
            view.requestLayout();
        } else {
            layoutParams.bottomMargin = endMargin;
            view.requestLayout();
            if (endMargin != 0)
                view.setVisibility(View.GONE);
        }
    }

}
