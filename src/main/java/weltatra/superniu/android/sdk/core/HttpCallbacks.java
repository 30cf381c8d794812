/*
 * Result callback for HttpRequest: onSuccess receives the parsed JSON body, and onFailure is
 * called after an I/O, HTTP-status or JSON error.
 */
package weltatra.superniu.android.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCallbacks {
    public interface ResponseCallback {
        void onSuccess(JSONObject jsonObj) throws JSONException;

        void onFailure();
    }
}
