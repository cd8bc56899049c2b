/*
 * Scans a string one code point at a time and reports whether any of them falls in a fixed set of
 * Unicode ranges and single values.
 */
package com.cynemex.base.utils;

/**
 * Emoji检测
 */
public class EmojiUtil {

	/**
	 * 含有emoji(补充平面的符号、杂项符号/装饰符号、变体选择符等)时返回true
	 */
	public static boolean containsEmoji(String source) {
		int i = 0;
		while (i < source.length()) {
			int cp = source.codePointAt(i);
			if (isEmoji(cp)) {
				return true;
			}
			// Advances by 2 for surrogate pairs, so supplementary characters are tested whole.
			i += Character.charCount(cp);
		}
		return false;
	}

	private static boolean isEmoji(int cp) {
		return (cp >= 0x1F000 && cp <= 0x1FAFF)
				|| (cp >= 0x2300 && cp <= 0x23FF)
				|| (cp >= 0x2600 && cp <= 0x27BF)
				|| (cp >= 0x2B00 && cp <= 0x2BFF)
				|| (cp >= 0xFE00 && cp <= 0xFE0F)
				|| cp == 0x200D || cp == 0x20E3
				|| cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
	}
}
