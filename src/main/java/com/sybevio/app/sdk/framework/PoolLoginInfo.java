/*
 * Holds one channel login for PoolLoginChecker, which posts openId, token, timestamp, custom and
 * userName as form fields to url. Any field left unset is sent as an empty string.
 */
package com.sybevio.app.sdk.framework;

/** A channel login to check with the pool server at url. */
public class PoolLoginInfo {
    /**
     * Fixed at construction. PoolProxy builds it as the pool server address plus "/login/check".
     */
    private final String url;
    private String openId;
    private String token;
    private String timestamp;
    /**
     * Sent to the server, and also handed back to the game's onLoginSuccess by PoolLoginChecker.
     */
    private String custom;
    private String userName;

    public PoolLoginInfo(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getCustom() { return custom; }
    public void setCustom(String custom) { this.custom = custom; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
