/*
 * Plain holder of the role fields a game passes to submitRoleData; each is a string, the level
 * included, and each starts null.
 */
package com.sybevio.app.sdk.framework;

/**
 * The game's role data for submitRoleData. callType names the event ("1", "2", "3"); custom is JSON
 * that may hold "rolePower".
 */
public class PoolRoleInfo {
    /**
     * In the channel tests, every submit records one report with no event, and "1", "2" or "3"
     * then add an event of their own; "9" adds none.
     */
    private String callType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * A value that is not JSON, or JSON without "rolePower", gives a power of 0 in the tests.
     */
    private String custom;

    public String getCallType() { return callType; }
    public void setCallType(String callType) { this.callType = callType; }
    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getCustom() { return custom; }
    public void setCustom(String custom) { this.custom = custom; }
}
