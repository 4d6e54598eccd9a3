// Stand-in for the IM SDK's offline command pull (com.iqiyi.hcim.http.HCHttpActions): no history server here, so nothing is pending.
package com.iqiyi.hcim.http;

import android.content.Context;

import com.iqiyi.hcim.entity.BaseCommand;

import java.util.ArrayList;
import java.util.List;

public class HCHttpActions {
    public static List<BaseCommand> pullOfflineCommand(Context context) {
        return new ArrayList<>();
    }
}
