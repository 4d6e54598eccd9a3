// Stand-in for the Baidu account SDK (com.baidu.sapi2, not served by any registry): the listener
// of a Baidu authorization. There is no Baidu sign-in service, so it is never called back.
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {
}
