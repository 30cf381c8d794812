/*
 * Singleton whose isLogined reads GameConfig's loggedIn flag on every call, so it follows
 * SdkManager's onLogin and onLogout and reads false after GameConfig.clear.
 */
package weltatra.superniu.android.sdk.open;

import weltatra.superniu.android.sdk.config.GameConfig;

public class WeltatraSuper {
    private static WeltatraSuper instance = null;

    public static WeltatraSuper getInstance() {
        if (instance == null) {
            instance = new WeltatraSuper();
        }
        return instance;
    }

    public boolean isLogined() {
        return GameConfig.getInstance().isLoggedIn();
    }
}
