package com.ixtelin.widget.pickerView;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    /**
     * Ratio of ln(0.75) to ln(0.9), about 2.73. Only (DECELERATION_RATE - 1), about 1.73, and
     * DECELERATION_RATE / (DECELERATION_RATE - 1), about 1.58, are used in fling().
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));

    private static float INFLEXION = 0.4f;
    private static float P2 = 1.0f - INFLEXION;

    private static final int NB_SAMPLES = 100;
    /**
     * One entry per sample plus the end point, so indices 0..NB_SAMPLES are all valid.
     */
    private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];

    private static float SPLINE_TIME_SCALE = 8.0f;
    private static float SPLINE_NORMALIZE = 1.0f;

    static {
        // Sample the spline curve, solving each point by bisection

        float x_min = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++) {
            final float alpha = (float) i / NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * INFLEXION + x * P2) + x * x * x;
                // Bisection stops once the curve's time value is within 1e-5 of the target alpha.
                if (Math.abs(tx - alpha) < 1E-5)
                    break;
                if (tx > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            SPLINE_POSITION[i] = coef + x * x * x;

        }
        // Pin the last entry to exactly 1 so a finished fling covers the full distance.
        SPLINE_POSITION[NB_SAMPLES] = 1.0f;
        // Reset both factors before the call below, so getSplinePosition(1.0f) is measured
        // unnormalized.
        SPLINE_TIME_SCALE = 8.0f;
        SPLINE_NORMALIZE = 1.0f;
        final float coef = 1.0f;

        // After this, getSplinePosition(1.0f) returns 1. Unnormalized it gives about 0.9994, so
        // this factor is about 1.0006.
        SPLINE_NORMALIZE = coef / getSplinePosition(1.0f);
    }

    private static float FLING_DISTANCE_SCALE = 800.0f;

    private int mMinX;
    private int mMaxX;
    private int mMinY;
    private int mMaxY;

    private int mCurrX;
    private int mCurrY;
    private long mStartTime;
    private int mDuration;
    private float mDeltaX;
    private float mDeltaY;
    private boolean mFinished = true;
    private Interpolator mInterpolator;

    private int mStartX;
    private int mStartY;
    private int mFinalX;
    private int mFinalY;

    private float mDurationReciprocal;

    // Initial velocity of the current fling.
    private float mCurrVelocity;

    // A context-specific coefficient adjusted to physical values.
    private final float mPhysicalCoeff;

    private int mMode;

    private float mDeceleration;

    private boolean mFlywheel;

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the spline curve will be used.
     */
    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    private float computeDeceleration(float friction) {
        // density * 160 gives pixels per inch, and inches per second squared times that gives
        // pixels per second squared.
        return mPhysicalCoeff
                * 386.0878f // gravity in inches per second squared
                * friction;
    }

    public float getCurrVelocity() {
        // Velocity falls linearly with the milliseconds elapsed since the start of the fling.
        return mCurrVelocity - mDeceleration * timePassed() / 2000.0f;
    }

    /**
     * Returns the current Y offset in the scroll.
     */
    public final int getCurrY() {
        return mCurrY;
    }

    public final int getFinalY() {
        return mFinalY;
    }

    public final int getStartY() {
        return mStartY;
    }

    public final boolean isFinished() {
        return mFinished;
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the spline curve will be used. Specify whether or
     * not to support progressive "flywheel" behavior in flinging.
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        mInterpolator = interpolator;

        mPhysicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;

        mDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());

        mFlywheel = flywheel;
    }

    /**
     * p runs 0..1 and is stretched to 0..8. The two pieces meet at x = 1, where x - (1 - e^-x) =
     * 1/e = start.
     */
    static float getSplinePosition(float p) {
        float x = p * SPLINE_TIME_SCALE;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f; // 1/e
            x = 1.0f - (float) Math.exp(1 - x);
            x = start + x * (1.0f - start);
        }
        return x * SPLINE_NORMALIZE;
    }

    public final void setFinished(boolean mFinished) {
        this.mFinished = mFinished;
    }

    public boolean computeScrollOffset() {
        // Once finished, callers get false and the position is left unchanged.
        if (mFinished) { return false; }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        // With a duration of 0, the first call lands in the else branch and jumps straight to the
        // final position.
        if (timePassed < mDuration) {
            switch (mMode) {
                case 0:
                    float x = timePassed * mDurationReciprocal;
                    if (mInterpolator == null)
                        x = getSplinePosition(x);
                    else
                        x = mInterpolator.getInterpolation(x);
                    mCurrX = mStartX + Math.round(x * mDeltaX);
                    mCurrY = mStartY + Math.round(x * mDeltaY);
                    break;
                case 1:
                    // Example: duration 1000 and 255 ms elapsed give nPosFloat 25.5, halfway
                    // between SPLINE_POSITION[25] and [26].
                    float timePassedFloat = timePassed / (float) mDuration;
                    float nPosFloat = NB_SAMPLES * timePassedFloat;
                    // timePassed < mDuration keeps indexInt at 99 or below, so indexInt + 1 stays
                    // inside the table.
                    int indexInt = (int) nPosFloat;

                    float p0Float = indexInt / (float) NB_SAMPLES;
                    float p1Float = (indexInt + 1) / (float) NB_SAMPLES;
                    float t0Float = SPLINE_POSITION[indexInt];
                    float t1Float = SPLINE_POSITION[(indexInt + 1)];
                    float distanceFloat = t0Float + (timePassedFloat - p0Float) / (p1Float - p0Float) * (t1Float - t0Float);

                    mCurrX = mStartX + Math.round(distanceFloat * (mFinalX - mStartX));
                    mCurrX = Math.min(mCurrX, mMaxX);
                    mCurrX = Math.max(mCurrX, mMinX);

                    mCurrY = mStartY + Math.round(distanceFloat * (mFinalY - mStartY));
                    mCurrY = Math.min(mCurrY, mMaxY);
                    mCurrY = Math.max(mCurrY, mMinY);
                    // Finish early once the clamped position already equals the target on both
                    // axes.
                    if ((mCurrX != mFinalX) || (mCurrY != mFinalY)) {
                        break;
                    }
                    mFinished = true;
                    break;
            }

        } else {
            mCurrX = mFinalX;
            mCurrY = mFinalY;
            mFinished = true;
        }
        // Also true on the call that finishes, so the caller draws the final frame. The next call
        // returns false.
        return true;
    }

    /**
     * Start scrolling by providing a starting point, the distance to travel
     * and the duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mMode = 0;
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;
        mFinalX = startX + dx;
        mFinalY = startY + dy;
        mDeltaX = dx;
        mDeltaY = dy;
        mDurationReciprocal = 1.0f / mDuration;
    }

    /**
     * Start scrolling based on a fling gesture. The distance traveled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *            second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *            second
     * @param minX Minimum X value. The scroller will not scroll past this point.
     * @param maxX Maximum X value. The scroller will not scroll past this point.
     * @param minY Minimum Y value. The scroller will not scroll past this point.
     * @param maxY Maximum Y value. The scroller will not scroll past this point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {

        // Continue a scroll or fling in progress
        if (mFlywheel && !mFinished) {
            float timePassedFloat = getCurrVelocity();

            float sumFloatX = mFinalX - mStartX;
            float sumFloatY = mFinalY - mStartY;
            float hypotFloat = (float) Math.sqrt(sumFloatX * sumFloatX + sumFloatY * sumFloatY);

            float ndFloatX = sumFloatX / hypotFloat;
            float ndFloatY = sumFloatY / hypotFloat;

            float pdFloatX = ndFloatX * timePassedFloat;
            float pdFloatY = ndFloatY * timePassedFloat;

            // Carry-over velocity is added only when it points the same way as the new fling on
            // both axes.
            if ((Math.signum(velocityX) == Math.signum(pdFloatX)) && (Math.signum(velocityY) == Math.signum(pdFloatY))) {
                velocityX = (int) (velocityX + pdFloatX);
                velocityY = (int) (velocityY + pdFloatY);
            }
        }

        mMode = 1;
        mFinished = false;

        float velocityFloat = (float) Math.sqrt((double) velocityX * velocityX + (double) velocityY * velocityY);

        mCurrVelocity = velocityFloat;

        // Example: 2000 px/s gives 0.4 * 2000 / 800 = 1, ln 1 = 0, so 1000 ms. A zero velocity
        // gives log(0) and a duration of 0.
        mDuration = (int) (1000.0 * Math.exp(Math.log(INFLEXION * velocityFloat / FLING_DISTANCE_SCALE)
                / (DECELERATION_RATE - 1.0)));

        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;

        // With zero velocity the distance below is 0, so the coefficient of 1 moves nothing.
        float coeffFloatX = velocityFloat == 0 ? 1.0f : velocityX / velocityFloat;
        float coeffFloatY = velocityFloat == 0 ? 1.0f : velocityY / velocityFloat;

        double exponentDouble = Math.log(INFLEXION * velocityFloat / FLING_DISTANCE_SCALE)
                * (DECELERATION_RATE / (DECELERATION_RATE - 1.0));

        // Example: 2000 px/s gives 800 * e^0 = 800 px. The distance grows as velocity to the power
        // of about 1.58.
        double totalDistance2Double = FLING_DISTANCE_SCALE * Math.exp(exponentDouble);

        mMinX = minX;
        mMaxX = maxX;
        mMinY = minY;
        mMaxY = maxY;

        // The distance is truncated to whole pixels before it is split along the axis. The target
        // is then clamped to [min, max].
        mFinalX = startX + Math.round((int) totalDistance2Double * coeffFloatX);
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);

        mFinalY = startY + Math.round((int) totalDistance2Double * coeffFloatY);
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);
    }
}
