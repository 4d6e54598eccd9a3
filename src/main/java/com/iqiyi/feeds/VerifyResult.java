package com.iqiyi.feeds;

/**
 * The verify-center answer as the safety inspection reads it: the code as the app id, the message
 * as the app key, the token as the scope and the env token as the redirect address.
 */
public class VerifyResult extends ServerConfig {
}
