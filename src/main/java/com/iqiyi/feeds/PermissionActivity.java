package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.iqiyi.pushservice.PushType;

import java.util.List;

public class PermissionActivity extends Activity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 nothing is requested and the activity finishes at once.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Intent intent = getIntent();
            // Expects the "permissions" string array extra.
            String[] permissions = intent.getStringArrayExtra("permissions");
            for (int i = 0; i < permissions.length; i++) {
                int result = checkSelfPermission(permissions[i]);
                if(result != PackageManager.PERMISSION_GRANTED){
                    // Once any permission is missing, all of them are requested together. If all
                    // are already granted no request is made, and the activity finishes at once;
                    // otherwise finish runs in the result callback.
                    requestPermissions(permissions,1);

                    return;
                }
            }

        }
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==1){
            boolean granted = false;
            // A single grant is enough to count as granted.
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    granted = true;
                }
            }
            if(granted){Log.w("PermissionActivity","Permissions granted:" + granted);
                List<PushType> typeList = QiyiPrefUtils.getPushTypes(this);
                for( PushType type: typeList){
                    // Mi push starts only if it is among the saved push types.
                    if(type.value() == PushType.MI_PUSH.value()){
                        MiPushManager.startWork(this);
                    }
                }
            }
            finish();

        }

    }
}
