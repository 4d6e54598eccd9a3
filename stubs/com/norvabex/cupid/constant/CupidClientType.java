// Stand-in for the Cupid ad SDK's client types (not served by any registry).
package com.norvabex.cupid.constant;

public enum CupidClientType {
    CLIENT_TYPE_GPHONE;

    public int value() {
        return ordinal();
    }
}
