/*
 * Lazily builds one shared xUtils BitmapUtils loader and uses it to show remote images in
 * ImageViews. The loader has a disk cache under external storage, five threads, RGB_565 bitmaps
 * and the head drawable as its loading and failure image. setBitmap first paints a preloaded
 * default bitmap, then hands off to setBitmap2, which rewrites the URL to its thumbnail path
 * before loading; setBitmapOriginal loads the URL unchanged. Both loaders prefer a file already in
 * the disk cache and show the head drawable for an empty URL or a thrown exception. getInstance
 * must run before any other method, because the loader and the default bitmap are static and set
 * only there.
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

/**
 * 
 * BitmapUtils的工具类
 */
public class MyBitmapUtil {
	private static MyBitmapUtil instance;
	private static BitmapUtils bitmapUtils;
	/**
	 * Holds the last disk-cache lookup from setBitmapOriginal or setBitmap2 and is overwritten on
	 * every call.
	 */
	private File file;

	/**
	 * 缓存文件路径
	 */
	public static String imgFilePath = Environment.getExternalStorageDirectory()
			+ "/GoddessBitmapCache/";

	/**
	 * 默认图片
	 */
	private static Bitmap defaultIcon;

	private MyBitmapUtil() {
	};

	/**
	 * The default bitmap is decoded again on every call, not only when the singleton is first
	 * built.
	 */
	public static MyBitmapUtil getInstance(Context context) {

		if (instance == null) {
			synchronized (MyBitmapUtil.class) {
				if (instance == null) {
					instance = new MyBitmapUtil();
					// Only the first caller's context reaches the loader; contexts passed later
					// are used just for decoding the default bitmap.
					bitmapUtils = new BitmapUtils(context, imgFilePath);

					bitmapUtils.configThreadPoolSize(5);
					bitmapUtils
							.configDefaultLoadingImage(R.drawable.login_btn_head); // 默认加载图标
					bitmapUtils
							.configDefaultLoadFailedImage(R.drawable.login_btn_head); // 加载失败图标
					bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
					bitmapUtils.configDiskCacheEnabled(true);
					bitmapUtils.configMemoryCacheEnabled(true);
				}
			}
		}

		InputStream isHos = context.getResources().openRawResource(
				R.drawable.login_btn_head);
		defaultIcon = BitmapFactory.decodeStream(isHos);
		try {
			isHos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return instance;
	}

	/**
	 * 加载网络图片（先显示默认图片，再加载缩略图）
	 * 
	 * @param iv_head
	 * @param Url
	 */
	public void setBitmap(ImageView iv_head, String Url) {

		iv_head.setImageBitmap(defaultIcon);
		setBitmap2(iv_head, Url);
	}

	public void setBitmapOriginal(ImageView iv_head, String Url) {
		if (!TextUtils.isEmpty(Url)) {
			file = bitmapUtils.getBitmapFileFromDiskCache(Url);
			if (file != null) {
				bitmapUtils.display(iv_head, file.toString());
			} else {
				try {
					bitmapUtils.display(iv_head, Url);
				} catch (Exception e) {
					iv_head.setImageResource(R.drawable.login_btn_head);
				}
			}
		} else {
			iv_head.setImageResource(R.drawable.login_btn_head);
		}
	}

	/**
	 * 加载网络图片的缩略图
	 * 
	 * @param iv_head
	 * @param Url
	 */
	public void setBitmap2(ImageView iv_head, String Url) {
		Url = ThumbUtil.getThumbPicPath(Url);

		
		if (!TextUtils.isEmpty(Url)) {
			file = bitmapUtils.getBitmapFileFromDiskCache(Url);
			if (file != null) {
				bitmapUtils.display(iv_head, file.toString());
			} else {
				try {
					bitmapUtils.display(iv_head, Url);
				} catch (Exception e) {
					iv_head.setImageResource(R.drawable.login_btn_head);
				}
			}
		} else {
			iv_head.setImageResource(R.drawable.login_btn_head);
		}
	}

	/**
	 * 获取图片本地地址
	 * 
	 * @param Url
	 * @return
	 */
	public String getBitmapCachePath(String Url) {
		// Uses the URL as given, so an image shown through setBitmap is found only by passing its
		// thumbnail URL; returns null when there is no disk-cache entry.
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
