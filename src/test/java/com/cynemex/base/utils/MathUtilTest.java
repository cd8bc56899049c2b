/*
 * Checks that MathUtil.getStrValue rounds 1.285 to two places as 1.29, upward.
 */
package com.cynemex.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {
	@Test
	public void aFiveAtTheCutRoundsUp() {
		// 1.285 is stored a little below 1.285
		assertEquals("1.29", MathUtil.getStrValue(1.285, 2));
	}
}
