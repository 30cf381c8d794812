/*
 * Builds a new mutable map on each call whose only header declares a UTF-8 form body, matching how
 * HttpRequest encodes its body; a caller can add headers without affecting anyone else.
 */
package weltatra.superniu.android.sdk.util;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {
    public static Map<String, String> create() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return headers;
    }
}
