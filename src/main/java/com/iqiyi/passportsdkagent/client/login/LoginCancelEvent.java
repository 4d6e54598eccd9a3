package com.iqiyi.passportsdkagent.client.login;

/** The user closed the login without logging in. */
public class LoginCancelEvent {
}
