/*
 * Mutable result of an environment check, holding a code, message, level, secure-page and
 * auth-type values, a token and a session id. Values go in through setters and come out through
 * getters or toString, and nothing here checks or converts them.
 */
package com.iqiyi.feeds;

public class CheckEnvResult implements InspectInfo {
    private String code;
    private String msg;
    private int level;
    private int securePage;
    private int authType;
    public String token;
    private String sessionId;

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getAuthType() {
        return authType;
    }

    @Override
    public String toString() {
        // Prints securePage and authType under the labels secure_page and auth_type, and a null
        // string shows as the word null inside quotes, for example code='null'.
        return "CheckEnvResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", level=" + level +
                ", secure_page=" + securePage +
                ", auth_type=" + authType +
                ", token='" + token + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }

    public void setSecurePage(int securePage) {
        this.securePage = securePage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
