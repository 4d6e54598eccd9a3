package com.velreren.security.fingerprint;

public final class R {

    public static final class raw {
        public static final int ip_raw = 0x7f0e0001;
    }
}
