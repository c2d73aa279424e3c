/*
 * Draws the view's bitmap clipped to a pointy-top hexagon, on top of a slightly larger hexagon
 * drawn with a white border paint that has a shadow. onMeasure derives the size, inner area and
 * radius, then calls buildPaths to rebuild both paths. onDraw scales the bitmap to the canvas and
 * fills the inner path with it through a BitmapShader. Only BitmapDrawable images are drawn this
 * way.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class HexagonImageView extends AppCompatImageView {
    private Paint fillPaint, borderPaint;
    private int borderWidth = 0;
    /**
     * Distance from the centre to the top and bottom vertices; set from the height in onMeasure or
     * by setRadius.
     */
    private float radius;
    private Path fillPath, borderPath;
    private Bitmap bitmap;
    private BitmapShader shader;

    private int innerWidth,innerHeight;

    public HexagonImageView(Context context) {
        super(context);
        initPaints();
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void buildPaths() {
        // For a pointy-top regular hexagon, the flat sides sit sqrt(3)/2 × radius from the centre.
        // Example: radius 47 gives d ≈ 40.7.
        float d = (float) ((Math.sqrt(3) * radius) / 2);
        // The centre is shifted by borderWidth into the inner area; the halving uses integer
        // division.
        float centerX = borderWidth + innerWidth / 2;
        float centerY = borderWidth + innerHeight / 2;

        borderPath.reset();
        fillPath.reset();

        // Vertices run bottom, lower-left, upper-left, top, upper-right, lower-right; a filled
        // path closes back to its start.
        borderPath.moveTo(centerX, centerY + radius);
        borderPath.lineTo(centerX - d, centerY + (radius / 2));
        borderPath.lineTo(centerX - d, centerY - (radius / 2));
        borderPath.lineTo(centerX, centerY - radius);
        borderPath.lineTo(centerX + d, centerY - (radius / 2));
        borderPath.lineTo(centerX + d, centerY + (radius / 2));
        borderPath.moveTo(centerX, centerY + radius);

        // The inner hexagon is shrunk by borderWidth so the border path shows as a band around the
        // image. Example: radius 47 and border 4 give r 43, d ≈ 37.2.
        float r = radius - borderWidth;
        d = (float) ((Math.sqrt(3) * r) / 2);

        fillPath.moveTo(centerX, centerY + r);
        fillPath.lineTo(centerX - d, centerY + (r / 2));
        fillPath.lineTo(centerX - d, centerY - (r / 2));
        fillPath.lineTo(centerX, centerY - r);
        fillPath.lineTo(centerX + d, centerY - (r / 2));
        fillPath.lineTo(centerX + d, centerY + (r / 2));
        fillPath.moveTo(centerX, centerY + r);

        // Paths are reset at the start, so each call replaces the earlier hexagon.
        invalidate();
    }

    private void loadBitmap() {
        // Any other drawable type leaves the previously loaded bitmap, or null, in place.
        if (this.getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
        }
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        // Shadow layers on shapes are rendered only in software on older Android versions, so the
        // view uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);

        borderPaint.setShadowLayer(4.0f, 1.0f, 1.0f, Color.BLACK);

        fillPath = new Path();
        borderPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        loadBitmap();
        if (bitmap != null) {
            // Clears whatever super.onDraw painted, so only the two hexagons remain visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A scaled copy and a new shader are made on every draw; scaling to the full canvas
            // aligns the image with view coordinates before the hexagon crops it.
            shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
            // The border is drawn first so the image fill covers its centre.
            canvas.drawPath(borderPath, borderPaint);
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after super.onMeasure so the fallbacks can read the measured size.
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        innerWidth = width - (borderWidth * 2);
        innerHeight = height - (borderWidth * 2);

        // Example: an exact height of 100 becomes 102 in measureHeight; with border 4 that gives
        // radius 51 - 4 = 47.
        radius = ((height / 2) - borderWidth);

        buildPaths();
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                // Only an exact spec is honoured; other modes keep the width measured by super.
                return size;
            }
        }
        return getMeasuredWidth();
    }

    private int measureHeight(int measureSpec, int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                // Adds 2px to the exact height; with AT_MOST or UNSPECIFIED the size comes from
                // the default measurement.
                return (size + 2);
            }
        }
        return getMeasuredHeight();
    }

    public void setBorderColor(int color) {
        if (borderPaint != null)
            borderPaint.setColor(color);

        invalidate();
    }

    public void setBorderWidth(int width) {
        // Only stores the value; the paths pick it up at the next onMeasure.
        this.borderWidth = width;
        invalidate();
    }

    public void setRadius(float radius) {
        // Rebuilds the paths at once, but the next onMeasure recomputes radius from the height.
        this.radius = radius;
        buildPaths();
    }
}
