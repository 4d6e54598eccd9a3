package com.iqiyi.passportsdkagent.login;

/** The user logged out. */
public class LoginOutEvent {
}
