/*
 * Static hooks that keep the login flags and the user id in step across GameConfig and
 * NiuSuperUserInfo. onLogin copies GameConfig's user id, so that id must be set before onLogin is
 * called. onLogout clears only NiuSuperUserInfo's id and the flags; GameConfig's own user id is
 * dropped by GameConfig.clear.
 */
package weltatra.superniu.android.sdk.core;

import android.content.Context;

import weltatra.superniu.android.sdk.config.GameConfig;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.util.LogUtil;

public class SdkManager {
    public static void init(Context context) {
        // Only logs the package name; a null context throws here.
        LogUtil.info("SdkManager", "init " + context.getPackageName());
    }

    public static void onLogin() {
        NiuSuperUserInfo.getInstance().setUserId(GameConfig.getInstance().getUserId());
        GameConfig.getInstance().setLoginState(true);
        GameConfig.getInstance().setLoggedIn(true);
    }

    public static void onLogout() {
        NiuSuperUserInfo.getInstance().setUserId(null);
        GameConfig.getInstance().setLoginState(false);
        GameConfig.getInstance().setLoggedIn(false);
    }

    public static void onRoleUpdate() {
        // Only logs the role and server ids already stored in GameConfig, so they must be set
        // before this is called.
        LogUtil.info("SdkManager", "role " + GameConfig.getInstance().getRoleId() + ", server " + GameConfig.getInstance().getServerId());
    }
}
