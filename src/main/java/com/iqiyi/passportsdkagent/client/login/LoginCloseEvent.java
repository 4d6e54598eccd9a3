/*
 * Event type without payload; subscribers react to its posting alone.
 */
package com.iqiyi.passportsdkagent.client.login;

public class LoginCloseEvent {
}
