/*
 * Role data the game reports through uploadGameData, a plain holder that checks nothing. Fields
 * left unset stay null, or 0 for the level. The test sets only roleId and serverID and expects
 * them in GameConfig and in the channel report.
 */
package weltatra.superniu.android.sdk.open;

public class NiuSuperUpLoadData {
    private String roleId;
    private String roleName;
    /**
     * An int here, while GameConfig stores role level as a String.
     */
    private int roleLevel;
    private String serverID;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
