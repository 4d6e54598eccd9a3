package com.iqiyi.passportsdk.bean;

/**
 * What the passport says about a verified phone: whether it makes a new user, whether it still
 * has to be bound and how, the account it belongs to, and the account and phone states.
 */
public class VerifyPhoneResult {
    public int newUser;
    public int toBind;
    public int bindType;
    public String accountType;
    public String name;
    public int accountState;
    public int phoneState;
    /** The bound phone, masked and in full, for the bind-or-login choice. */
    public String starPhone;
    public String realPhone;
}
