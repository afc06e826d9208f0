// Stand-in for the HuoUnion channel SDK: a role event to submit.
package com.huosdk.huounion.sdk.user;

/**
 * Holds a role event's fields, set without checks; copy returns a field-by-field clone, and
 * toString prints event, role, server, level, vip and power.
 */
public class HuoUnionUserInfo implements Cloneable {
    private String serverId;
    private String serverName;
    private long onlineTime;
    private String roleId;
    private String roleName;
    private int rolePower;
    private int roleLevel;
    private int roleVip;
    private String event;

    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setOnlineTime(long onlineTime) { this.onlineTime = onlineTime; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRolePower(int rolePower) { this.rolePower = rolePower; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
    public void setEvent(String event) { this.event = event; }

    HuoUnionUserInfo copy() {
        try {
            return (HuoUnionUserInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "event=" + event + " role=" + roleId + "@" + serverId + " level=" + roleLevel + " vip=" + roleVip
                + " power=" + rolePower;
    }
}
