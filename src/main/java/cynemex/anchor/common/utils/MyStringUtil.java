/*
 * Declares an empty utility class that has no fields or methods.
 */
package cynemex.anchor.common.utils;

public class MyStringUtil {
}
