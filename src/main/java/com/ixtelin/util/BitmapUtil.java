package com.ixtelin.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap effects done in plain Java, so they run on every device.
 */
public class BitmapUtil {

	/**
	 * A blurred copy of the bitmap (a box blur run three times, close to a Gaussian blur). The
	 * radius is in pixels of the source; 0 or less returns the source. Large images are blurred
	 * at reduced size and scaled back, which also strengthens the blur.
	 */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		if (source == null || radius <= 0) {
			return source;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		int scale = Math.max(1, Math.max(width, height) / 400);
		int w = Math.max(1, width / scale);
		int h = Math.max(1, height / scale);
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
		int r = Math.max(1, radius / scale);

		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] buffer = new int[w * h];
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, w, h, r, true);
			boxBlur(buffer, pixels, w, h, r, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		if (small != source) {
			small.recycle();
		}
		if (scale == 1) {
			return out;
		}
		Bitmap result = Bitmap.createScaledBitmap(out, width, height, true);
		out.recycle();
		return result;
	}

	/**
	 * One pass of a moving-average blur along rows (horizontal) or columns, edges clamped.
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		int window = r * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int a = 0, red = 0, green = 0, blue = 0;
			for (int i = -r; i <= r; i++) {
				int c = in[index(line, clamp(i, length), w, horizontal)];
				a += c >>> 24;
				red += (c >> 16) & 0xff;
				green += (c >> 8) & 0xff;
				blue += c & 0xff;
			}
			for (int i = 0; i < length; i++) {
				out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
						| ((green / window) << 8) | (blue / window);
				int add = in[index(line, clamp(i + r + 1, length), w, horizontal)];
				int remove = in[index(line, clamp(i - r, length), w, horizontal)];
				a += (add >>> 24) - (remove >>> 24);
				red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
				green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
				blue += (add & 0xff) - (remove & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}
}
