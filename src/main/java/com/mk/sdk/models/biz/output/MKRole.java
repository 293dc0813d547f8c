/*
 * Role details reported by MKUsersManager.saveRole, where each field is sent as a string parameter
 * under the same name.
 */
package com.mk.sdk.models.biz.output;

/**
 * 角色信息（loginTime 格式 yyyy-MM-dd HH:mm:ss）
 */
public class MKRole {
    /**
     * Defaults to an empty string, so unset fields go out empty.
     */
    private String roleId = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    /**
     * Kept as a string and sent unchanged.
     */
    private String roleLevel = "";
    /**
     * Sent exactly as given, e.g. "2024-01-01 12:00:00" for the documented format.
     */
    private String loginTime = "";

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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
