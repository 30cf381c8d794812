/*
 * Singleton holding only the logged-in user id. SdkManager.onLogin copies it from GameConfig and
 * onLogout sets it to null; GameConfig.clear leaves it untouched.
 */
package weltatra.superniu.android.sdk.open;

public class NiuSuperUserInfo {
    private static NiuSuperUserInfo instance = null;
    private String userId;

    public static NiuSuperUserInfo getInstance() {
        if (instance == null) {
            instance = new NiuSuperUserInfo();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
