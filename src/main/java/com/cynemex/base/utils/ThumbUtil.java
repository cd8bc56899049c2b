/*
 * Inserts a "thumb" folder before the file name of png, jpg or jpeg paths, matching the extension
 * case-insensitively.
 */
package com.cynemex.base.utils;

import android.annotation.SuppressLint;

/**
 * 拼接缩略图 url
 */

public class ThumbUtil {

	@SuppressLint("DefaultLocale")
	public static String getThumbPicPath(String targerFilePath) {
		if (targerFilePath != null) {
			String lowerCase = targerFilePath.toLowerCase();
			boolean isPng = lowerCase.endsWith(".png");
			boolean isJpg = lowerCase.endsWith(".jpg");
			boolean isJpeg = lowerCase.endsWith(".jpeg");
			
			if (isPng || isJpg || isJpeg) {
				int index = targerFilePath.lastIndexOf("/");
				if (index > 0) {
					targerFilePath = targerFilePath.substring(0, index)
							+ "/thumb" + targerFilePath.substring(index);
				}
			}
		}

		return targerFilePath;
	}
}
