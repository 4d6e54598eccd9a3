// Stand-in for the Cupid ad SDK (native, not served by any registry). It loads no library and
// serves no ad: it keeps what the app hands it, and an episode shut down is forgotten.
package com.norvabex.cupid;

import android.content.Context;

import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.cupid.model.CupidPlayRoutines;

import java.util.Map;

public final class Cupid {
    private static CupidInitParam initParam;
    private static CupidMemberParam memberStatus;
    private static CupidPlayRoutines playRoutines;
    private static String sdkStatus;

    private Cupid() {
    }

    public static void loadAllLibCupid(Map libs) {
    }

    public static void initialise(Context context) {
    }

    public static void createCupid(CupidInitParam param) {
        initParam = param;
    }

    public static void setSdkStatus(String status) {
        sdkStatus = status;
    }

    public static void setPlayRoutines(CupidPlayRoutines routines) {
        playRoutines = routines;
    }

    public static void setMemberStatus(CupidMemberParam param) {
        memberStatus = param;
    }

    public static void shutDownCupidEpisode(int vvid) {
    }
}
