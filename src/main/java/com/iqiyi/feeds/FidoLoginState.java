package com.iqiyi.feeds;

/**
 * Whether the passport server's last login-state answer (update_login_state) had finger login on
 * for the account. The phone's own finger support (FIDO or keystore) stays in LoginSpStore.
 */
public class FidoLoginState {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        FidoLoginState.enabled = enabled;
    }
}
