package com.iqiyi.feeds;

public interface ExtendedLoginListener extends LoginListener2 {
    void onLogout();
}
