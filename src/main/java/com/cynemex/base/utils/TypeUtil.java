/*
 * Turns possibly-null boxed values and strings into primitives or defaults, and tests strings,
 * Integers and lists for emptiness, so callers can read optional fields without their own null
 * checks.
 */
package com.cynemex.base.utils;

import java.util.List;

public class TypeUtil {

    public static String getValue(String value) {
        if (value == null)
            return "";
        return value;
    }

    public static String getValue(String value, String defValue) {
        if (value == null)
            return defValue;
        return value;
    }

    public static int getValue(Integer value) {
        if (value == null)
            return 0;
        return value;
    }

    public static int getValue(Integer value, int defValue) {
        if (value == null)
            return defValue;
        return value;
    }

    public static double getValue(Double value, double defValue) {
        if (value == null)
            return defValue;
        return value;
    }

    public static float getValue(Float value, float defValue) {
        if (value == null)
            return defValue;
        return value;
    }

    public static boolean getValue(Boolean value) {
        if (value == null)
            return false;
        return value;
    }

    public static boolean getValue(Boolean value, boolean defValue) {
        if (value == null)
            return defValue;
        return value;
    }

    /**
     * Both null and 0 count as empty.
     */
    public static boolean isEmpty(Integer value) {
        return value == null || value == 0;
    }

    /**
     * Only null and "" are empty; whitespace such as " " is not.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.equals("");
    }

    public static long getValue(Long value) {
        if (value == null)
            return 0;
        return value;
    }

    /**
     * True only when Integer.valueOf accepts str: an optional sign and decimal digits within int
     * range. So "3.5", "", null and "2147483648" all return false.
     */
    public static boolean isNumber(String str) {
        boolean isRuler = false;
        try {
            // The parsed value is discarded; only the absence of an exception matters.
            Integer.valueOf(str);
            isRuler = true;
        } catch (Exception e) {
        }
        return isRuler;
    }

    public static boolean isEmpty(List lt) {
        return lt == null || lt.size() <= 0 ? true : false;

    }

}
