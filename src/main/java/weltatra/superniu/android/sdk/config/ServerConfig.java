/*
 * Supplies the back end's base URL by looking up the string resource niu_super_server_url on every
 * call, so ToastUtil.init must run first.
 */
package weltatra.superniu.android.sdk.config;

import weltatra.superniu.android.sdk.util.ToastUtil;

public class ServerConfig {
    private static ServerConfig instance = null;

    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return ToastUtil.getString("niu_super_server_url");
    }
}
