package com.iqiyi.passportsdkagent.login;

/** Asks the main screen to show the login toast. */
public class ShowMainLoginToastEvent {
}
