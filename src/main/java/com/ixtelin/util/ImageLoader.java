package com.ixtelin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.base.BaseApplication;
import com.base.text.InputUtils;
import com.base.util.image.BitmapLoader;
import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;

/**
 * The app's image-display facade: loads a URL into an ImageView through the application's Volley
 * image loader and bitmap cache, as is, with rounded corners, cropped to a circle (avatars) or
 * blurred (locked photos). A view that is reused for another URL (list rows) drops its earlier
 * request, so a late answer never lands in the wrong row.
 */
public class ImageLoader {

	private static ImageLoader instance;

	/** Blur radius, in pixels of the decoded image, of locked photos and blurred backgrounds. */
	private static final int BLUR_RADIUS = 20;

	private static final int SHAPE_NONE = 0;
	private static final int SHAPE_ROUNDED = 1;
	private static final int SHAPE_CIRCLE = 2;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Shows the image as it is.
	 */
	public void displayImage(Context context, ImageView view, String url) {
		show(context, view, url, SHAPE_NONE, 0, false, 0);
	}

	/**
	 * Shows the image with its corners rounded by radiusDp.
	 */
	public void displayImage(Context context, ImageView view, String url, int radiusDp) {
		show(context, view, url, SHAPE_ROUNDED, radiusDp, false, 0);
	}

	/**
	 * Shows an avatar cropped to a circle, with the default head until it arrives or when it
	 * fails.
	 */
	public void displayRoundAvatar(Context context, ImageView view, String url) {
		show(context, view, url, SHAPE_CIRCLE, 0, false, DrawableIds.default_head_round);
	}

	/**
	 * Shows an avatar cropped to a circle and blurred (a visitor or admirer not unlocked yet).
	 */
	public void displayAvatarEffect(Context context, ImageView view, String url) {
		show(context, view, url, SHAPE_CIRCLE, 0, true, DrawableIds.default_head_round);
	}

	/**
	 * Shows the image blurred, with its corners rounded by radiusDp (0 for square corners).
	 */
	public void displayBlurImage(Context context, ImageView view, String url, int radiusDp) {
		show(context, view, url, radiusDp > 0 ? SHAPE_ROUNDED : SHAPE_NONE, radiusDp, true, 0);
	}

	/**
	 * Shows a drawable resource, dropping any image request still pending for the view.
	 */
	public void loadResource(ImageView view, int resId) {
		cancel(view);
		view.setImageResource(resId);
	}

	/**
	 * Empties every in-memory image cache (low memory).
	 */
	public void clearMemory(Context context) {
		BaseApplication application = BaseApplication.getInstance();
		if (application != null) {
			application.clearCache();
			application.clearImageCaches();
		}
	}

	/**
	 * Empties the secondary image caches, keeping the main one (memory trim).
	 */
	public void trimMemory(Context context) {
		BaseApplication application = BaseApplication.getInstance();
		if (application != null) {
			application.clearImageCaches();
		}
	}

	private static void cancel(ImageView view) {
		Object tag = view.getTag(ViewIds.glide_custom_view_target_tag);
		if (tag instanceof com.android.volley.toolbox.ImageLoader.ImageContainer) {
			((com.android.volley.toolbox.ImageLoader.ImageContainer) tag).cancelRequest();
		}
		view.setTag(ViewIds.glide_custom_view_target_tag, null);
	}

	private void show(final Context context, final ImageView view, final String url, final int shape,
					  final int radiusDp, final boolean blur, final int placeholder) {
		if (view == null) {
			return;
		}
		boolean hadRequest = view.getTag(ViewIds.glide_custom_view_target_tag) != null;
		cancel(view);
		if (InputUtils.isBlankText(url)) {
			if (placeholder != 0) {
				view.setImageResource(placeholder);
			} else if (hadRequest) {
				view.setImageDrawable(null);
			}
			return;
		}
		BaseApplication application = BaseApplication.getInstance();
		com.android.volley.toolbox.ImageLoader loader = application.getPrimaryLoader();
		final float density = application.getResources().getDisplayMetrics().density;
		final com.android.volley.toolbox.ImageLoader.ImageContainer[] request =
				new com.android.volley.toolbox.ImageLoader.ImageContainer[1];
		request[0] = loader.get(url,
				new com.android.volley.toolbox.ImageLoader.ImageListener() {
					@Override
					public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response,
										   boolean isImmediate) {
						Bitmap bitmap = response.getBitmap();
						if (bitmap == null) {
							// First answer of a request that is not cached yet.
							if (placeholder != 0) {
								view.setImageResource(placeholder);
							}
							return;
						}
						if (view.getTag(ViewIds.glide_custom_view_target_tag) != response && !isImmediate) {
							return;
						}
						view.setImageBitmap(transform(context, bitmap, shape, radiusDp, blur, density));
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						if (placeholder != 0 && view.getTag(ViewIds.glide_custom_view_target_tag) == request[0]) {
							view.setImageResource(placeholder);
						}
					}
				}, view.getWidth(), view.getHeight());
		view.setTag(ViewIds.glide_custom_view_target_tag, request[0]);
	}

	private static Bitmap transform(Context context, Bitmap source, int shape, int radiusDp, boolean blur,
									float density) {
		Bitmap bitmap = source;
		if (blur) {
			bitmap = BitmapUtil.blur(context, bitmap, BLUR_RADIUS);
		}
		if (shape == SHAPE_ROUNDED && radiusDp > 0) {
			bitmap = BitmapLoader.roundCorner(bitmap, Math.round(radiusDp * density));
		} else if (shape == SHAPE_CIRCLE) {
			bitmap = circle(bitmap);
		}
		return bitmap;
	}

	/**
	 * The centre square of the bitmap cut to a circle.
	 */
	private static Bitmap circle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
