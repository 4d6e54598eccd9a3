/*
 * A plain holder of string settings: app id, key, secret, redirect URL, scope, client name,
 * package name and a permission list. It also holds three more strings: code, token and envToken.
 * Every field starts null and changes only through its setter, and no setter checks its value.
 */
package com.iqiyi.feeds;

import java.util.List;

public class ServerConfig {

    private String appId;
    private List<String> permissions;
    private String appKey;
    private String redirectUrl;
    /**
     * This field has a setter but no getter in this class.
     */
    private String appSecret;
    private String scope;
    private String clientName;
    private String packageName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Keeps the list that was passed in, so later changes to that list show through
     * getPermissions.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getScope() {
        return scope;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getClientName() {
        return clientName;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    // The answer of a verify-center request: its code and the tokens the next step sends.
    private String code;
    private String token;
    private String envToken;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEnvToken() {
        return envToken;
    }

    public void setEnvToken(String envToken) {
        this.envToken = envToken;
    }
}
