package com.cynemex.base.utils;

import java.math.BigDecimal;

/**
 * 
 * 四舍五入的用法
 */
public class MathUtil {

	/**
	 * 四舍五入取整
	 * 
	 * @param d
	 * @return
	 */
	public static int getIntValue(double d) {

		// Ties round away from zero: 2.5 gives 3 and -2.5 gives -3.
		BigDecimal bigDecimal = new BigDecimal(d).setScale(0,
				BigDecimal.ROUND_HALF_UP);
		return bigDecimal.intValue();
	}

	/**
	 * 四舍五入到 小数点后digit位
	 * 
	 * @param d
	 *            要四舍五入的数据
	 * @param digit
	 *            四舍五入到小数点后digit位
	 * @return
	 */
	public static float getFloatValue(double d, int digit) {

		float f = 0;
		// A negative digit is not rounded; it logs an error and returns 0.
		if (digit < 0) {
			LogUtil.e("MathUtil --- 传入的digit不能小于0");
			return f;
		}

		BigDecimal bigDecimal = BigDecimal.valueOf(d).setScale(digit,
				BigDecimal.ROUND_HALF_UP);
		f = bigDecimal.floatValue();

		return f;
	}

	/**
	 * 
	 * @param d
	 * @param digit
	 *            小数位数
	 * @return
	 */
	public static String getStrValue(double d, int digit) {

		return getFloatValue(d, digit) + "";
	}
}
