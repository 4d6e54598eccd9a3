/*
 * Callbacks the passport plugin sends to the main process through a proxy: login outcomes, logout,
 * user change, share results and numbered action results.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

@ProxyTarget(targetClassName = "com.iqiyi.passportsdkagent.client.plugin.IClientPassportCallbackImpl")
public interface ClientCallback {
	public void onLogin(int loginType);

	public void onLoginFailed(int loginType);

	public void onLogout();

	public void onUserChange();

	public void onShareCancel(String type);

	public void onShareError(String type, String msg);

	public void onShareComplete(String type);

	public void onActionResult(int action, Bundle result);
}
