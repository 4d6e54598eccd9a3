/*
 * Checks the caller of an incoming request and either forwards the intent's extras to
 * PhoneAccountActivity or answers the caller with TOKEN_FAILED_RESULT. Intents that
 * InterflowSession cannot parse are dropped at once. Game requests may need one server round trip
 * to verify the caller's signature, so that path finishes the activity itself instead of falling
 * through to the closing finish.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Entry point for requests from other apps. It only checks the caller and forwards the request,
 * and it finishes itself once the request has been handled.
 */
public class InterflowTransferActivity extends AccountBaseActivity {

    /**
     * 返回结果 ：TOKEN_FAILED
     * 有两种原因，一种是调用方包名未找到，一种是调用方不在白名单中
     */
    public static final String TOKEN_FAILED_RESULT = "TOKEN_FAILED";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Non-game requests are handled synchronously and fall through to finish(0,0).
        if (InterflowSession.getInstance().parseFromIntent(intent)) {

            String bizCode = PassportSdkUtils.getStringExtraSafe(intent, "EXTRA_INTERFLOW_BIZ");
            if("BIZ_GAME".equals(bizCode)){
                checkCallerForGame(intent, false);
                return;
            }else{
                handleCallerIntent(intent);
            }

        }
        finish(0,0);
    }


    /**
     * 校验调用方包名，白名单模式
     */
    private void handleCallerIntent(Intent intent) {
        String callingPackage = PassportSdkUtils.getCallingPackage(this);
        DebugLogger.log("InterflowTransferActivity", "callingPackage:" + callingPackage);
        if (!TextUtils.isEmpty(callingPackage) && AuthWhiteList.isInWhiteList(this,callingPackage)) {
            Intent localIntent = new Intent(this, PhoneAccountActivity.class);
            localIntent.putExtras(intent);
            startActivity(localIntent);
        } else {
            InterflowSdk.sendInterflowToken(this, TOKEN_FAILED_RESULT);
        }

    }

    /**
     * reRequesting limits the server check to one attempt. The first whitelist miss verifies the
     * signature, and whatever the outcome, the method runs again with true. That second run either
     * forwards the intent or answers with TOKEN_FAILED_RESULT, and both paths finish.
     */
    private void checkCallerForGame(final Intent intent, boolean reRequesting) {
        final String callingPackage = PassportSdkUtils.getCallingPackage(this);
        DebugLogger.log("InterflowTransferActivity", "checkCallerForGame:" + callingPackage);

        if(!TextUtils.isEmpty(callingPackage) && AuthWhiteList.isInWhiteList(this, callingPackage)){
            Intent localIntent = new Intent(this, PhoneAccountActivity.class);
            localIntent.putExtras(intent);
            startActivity(localIntent);
            finish(0,0);
        }else if(reRequesting){
            InterflowSdk.sendInterflowToken(this, TOKEN_FAILED_RESULT);
            finish(0,0);
        }else{

            final String sign = AuthWhiteList.getAppSign(PassportFacade.getAppContext(), callingPackage);

            showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            InterflowApi.verifyGameSign(callingPackage, sign, new PassportResultListener() {
                @Override
                public void onSuccess() {
                    // Stores the verified signature before the second pass re-runs the whitelist
                    // check.
                    AuthWhiteList.saveSign(callingPackage, sign);
                    dismissLoadingBar();
                    checkCallerForGame(intent, true);
                }

                @Override
                public void onFailure(String code, String msg) {
                    dismissLoadingBar();
                    checkCallerForGame(intent, true);
                }

                @Override
                public void onCancel() {
                    dismissLoadingBar();
                    checkCallerForGame(intent, true);
                }
            });
        }
    }
}
