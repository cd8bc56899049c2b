/*
 * Sums file sizes recursively for display in a chosen unit, and empties a directory tree.
 */
package com.cynemex.base.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件(夹)大小与清理
 */
public class FileSizeUtil {

	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/**
	 * 文件或文件夹(含子文件夹)的大小, 按单位换算并保留两位小数; 不存在时为0
	 *
	 * @param sizeType 1-B 2-KB 3-MB 4-GB
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		// A missing path is not a directory and has length 0, so its size is 0.
		long size = getSize(new File(filePath));
		double value;
		switch (sizeType) {
		case SIZETYPE_KB:
			value = size / 1024d;
			break;
		case SIZETYPE_MB:
			value = size / (1024d * 1024);
			break;
		case SIZETYPE_GB:
			value = size / (1024d * 1024 * 1024);
			break;
		// Any other sizeType, including 1, reports plain bytes.
		default:
			value = size;
			break;
		}
		// Rounds half up to two decimals, e.g. 1536 bytes as KB is 1.5, and 1000 bytes as KB is
		// 0.98.
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static long getSize(File file) {
		if (file.isDirectory()) {
			long size = 0;
			File[] children = file.listFiles();
			// listFiles returns null when the directory cannot be read; that case adds nothing.
			if (children != null) {
				for (File child : children) {
					size += getSize(child);
				}
			}
			return size;
		}
		return file.length();
	}

	/**
	 * 删除文件夹下的所有文件(含子文件夹), 文件夹本身保留
	 */
	public static void deleteFile(String filePath) {
		File[] children = new File(filePath).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// The directory is emptied first because File.delete fails on a non-empty
				// directory.
				deleteFile(child.getPath());
			}
			child.delete();
		}
	}
}
