// Stand-in for the Cupid ad SDK's start parameters (not served by any registry).
package com.norvabex.cupid.model;

public class CupidInitParam {
    public final Object[] values;

    public CupidInitParam(int client, int clientType, String uid, String openUdid, String cacheDir,
                          String appVersion, int screenWidth, int screenHeight, int screenDpi,
                          String osVersion, String mkey, String model, String extra1, String extra2) {
        values = new Object[]{client, clientType, uid, openUdid, cacheDir, appVersion, screenWidth,
                screenHeight, screenDpi, osVersion, mkey, model, extra1, extra2};
    }
}
