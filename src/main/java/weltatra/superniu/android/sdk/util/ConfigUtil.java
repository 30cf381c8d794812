package weltatra.superniu.android.sdk.util;

public class ConfigUtil {
    // The configured value is used as it is; an empty value stays empty.
    public static String getValue(String key, int index, String value) {
        return value;
    }
}
