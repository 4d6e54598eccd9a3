// Stand-in for the Baidu account SDK (com.baidu.sapi2, not served by any registry): the listener
// of a Baidu authorization. There is no Baidu sign-in service: SapiWebView calls it back only with
// the account a test's own call has signed in.
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {
    /** The Baidu account uid, its display name and the access token it signed in with. */
    public void onSuccess(String uid, String displayName, String accessToken) {
    }
}
