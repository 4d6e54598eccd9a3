package com.iqiyi.passportsdk.model;

/** How the account's phone is bound (bind_type), as the bind-info request answers. */
public class UserBindInfo {
    public String bind_type;
}
