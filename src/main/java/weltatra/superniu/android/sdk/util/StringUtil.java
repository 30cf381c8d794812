/*
 * Null and empty checks for strings, plus a timestamp in whole seconds.
 */
package weltatra.superniu.android.sdk.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNull(String s) {
        // Unlike isEmpty, this also treats the literal text "null" as missing, yet an empty string
        // is not null here.
        return s == null || "null".equals(s);
    }

    // 秒级时间戳
    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
