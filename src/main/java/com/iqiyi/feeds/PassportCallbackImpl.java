/*
 * Forwards each Lifecycle call (start, stop, release) to the passport callback of
 * PassportAgentMQPluginImpl, logging first. Every forward sits in a try/catch for Exception. A
 * null plugin or callback, which throws NullPointerException, is printed and dropped rather than
 * reaching the caller.
 */
package com.iqiyi.feeds;

import android.util.Log;

import com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl;

public class PassportCallbackImpl implements Lifecycle {
  private String tag = "PassportCallbackImpl";

  @Override
  public void start() {
    Log.d(tag, "onLogin ");
    try {
      PassportAgentMQPluginImpl.get().getPassportCallback().start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void stop() {
    Log.d(tag, "onLoginUserInfoChanged");
    try {
      PassportAgentMQPluginImpl.get().getPassportCallback().stop();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void release() {
    Log.d(tag, "onLogout");
    try {
      PassportAgentMQPluginImpl.get().getPassportCallback().release();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
