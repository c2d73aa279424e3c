// Stand-in for ScreenAdapterTools of the ScreenAdaptation library (com.yatoooon.screenadaptation; not
// served). It scales a view tree written for the design screen to this screen: sizes, margins,
// paddings and text sizes are multiplied by the screen width over the design width. The design is
// described by the application's manifest meta-data: designwidth (the design screen's width),
// unit (px: the layouts' sizes are design pixels; dp: design dp, so designwidth is in dp too) and
// fontsize (an extra factor for text).
package com.yatoooon.screenadaptation;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales views from the design screen to the device screen.
 */
public class ScreenAdapterTools {

    private static ScreenAdapterTools instance;

    private final int designWidth;
    private final boolean unitDp;
    private final float fontSize;
    /** Views already scaled, so a view is never scaled twice. */
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private float scale = 1f;
    private float textScale = 1f;

    private ScreenAdapterTools(Application application) {
        Bundle meta = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: views keep their sizes
        }
        designWidth = meta != null ? readInt(meta.get("designwidth")) : 0;
        unitDp = meta != null && "dp".equalsIgnoreCase(String.valueOf(meta.get("unit")));
        float font = meta != null ? readFloat(meta.get("fontsize")) : 0f;
        fontSize = font > 0 ? font : 1f;
        reset(application);
    }

    /** Reads the design from the manifest; call once, in Application.onCreate. */
    public static synchronized void init(Application application) {
        instance = new ScreenAdapterTools(application);
    }

    public static synchronized ScreenAdapterTools getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ScreenAdapterTools.init(Application) has not been called");
        }
        return instance;
    }

    /**
     * Takes the screen width from context (it changes with orientation) and works out the factors.
     */
    public void reset(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (designWidth <= 0 || dm.widthPixels <= 0) {
            scale = 1f;
        } else if (unitDp) {
            // sizes were inflated as dp * density; they should be dp * width / designWidth
            scale = dm.widthPixels / (designWidth * dm.density);
        } else {
            scale = dm.widthPixels / (float) designWidth;
        }
        textScale = scale * fontSize;
    }

    /** Scales view and every view below it that has not been scaled yet. */
    public void loadView(View view) {
        if (view == null) {
            return;
        }
        if (scaled.add(view)) {
            scaleView(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    private void scaleView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are
            if (lp.width > 0) {
                lp.width = px(lp.width);
            }
            if (lp.height > 0) {
                lp.height = px(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = px(mlp.leftMargin);
                mlp.topMargin = px(mlp.topMargin);
                mlp.rightMargin = px(mlp.rightMargin);
                mlp.bottomMargin = px(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(px(view.getPaddingLeft()), px(view.getPaddingTop()),
                px(view.getPaddingRight()), px(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * textScale);
        }
    }

    private int px(int size) {
        if (size == 0) {
            return 0;
        }
        int scaledSize = Math.round(size * scale);
        // a size of at least one pixel never vanishes
        return scaledSize == 0 ? (size > 0 ? 1 : -1) : scaledSize;
    }

    private static int readInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float readFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value != null ? Float.parseFloat(value.toString().trim()) : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
