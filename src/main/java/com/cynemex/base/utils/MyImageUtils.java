/*
 * Keeps one shared xUtils BitmapUtils loader, built on the first getInstance call with five
 * threads, RGB_565 bitmaps, memory and disk caching, and the not-found drawable as its loading and
 * failure image. The cache folder string is the same one MyBitmapUtil uses, so both loaders share
 * that on-disk directory. setBitmap shows a disk-cached copy when one exists and otherwise loads
 * the URL. It shows the not-found drawable for an empty URL or a thrown exception. getInstance
 * must run first, because bitmapUtils is static and created only there.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import cynemex.anchor.contact.R;

public class MyImageUtils {
	private static MyImageUtils instance;
	private static BitmapUtils bitmapUtils;
	private File file;

	/**
	 * 默认图片
	 */
	private static Bitmap defaultIcon;

	private MyImageUtils() {
	};

	public static MyImageUtils getInstance(Context context) {

		if (instance == null) {
			synchronized (MyImageUtils.class) {
				if (instance == null) {
					instance = new MyImageUtils();
					bitmapUtils = new BitmapUtils(context,
							Environment.getExternalStorageDirectory()
									+ "/GoddessBitmapCache/");

					bitmapUtils.configThreadPoolSize(5);
					bitmapUtils
							.configDefaultLoadingImage(R.drawable.umeng_comm_not_found); // 默认加载图标
					bitmapUtils
							.configDefaultLoadFailedImage(R.drawable.umeng_comm_not_found); // 加载失败图标
					bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
					bitmapUtils.configDiskCacheEnabled(true);
					bitmapUtils.configMemoryCacheEnabled(true);
				}
			}
		}

		InputStream isHos = context.getResources().openRawResource(
				R.drawable.umeng_comm_not_found);
		defaultIcon = BitmapFactory.decodeStream(isHos);
		try {
			isHos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return instance;
	}

	/**
	 * 加载网络图片
	 * 
	 * @param iv_head
	 * @param Url
	 */
	public void setBitmap(ImageView iv_head, String Url) {

		if (!TextUtils.isEmpty(Url)) {
			// A hit here is displayed from its local file path rather than the URL.
			file = bitmapUtils.getBitmapFileFromDiskCache(Url);
			if (file != null) {
				bitmapUtils.display(iv_head, file.toString());
			} else {
				try {
					bitmapUtils.display(iv_head, Url);
				} catch (Exception e) {
					iv_head.setImageResource(R.drawable.umeng_comm_not_found);
				}
			}
		} else {
			iv_head.setImageResource(R.drawable.umeng_comm_not_found);
		}
	}

	/**
	 * 获取图片本地地址
	 * 
	 * @param Url
	 * @return
	 */
	public String getBitmapCachePath(String Url) {
		// Returns null when the URL has no disk-cache entry.
		File file = isLoaded(Url);
		if (file != null) {
			return file.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 判断是否已加载
	 * 
	 * @param Url
	 * @return
	 */
	public File isLoaded(String Url) {

		return bitmapUtils.getBitmapFileFromDiskCache(Url);
	}
}
