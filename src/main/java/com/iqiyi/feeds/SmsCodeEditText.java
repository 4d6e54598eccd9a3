/*
 * Code-entry field that intercepts paste: a clipboard value made only of digits goes to the
 * hosting verify-code screen instead of being inserted as text. At construction the field looks up
 * that screen from its Context. It is either the current page of a multi-page account activity or
 * a dialog fragment found by tag, so the screen must already exist when the field is inflated.
 */
package com.iqiyi.feeds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

public class SmsCodeEditText extends BaseEditText {
    /**
     * At most one of callback and fragmentCallback is set, depending on the Context type; for any
     * other Context both stay null.
     */
    private PhoneVerifyCodeFragment callback;
    private SmsVerifyDialog fragmentCallback;
    private Context context;

    public SmsCodeEditText(Context context) {
        super(context);
        this.context = context;
        bindCallbacks(context);
    }

    public SmsCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindCallbacks(context);
    }

    /**
     * Runs once per constructor, so the binding is not refreshed if the current page or the tagged
     * fragment changes later.
     */
    private void bindCallbacks(Context context) {
        if (context instanceof MultiPageAccountActivity) {
            BaseFragment page = ((MultiPageAccountActivity) context).getCurrentPage();
            if (page instanceof PhoneVerifyCodeFragment) {
                this.callback = (PhoneVerifyCodeFragment) page;
            }
        } else if (context instanceof LoginActivityMarker) {
            FragmentManager fragmentManager = ((LoginActivityMarker) context).getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("LiteSmsVerifyUI");
            if (fragment instanceof SmsVerifyDialog) {
                this.fragmentCallback = (SmsVerifyDialog) fragment;
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != cm && cm.hasPrimaryClip()) {
                try {
                    ClipData clip = cm.getPrimaryClip();
                    // Only the first clip item is used, and it is coerced to text so non-text
                    // items such as URIs still give a string.
                    if (clip != null && clip.getItemCount() > 0) {
                        String text = clip.getItemAt(0).coerceToText(
                                context).toString();
                        PassportLog.log("SMSEditText", text);
                        // The test means one or more ASCII digits. "123456" goes to the bound
                        // callbacks, and returning true skips the default paste. "12 34" or empty
                        // text falls through to the normal paste below.
                        if (text.matches("[0-9]*") && text.length() > 0) {
                            if (null != callback)
                                callback.setCode(text);
                            if (null != fragmentCallback)
                                fragmentCallback.setCodeText(text);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

}
