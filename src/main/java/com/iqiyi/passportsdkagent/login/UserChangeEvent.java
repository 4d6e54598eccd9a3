package com.iqiyi.passportsdkagent.login;

/** The current user changed: logged in, logged out or info updated. */
public class UserChangeEvent {
}
