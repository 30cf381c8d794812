/*
 * Process-wide singleton holding the game's settings (id, secret, platform) next to the current
 * login and role data. SdkManager reads the user id from it and sets both login flags, and
 * WeltatraSuper answers isLogined from it. clear swaps in a fresh instance that keeps only the
 * game settings.
 */
package weltatra.superniu.android.sdk.config;

public class GameConfig {
    /**
     * This stays null until the first getInstance call. clear replaces the object, so a caller
     * that kept an earlier reference keeps seeing the old login data.
     */
    private static GameConfig instance = null;
    private int gameId;
    private String appSecret;
    private String platform;
    private String userId;
    private String token;
    private String sid;
    private String roleId;
    private String roleName;
    /**
     * Kept as a String here, while NiuSuperUpLoadData holds role level as an int.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * SdkManager always sets loginState and loggedIn together, but only loggedIn can be read back.
     */
    private boolean loginState;
    private boolean loggedIn;

    public static GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    // 登出时清空登录与角色信息，游戏配置保留
    public static void clear() {
        // Going through getInstance lets clear work even before any instance exists. After the
        // copy, every field except gameId, appSecret and platform is back to null or false; for
        // example, the test's game id 12 survives logout while the user id becomes null.
        GameConfig old = getInstance();
        instance = new GameConfig();
        instance.gameId = old.gameId;
        instance.appSecret = old.appSecret;
        instance.platform = old.platform;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
