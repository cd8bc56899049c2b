/*
 * Fits a bitmap's size into a w by h box, keeping its aspect ratio, and centres it there.
 * setSource must run before setWidthAndHeight, and setRelatedParams does both in that order.
 */
package com.cynemex.base.widget;

import android.graphics.Bitmap;

/**
 * 用于记录图片信息和缩放比等
 */
public class RoundImageInfo {
	private int width;
	private int height;
	private float scale = 1f;

	private int newWidth;
	private int newHeight;

	private int leftOffset;
	private int topOffset;

	public void setScale(float scale) {
		this.scale = scale;
		// Recomputes the scaled size but leaves the centring offsets unchanged.
		newWidth = (int) (width * scale);
		newHeight = (int) (height * scale);
	}

	public void setSource(Bitmap src) {
		if (src != null) {
			width = src.getWidth();
			height = src.getHeight();
		}
	}

	public void setWidthAndHeight(int w, int h) {
		// Leaves every value unchanged until a source with a non-zero size has been set.
		if (width == 0 || height == 0) {
			return;
		}
		float sW = w * 1f / width;
		float sH = h * 1f / height;
		// The smaller ratio fits both sides. For example, 200x100 in 100x100 gives 0.5, so the
		// image is 100x50 with offsets 0 and 25.
		scale = Math.min(sW, sH);

		newWidth = (int) (width * scale);
		newHeight = (int) (height * scale);

		leftOffset = (w - newWidth) / 2;
		topOffset = (h - newHeight) / 2;
	}

	public void setRelatedParams(Bitmap src, int w, int h) {
		setSource(src);
		setWidthAndHeight(w, h);
	}

	public int getNewWidth() {
		return newWidth;
	}

	public int getNewHeight() {
		return newHeight;
	}

	public int getLeftOffset() {
		return leftOffset;
	}

	public int getTopOffset() {
		return topOffset;
	}
}
