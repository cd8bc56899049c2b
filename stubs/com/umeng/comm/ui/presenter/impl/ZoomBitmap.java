/*
 * 替身：应用改过的友盟微社区 UI 库里的 com.umeng.comm.ui.presenter.impl.ZoomBitmap。
 * 上传前缩小图片、把 Bitmap 存成文件。不是绝对路径的文件名存到 java.io.tmpdir
 * （Android 上是应用的缓存目录）。
 */
package com.umeng.comm.ui.presenter.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZoomBitmap {

	/**
	 * 把图片缩到长边不超过 maxSize 像素，另存为 JPEG 并返回新路径；
	 * 本来就不大于 maxSize 或无法解码时返回原路径。
	 */
	public static String getSmallBitmap(String path, int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int longSide = Math.max(opts.outWidth, opts.outHeight);
		if (longSide <= maxSize) {
			return path;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (longSide / (opts.inSampleSize * 2) >= maxSize) {
			opts.inSampleSize *= 2;
		}
		Bitmap sampled = BitmapFactory.decodeFile(path, opts);
		if (sampled == null) {
			return path;
		}
		float scale = (float) maxSize / Math.max(sampled.getWidth(), sampled.getHeight());
		Bitmap small = Bitmap.createScaledBitmap(sampled, Math.round(sampled.getWidth() * scale),
				Math.round(sampled.getHeight() * scale), true);
		String name = "small_" + System.currentTimeMillis() + "_" + new File(path).getName();
		if (!name.toLowerCase().endsWith(".jpg")) {
			name += ".jpg";
		}
		return bitmap2FilePath(small, name);
	}

	/** 把 bitmap 存成文件（名字以 .png 结尾存 PNG，否则 JPEG），返回绝对路径；失败返回 null */
	public static String bitmap2FilePath(Bitmap bitmap, String name) {
		File file = new File(name);
		if (!file.isAbsolute()) {
			file = new File(System.getProperty("java.io.tmpdir"), name);
		}
		file.getParentFile().mkdirs();
		boolean png = name.toLowerCase().endsWith(".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}
}
