// Stand-in for the Cupid ad SDK's client ids (not served by any registry).
package com.norvabex.cupid.constant;

public enum Client {
    CLIENT_A71_HEADLINES;

    public int value() {
        return ordinal();
    }
}
