package com.iqiyi.feeds;

/** Refreshes the logged-in user's session: its cookie is checked again and the user reloaded. */
public class SessionRefresher {
    public static void refresh() {
        if (PassportFacade.isLoggedIn()) {
            PassportFacade.reloadUserInfo();
        }
    }
}
