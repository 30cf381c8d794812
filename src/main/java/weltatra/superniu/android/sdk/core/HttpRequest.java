/*
 * Sends a form POST on a new thread per request and hands the parsed JSON reply to the callback.
 * post builds a URL-encoded body from the pairs, applies the given headers, rejects any status
 * outside 2xx, and reads the body as UTF-8. Any IOException or JSONException is logged as a
 * warning and turned into onFailure, and both callbacks run on that background thread, not the
 * main thread.
 */
package weltatra.superniu.android.sdk.core;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import weltatra.superniu.android.sdk.util.LogUtil;

// Sent as soon as it is built, on a background thread.
public class HttpRequest {
    public HttpRequest(final String url, final List<NameValuePair> params, final Map<String, String> headers,
                       final HttpCallbacks.ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException thrown by onSuccess itself also lands in the catch, so
                    // onFailure can follow a partly run onSuccess. Other runtime exceptions are
                    // not caught and end the thread with no callback at all.
                    callback.onSuccess(new JSONObject(post(url, params, headers)));
                } catch (IOException | JSONException e) {
                    LogUtil.warn("HttpRequest", url + " : " + e);
                    callback.onFailure();
                }
            }
        }).start();
    }

    private static String post(String url, List<NameValuePair> params, Map<String, String> headers) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair p : params) {
            // "&" goes before every pair except the first, and a null value is sent as empty. For
            // example, (a, "1 2") and (b, null) give "a=1+2&b=".
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Writing to the output stream of an HttpURLConnection turns the request into a POST;
        // headers must be set before getOutputStream, because that call opens the connection.
        conn.setDoOutput(true);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
        conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
        // Integer division keeps 200 to 299 only; a 302, for example, gives 3 and becomes
        // IOException "HTTP 302".
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
