package com.iqiyi.passportsdkagent.client.login;

/**
 * Posted on the bus when the account logs out.
 */
public class LogoutEvent {
}
