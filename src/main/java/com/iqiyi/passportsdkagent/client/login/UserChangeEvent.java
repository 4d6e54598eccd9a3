package com.iqiyi.passportsdkagent.client.login;

/** The current user changed: logged in, logged out or info updated. */
public class UserChangeEvent {
}
