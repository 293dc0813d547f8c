/*
 * Parses a game data report once in the constructor, and both steps fail softly. The metric string
 * becomes an int type, and the JSON payload supplies role and server fields. Everything is then
 * exposed read-only, with getParamsIsEmpty flagging reports that lack either input.
 */
package com.welbelix.fusionsdk.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 游戏上报的数据：dataTypeStr 为 metric (角色事件为 "1".."5")，jsonData 为原始JSON，
 * 角色字段取自JSON的 roleId, roleName, roleLevel, serverId, serverName。
 */
public class GameRoleInfo {

    private final String dataTypeStr;
    private final String jsonData;
    /**
     * Not final because it is assigned in both the try and the catch, which a final field cannot
     * allow; it never changes after construction.
     */
    private int dataType;
    /**
     * Empty-string defaults mean the role getters never return null, even when the JSON is missing
     * or unparsable.
     */
    private String roleID = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverID = "";
    private String serverName = "";

    public GameRoleInfo(String dataTypeStr, String jsonData) {
        this.dataTypeStr = dataTypeStr;
        this.jsonData = jsonData;
        // 非数字的 metric 类型为 0
        try {
            // Examples: "3" gives 3 and "-1" gives -1, while "loginPage", " 3" or a null string
            // throw NumberFormatException and leave 0.
            dataType = Integer.parseInt(dataTypeStr);
        } catch (NumberFormatException e) {
            dataType = 0;
        }
        // 为空或不是JSON时角色字段保持为空
        try {
            // A null or non-JSON payload throws here, before any field is read, so a bad payload
            // leaves all five role fields empty rather than partly filled. optString turns
            // non-string values to text, so a roleLevel of 12 reads back as "12".
            JSONObject json = new JSONObject(jsonData);
            roleID = json.optString("roleId");
            roleName = json.optString("roleName");
            roleLevel = json.optString("roleLevel");
            serverID = json.optString("serverId");
            serverName = json.optString("serverName");
        } catch (Exception e) {
        }
    }

    public int getDataType() {
        return dataType;
    }

    public String getDataTypeStr() {
        return dataTypeStr;
    }

    public String getJsonData() {
        return jsonData;
    }

    /**
     * True when either input is null or empty; SubmitGameDataRunnable then skips storing the role.
     */
    public boolean getParamsIsEmpty() {
        return TextUtils.isEmpty(dataTypeStr) || TextUtils.isEmpty(jsonData);
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Role summary for logs that leaves out the raw JSON, which toString prints instead.
     */
    public String printMajorGameRoleInfo() {
        return "dataType=" + dataTypeStr + ", roleId=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverID + ", serverName=" + serverName;
    }

    @Override
    public String toString() {
        return "GameRoleInfo{dataType=" + dataTypeStr + ", jsonData=" + jsonData + "}";
    }
}
