// Stand-in for the IM SDK's login info (com.iqiyi.hcim.entity.ImLoginInfo).
package com.iqiyi.hcim.entity;

public class ImLoginInfo {
    public enum LoginType { manual, auto }

    public static class Option {
        public int anonymous;
        public String app;
        public int multiterminal;
    }

    private final String account;
    private final String token;
    private final LoginType loginType;
    private String extra;
    private String clientVersion;
    private Option option;

    public ImLoginInfo(String account, String token, LoginType loginType) {
        this.account = account;
        this.token = token;
        this.loginType = loginType;
    }

    public String getAccount() { return account; }
    public String getToken() { return token; }
    public LoginType getLoginType() { return loginType; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getClientVersion() { return clientVersion; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }
    public Option getOption() { return option; }
}
