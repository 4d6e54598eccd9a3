/*
 * Builds and shows the passport login and account dialogs through static helpers that each take
 * the calling Activity. Most dialogs go through CustomDialog.Builder: applyButtonColors gives them
 * theme button colors, and once shown they ignore outside touches. The rest inflate a layout into
 * a plain Dialog and wire each TextView button by hand. A message that PassportSdkUtils.isEmpty
 * reports as empty is replaced by the sign-in-failed string resource, and most dialogs send a page
 * pingback right after showing. The many short public methods at the end are alternate names that
 * forward to the core dialogs, so behavior changes belong in those core methods.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velreren.video.wxapi.WXEntryActivity;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Holds no fields, so no state is shared between calls. Each dialog lives only in the locals and
 * listeners of the method that built it. A caller that needs to close one later must keep the
 * Dialog, which only some of the methods return.
 */
public class DialogHelper {

    /**
     * 显示自定义确认对话框
     *
     * @param activity
     * @param message
     * @param negativeStr
     * @param negativeListener
     * @param positiveStr
     * @param positiveListener
     * @return
     */
    public static Dialog showConfirmDialog(Activity activity, String message, String negativeStr, View.OnClickListener negativeListener, String positiveStr, View.OnClickListener positiveListener) {
        // A null title is passed on, so this is the untitled form of showTitleConfirmDialog. The
        // returned Dialog is the one that method built and showed.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        return showTitleConfirmDialog(activity, null, text, negativeStr, negativeListener, positiveStr, positiveListener);
    }


    /**
     * 显示提示对话框
     *
     * @param activity
     * @param message
     * @param listener
     */
    public static void showTipDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        // The single OK button only dismisses. Any work that must follow the notice therefore
        // belongs in the dismiss listener.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        // The OK label comes from a string resource via setPositiveButtonRes. No negative button
        // is set, so this is a one-button notice.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setMessage(text).setPositiveButtonRes(R.string.psdk_btn_OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        applyButtonColors(builder);
        // show() comes first because the touch and dismiss settings below are applied to the
        // CustomDialog instance it returns.
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        // The dismiss listener runs when the dialog closes, which for the OK button happens
        // through the dialog.dismiss() call in its handler.
        dialog.setOnDismissListener(listener);
        // The page pingback is sent only after the dialog is on screen. showSilentTipDialog is
        // this same dialog without this call.
        LoginPingback.sendPagePingback("psprt_pop");
    }

    /**
     * 显示提示对话框，不发送投递
     *
     * @param activity
     * @param message
     * @param listener
     */
    public static void showSilentTipDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        // Identical to showTipDialog except that no page pingback is sent, for flows that must not
        // report the popup.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setMessage(text).setPositiveButtonRes(R.string.psdk_btn_OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
    }

    /**
     * 显示提示对话框
     *
     * @param activity
     * @param title
     * @param message
     * @param listener
     */
    public static void showTitleTipDialog(final Activity activity, String title, String message, final DialogInterface.OnDismissListener listener) {
        // The title goes to setTitle exactly as given, null included. Only the message gets the
        // default-text fallback.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButtonRes(R.string.psdk_btn_OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        LoginPingback.sendPagePingback("psprt_pop");
    }

    /**
     * 显示带错误码的提示对话框
     *
     * @param activity
     * @param message
     * @param code
     * @param rpage
     */
    public static void showErrorDialog(Activity activity, String message, String code, String rpage) {
        // Passes a null dismiss listener, so closing the dialog triggers nothing beyond the click
        // pingback inside showErrorDialogWithListener.
        showErrorDialogWithListener(activity, message, code, rpage, null);
    }

    /**
     * 显示带错误码的提示对话框
     *
     * @param activity
     * @param message
     * @param code
     * @param rpage
     * @param listener
     */
    public static void showErrorDialogWithListener(Activity activity, String message, final String code, final String rpage, DialogInterface.OnDismissListener listener) {
        // The fallback is written back into message so the code suffix below is also appended to
        // the default text. For example, an empty message with code "A1" shows the sign-in-failed
        // string followed by "(A1)".
        if (PassportSdkUtils.isEmpty(message)) {
            message = activity.getString(R.string.psdk_member_sign_in_failed);
        }
        // The code, when present, is appended in parentheses; for example, message "Failed" with
        // code "P00117" shows "Failed(P00117)". A null or empty code adds nothing.
        String text = !TextUtils.isEmpty(code) ? message + "(" + code + ")" : message;
        // The button handler reads code and rpage only when clicked, long after this method
        // returns, which is why both parameters are declared final.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setMessage(text).setPositiveButtonRes(R.string.psdk_btn_OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The click reports only when a code exists. Code "P00117" sends a seat
                        // pingback with fixed names, and any other non-empty code sends a psprt
                        // pingback carrying rpage, the code and "1/1". A null or empty code only
                        // dismisses.
                        if (!TextUtils.isEmpty(code)) {
                            if ("P00117".equals(code)) {
                                LoginPingback.sendSeatPingback("psprt_ok", "al_ronpwd");
                            } else {
                                LoginPingback.sendPsprtPingback(rpage, code, "1/1");
                            }
                        }
                        // Dismissal comes after the pingback so both happen on the same tap. The
                        // dismiss listener set below then runs.
                        dialog.dismiss();
                    }
                });
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        LoginPingback.sendPagePingback("psprt_pop");
    }

    /**
     * 显示单按钮提示对话框
     *
     * @param activity
     * @param message
     * @param confirmStr
     * @param listener
     */
    public static void showSingleButtonDialog(Activity activity, String message, String confirmStr, View.OnClickListener listener) {
        // This check is repeated inside showConfirmDialog. Null is passed for the negative text
        // and listener, so the negative handler there does nothing but dismiss.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        showConfirmDialog(activity, text, null, null, confirmStr, listener);
    }

    /**
     * 显示三按钮用户确认对话框
     *
     * @param activity
     * @param message
     * @param cancel           第一个按钮文案
     * @param cancelListener
     * @param confirm          第二个按钮文案
     * @param confirmListeneer
     * @param ignore           第三个按钮文案
     * @param ignoreListener
     */
    public static void showThreeButtonDialog(final Activity activity, String message, String cancel, View.OnClickListener cancelListener, String confirm, View.OnClickListener confirmListeneer, String ignore, View.OnClickListener ignoreListener) {
        // Built on a plain themed Dialog instead of CustomDialog, so applyButtonColors is not used
        // and the layout's own styling decides the button colors.
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because the view only becomes the dialog's content later,
        // through setContentView.
        View v = inflater.inflate(R.layout.psdk_confirm_dialog_pwd, null);
        TextView tvMessage = (TextView) v.findViewById(R.id.tv_text);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_btn1);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_btn2);
        TextView tvIgnore = (TextView) v.findViewById(R.id.tv_btn3);

        message = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        tvMessage.setText(message);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        tvIgnore.setText(ignore);

        // Each button dismisses first and then calls its listener with the clicked view, so
        // listeners run with the dialog already closed. A null listener makes that button a plain
        // close.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListeneer != null) {
                    confirmListeneer.onClick(v);
                }
            }
        });

        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ignoreListener != null) {
                    ignoreListener.onClick(v);
                }
            }
        });

        dialog.setTitle(null);
        // Only outside taps are blocked. Cancelability is left at the Dialog default here, so the
        // back key can still close the dialog without any listener running.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
        // Sent after show(), so it is reported only for a dialog that was put on screen.
        LoginPingback.sendPagePingback("psprt_pop");
    }

    /**
     * 显示新账号验证对话框
     *
     * @param activity
     * @param message
     * @param cancel
     * @param cancelListener
     * @param madness
     * @param madnessListener
     * @param freeNumberText
     * @param freeNumberListener
     * @param isHiden            是否显示第三个按钮
     * @param telecomText
     * @param telecomListener
     */
    public static void showVerificationDialog(final Activity activity, String message, String cancel, View.OnClickListener cancelListener, String madness, View.OnClickListener madnessListener,
                         String freeNumberText, View.OnClickListener freeNumberListener, boolean isHiden, String telecomText, View.OnClickListener telecomListener) {
        // Same hand-wired pattern as showThreeButtonDialog, but with four buttons from the
        // verification layout and seat pingbacks on three of them.
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.psdk_confirm_dialog_verification, null);
        TextView tvMessage = view.findViewById(R.id.tv_text);
        TextView tvCancel = view.findViewById(R.id.tv_btn1);
        TextView tvMadness = view.findViewById(R.id.tv_btn2);
        TextView tvFreeNumber = view.findViewById(R.id.tv_btn3);
        TextView tvTelecom = view.findViewById(R.id.tv_btn4);
        // v is the divider with id v_divider3. It is hidden together with the third button when
        // isHiden is false.
        View v = view.findViewById(R.id.v_divider3);

        message = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        tvMessage.setText(message);
        tvCancel.setText(cancel);
        tvMadness.setText(madness);
        tvFreeNumber.setText(freeNumberText);
        tvTelecom.setText(telecomText);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each of the first three buttons sends its own seat pingback tagged "new_account"
                // before the caller's listener; for example, the second sends "login_account". The
                // fourth button sends none.
                LoginPingback.sendSeatPingback("bind_account", "new_account");
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tvMadness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginPingback.sendSeatPingback("login_account", "new_account");
                if (madnessListener != null) {
                    madnessListener.onClick(v);
                }
            }
        });

        tvFreeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginPingback.sendSeatPingback("register_account", "new_account");
                if (freeNumberListener != null) {
                    freeNumberListener.onClick(v);
                }
            }
        });

        // When isHiden is false, the third button and its divider are set GONE so no empty gap is
        // left; when true, all four buttons show. The third button's click listener above is
        // attached in both cases.
        if (!isHiden){
            v.setVisibility(View.GONE);
            tvFreeNumber.setVisibility(View.GONE);
        }

        tvTelecom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (telecomListener != null) {
                    telecomListener.onClick(v);
                }
            }
        });

        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // This dialog reports its page as "new_account" rather than the "psprt_pop" used by the
        // other popups.
        LoginPingback.sendPagePingback("new_account");
    }

    /**
     * 显示用户协议对话框
     *
     * @param activity
     * @param topTitle        顶部标题
     * @param url             显示的内容
     * @param bottomTips      底部提示文案
     * @param cancelListener
     * @param confirmListener
     */
    private static void showProtocolDialog(final AccountBaseActivity activity, String topTitle, String url, String bottomTips, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Returns quietly for a null or finishing activity. The caller then gets no dialog and
        // neither listener ever runs.
        if (activity == null || activity.isFinishing()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_protocol_common_layout, null);
        // Button labels are fixed to the disagree and agree strings. Callers choose only the
        // title, the URL and the bottom tips.
        String negativeStr = activity.getString(R.string.psdk_not_agree);
        String positiveStr = activity.getString(R.string.psdk_agree);
        /** top title **/
        TextView title = view.findViewById(R.id.psdk_protocl_title);
        // The title text is set as passed, with no fallback for null or empty values.
        title.setText(topTitle);

        /** Web View **/
        BaseWebView protocolName = view.findViewById(R.id.psdk_protocl_webview);
        // The URL is loaded only when PassportSdkUtils reports WebView info; otherwise the web area
        // stays empty, but the dialog still opens with its title, tips and buttons.
        if (PassportSdkUtils.getWebViewInfo(activity) != null) {
            protocolName.loadUrl(url);
        }
        /** bottom tips **/
        TextView tv = (TextView) view.findViewById(R.id.psdk_tv_bottom_tips);
        // The link color comes from PassportFacade when that returns a non-empty string, and from
        // the theme's linkColor otherwise. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, so whichever source is used must hold a valid color string.
        String colorFromUI = ThemeManager.getInstance().getColors().linkColor;
        String linkTextColor = TextUtils.isEmpty(PassportFacade.getInstance().getLinkColor()) ? colorFromUI : PassportFacade.getInstance().getLinkColor();
        PassportSdkUtils.setLinkText(tv, bottomTips, Color.parseColor(linkTextColor));

        // The inflated protocol layout is the dialog's body. setPositiveHighlight marks the agree
        // button so it stands apart from disagree.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setContentView(view)
                .setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            // CustomDialog buttons pass a null View to the caller's
                            // View.OnClickListener, so those listeners must not use their view
                            // argument.
                            cancelListener.onClick(null);
                        }
                    }
                })
                .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onClick(null);
                        }
                    }
                })
                .setPositiveHighlight(true);//改变positive button颜色
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        // Unlike most dialogs here, this one sends no pingback and sets no dismiss listener. It
        // also returns nothing, so callers cannot dismiss it themselves.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置对话框按钮颜色
     *
     * @param builder
     */
    public static void applyButtonColors(CustomDialog.Builder builder) {
        // Reads the theme colors again on each call, so a theme change shows in the next dialog
        // built. Each builder-based dialog in this class calls this just before show().
        ThemeColors colors = ThemeManager.getInstance().getColors();
        int negativeBtnTextColor = PassportSdkUtils.parseColor(colors.negativeButtonColor);
        int positiveBtnTextColor = PassportSdkUtils.parseColor(colors.positiveButtonColor);
        //设置对话框按钮颜色
        builder.setNegativeTextColor(negativeBtnTextColor);
        builder.setPositiveTextColor(positiveBtnTextColor);
    }

    /**
     * The shared two-button builder: both buttons dismiss and then call the caller's listener with
     * a null View, and the positive button is highlighted. It returns the shown Dialog so the
     * caller can dismiss it, and sends no pingback.
     */
    public static Dialog showTitleConfirmDialog(Activity activity, String title, String tip, String negativeStr, View.OnClickListener negativeListener, String positiveStr, View.OnClickListener positiveListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title).setMessage(tip).setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(null);
                }
            }
        });
        builder.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(null);
                }
            }
        }).setPositiveHighlight(true);//改变positive button颜色
        applyButtonColors(builder);
        // Outside taps are ignored, but cancelability is not changed here, so the back key behaves
        // as CustomDialog's defaults decide.
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Unlike showTitleConfirmDialog, the negative button here takes no listener and only
     * dismisses.
     */
    public static Dialog showTitleDialog(Activity activity, String title, String tip, String negativeStr, String positiveStr, View.OnClickListener positiveListener, boolean beRedPositiveButton) {

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title).setMessage(tip).setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // When beRedPositiveButton is true, a highlighted positive button that calls
        // positiveListener is added. When it is false, no positive button is configured at all, so
        // positiveStr and positiveListener have no effect and only the negative button is set.
        if (beRedPositiveButton) {
            builder.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(null);
                    }
                }
            }).setPositiveHighlight(true);//改变positive button颜色
        }
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A hand-wired plain Dialog whose layout also has a title view. The title is set as given,
     * while only the message falls back to the default text.
     */
    public static void showInsecureDialog(final Activity activity, String title, String message, String cancel, View.OnClickListener cancelListener, String ok, View.OnClickListener okListener) {
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.psdk_confirm_dialog_insecure, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) v.findViewById(R.id.tv_text);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_btn1);
        TextView tvOk = (TextView) v.findViewById(R.id.tv_btn2);
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        tvTitle.setText(title);
        tvMessage.setText(text);
        tvCancel.setText(cancel);
        tvOk.setText(ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setTitle(null);
        // setCancelable(false) stops the back key from closing this dialog, so the two buttons are
        // the only ways out. The other plain-Dialog helpers leave back enabled.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
        LoginPingback.sendPagePingback("psprt_pop");
    }

    /**
     * 显示不可取消的单按钮对话框
     *
     * @param activity
     * @param message
     * @param buttonText
     * @param listener
     */
    public static void showBlockingDialog(Activity activity, String message, String buttonText, View.OnClickListener listener) {
        // A one-button dialog the user cannot get past except through its button. The listener
        // gets a null View after the dialog is dismissed.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setMessage(text)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                });
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        // Together these keep the dialog up against outside taps and cancel requests; the key
        // listener below goes further.
        dialog.setCancelable(false);
        // Returning true consumes every key event, back included. Only the button can close this
        // dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        LoginPingback.sendPagePingback("psprt_pop");
    }

    /**
     * 显示用户选择对话框
     *
     * @param activity
     * @param message
     * @param firstMsg          第一项选择按钮文案
     * @param msgFirstListener
     * @param secondMsg         第二项选择按钮文案
     * @param msgSecondListener
     */
    public static void showChoiceDialog(Activity activity, String message, String firstMsg, View.OnClickListener msgFirstListener, String secondMsg, View.OnClickListener msgSecondListener) {
        // Reuses the four-button choice layout but hides the third button and its divider right
        // away, leaving two choices and a cancel.
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.psdk_confirm_dialog_choice, null);
        TextView tvMessage = (TextView) v.findViewById(R.id.tv_text);
        TextView tvMsgfirst = (TextView) v.findViewById(R.id.tv_btn1);
        TextView tvMsgSecond = (TextView) v.findViewById(R.id.tv_btn2);
        TextView tvMsg3 = (TextView) v.findViewById(R.id.tv_btn3);
        TextView tvMsg4 = (TextView) v.findViewById(R.id.tv_btn4);
        View viewLine3 = (View) v.findViewById(R.id.v_divider3);
        tvMsg3.setVisibility(View.GONE);
        viewLine3.setVisibility(View.GONE);

        message = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        tvMessage.setText(message);
        tvMsgfirst.setText(firstMsg);
        tvMsgSecond.setText(secondMsg);
        // The fourth button always shows the cancel string and only dismisses; this overload takes
        // no listener for it.
        tvMsg4.setText(activity.getString(R.string.psdk_btn_cancel));
        tvMsgfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (msgFirstListener != null) {
                    msgFirstListener.onClick(v);
                }
            }
        });

        tvMsgSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (msgSecondListener != null) {
                    msgSecondListener.onClick(v);
                }
            }
        });

        tvMsg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
        LoginPingback.sendPagePingback("psprt_pop");
    }

    public static void showRegisterDialog(AccountBaseActivity activity) {
        // Logs, then shows the register agreement; its agree button starts registration through
        // RegisterManager with this same activity. Disagree only dismisses.
        DebugLogger.log("ConfirmDialog---->", "show register dialog");
        showRegisterAgreement(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterManager.getInstance().startRegister(activity);
            }
        });
    }


    public static void showRegisterAgreement(AccountBaseActivity activity, View.OnClickListener listener) {
        // Null is passed as the disagree listener, so declining only closes the dialog.
        showRegisterProtocolDialog(activity, null, listener);
    }

    public static void showLogoutProtocolDialog(AccountBaseActivity activity, View.OnClickListener listener) {
        // The logout variant passes no cancel listener. Unlike the register variant, it does not
        // clear the LoginFlowManager callback.
        showProtocolDialog(activity, activity.getString(R.string.psdk_logout_protocol_text), activity.getString(R.string.psdk_logout_protocol),
                activity.getString(R.string.psdk_logout_dialog_tips_protocol), null, listener);
    }

    /**
     * 显示注册协议对话框
     *
     * @param activity
     * @param negativeListener
     * @param positiveListener
     */
    public static void showRegisterProtocolDialog(AccountBaseActivity activity, View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        // The LoginFlowManager callback is cleared before the agreement is shown, whichever button
        // the user then picks.
        LoginFlowManager.getInstance().setCallback(null);
        // Title, URL and tips all come from register string resources; both listeners are passed
        // through unchanged.
        showProtocolDialog(activity, activity.getString(R.string.psdk_rigister_protocol_and_private), activity.getString(R.string.psdk_register_protocol),
                activity.getString(R.string.psdk_register_protocol_tips), negativeListener, positiveListener);
    }

    /**
     * Returns null when the activity is null or finishing, so callers must check the result before
     * using it.
     */
    public static Dialog showFingerRegisterGuideDialog(AccountBaseActivity activity, View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        if (activity == null || activity.isFinishing()) return null;
        // The inflated layout is only the body; the builder supplies the cancel and open buttons.
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_finger_register_guide, null);
        String negativeStr = activity.getString(R.string.psdk_btn_cancel);
        String positiveStr = activity.getString(R.string.psdk_btn_open);

        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setContentView(view)
                .setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onClick(null);
                        }
                    }
                })
                .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(null);
                        }
                    }
                })
                .setPositiveHighlight(true);//改变positive button颜色
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        // Returns true only for the back key code, so back presses (down and up alike) are
        // consumed and cannot close the dialog. Other keys go on to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LoginPingback.sendPagePingback("psprt_pop");
        return dialog;

    }

    /**
     * 显示引导扫码登录的对话框
     *
     * @param activity
     * @param message
     * @param rpage
     */
    public static void showUnprotectedDeviceLoginDialog(final Activity activity, String message, final String rpage) {
        // Returns without any pingback for a null or finishing activity. Otherwise the seat
        // pingback goes out before the dialog is built.
        if (activity == null || activity.isFinishing()) return;
        LoginPingback.sendSeatPingback("psprt_P00908", rpage);
        // The message goes through showConfirmDialog, so an empty one becomes the default
        // sign-in-failed text.
        showConfirmDialog(activity, message, activity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("accguard_unprodevlogin_cancel", rpage);
                // Cancel finishes the activity only when it is a WXEntryActivity; on other
                // activities it only closes the dialog.
                if (activity instanceof WXEntryActivity) {
                    activity.finish();
                }
            }
        }, activity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("accguard_unprodevlogin_ok", rpage);
                // The source rpage is set on the LoginSession singleton before any of the page
                // switches below.
                LoginSession.getInstance().setSourceRpage("accguard_unprodevlogin_QR");
                // The branches are tried in order and at most one runs. PhoneAccountActivity
                // switches its own UI to the QR login page; a LoginActivityMarker or
                // WXEntryActivity opens the login page with 11 and then finishes;
                // InterflowActivity jumps to page 11. Any other activity gets only the pingbacks.
                if (activity instanceof PhoneAccountActivity) {
                    ((PhoneAccountActivity) activity).openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
                } else if (activity instanceof LoginActivityMarker || activity instanceof WXEntryActivity) {
                    // openLoginPage is called before finish() so the new page is started while
                    // this activity is still alive.
                    PassportPageUtils.openLoginPage(activity, 11, false, -1);
                    activity.finish();
                } else if (activity instanceof InterflowActivity) {
                    ((InterflowActivity) activity).jumpToPage(11, null);
                }
            }
        });
        // Sent after the dialog is shown, under this dialog's own page name instead of
        // "psprt_pop".
        LoginPingback.sendPagePingback("accguard_unprodevlogin");
    }

    public static void showExitTipDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        // Same as showTipDialog but with the exit-confirm button label. The button still only
        // dismisses, so follow-up work belongs in the dismiss listener.
        String text = PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setMessage(text).setPositiveButtonRes(R.string.psdk_multieditinfo_exit_y,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        applyButtonColors(builder);
        CustomDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        LoginPingback.sendPagePingback("psprt_pop");
    }
    // The account pages call these dialogs by the names below; each is one of the dialogs above.
    public static void showTipsDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showAlertDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showNoticeDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showSimpleDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showAlert(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void show(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showTip(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showCompleteDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    /**
     * This overload takes a dismiss listener and shows a plain tip with no code suffix or click
     * pingback. The four-string form with code and rpage goes through showErrorDialogWithListener
     * instead; which one runs depends on the third argument's type.
     */
    public static void showErrorDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showMessageDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showMessageDialog(Activity activity, String message, String code, String rpage) {
        // The code-and-rpage forms here all end in showErrorDialogWithListener with a null dismiss
        // listener.
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showErrorCodeDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showServerErrorDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showFailureDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showTipsDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showErrorDialog(Activity activity, String message, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showErrorDialogWithListener(activity, message, code, rpage, listener);
    }

    /**
     * The showDialog overloads are told apart by argument types. (String, View.OnClickListener)
     * gives one button, two strings with two listeners give a two-button confirm, and a dismiss
     * listener gives a tip.
     */
    public static void showDialog(Activity activity, String message, String confirmStr, View.OnClickListener listener) {
        showSingleButtonDialog(activity, message, confirmStr, listener);
    }

    public static void showDialog(Activity activity, String message, String negativeStr, View.OnClickListener negativeListener,
                                  String positiveStr, View.OnClickListener positiveListener) {
        showConfirmDialog(activity, message, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    public static void showTwoButtonDialog(Activity activity, String message, String negativeStr, View.OnClickListener negativeListener,
                                  String positiveStr, View.OnClickListener positiveListener) {
        showConfirmDialog(activity, message, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    public static void showConfirmDialogWithTitle(Activity activity, String title, String tip, String negativeStr, View.OnClickListener negativeListener,
                                  String positiveStr, View.OnClickListener positiveListener) {
        showTitleConfirmDialog(activity, title, tip, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    public static void showConfirm(Activity activity, String title, String tip, String negativeStr, View.OnClickListener negativeListener,
                                  String positiveStr, View.OnClickListener positiveListener) {
        showTitleConfirmDialog(activity, title, tip, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    public static void showSaveConfirmDialog(Activity activity, String title, String tip, String negativeStr, View.OnClickListener negativeListener,
                                  String positiveStr, View.OnClickListener positiveListener) {
        showTitleConfirmDialog(activity, title, tip, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    public static void showTitledDialog(Activity activity, String title, String message, DialogInterface.OnDismissListener listener) {
        showTitleTipDialog(activity, title, message, listener);
    }

    public static void showDefaultErrorDialog(Activity activity) {
        // Shows the network-failure string with no dismiss listener, so nothing runs once it
        // closes.
        showTipDialog(activity, activity.getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    public static void showVerifyTip(Activity activity, String message, String rpage) {
        // An empty code adds no suffix and makes the button send no click pingback. The
        // "psprt_pop" page pingback is still sent.
        showErrorDialog(activity, message, "", rpage);
    }

    public static void showSpecialCodeDialog(Activity activity, String message, String rpage) {
        showUnprotectedDeviceLoginDialog(activity, message, rpage);
    }

    public static void showRegisterConfirmDialog(AccountBaseActivity activity, View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        showRegisterProtocolDialog(activity, negativeListener, positiveListener);
    }

    public static void showRegisterDialog(AccountBaseActivity activity, View.OnClickListener listener) {
        showRegisterAgreement(activity, listener);
    }

    // The account pages call the dialogs above by these names.
    public static void showAccountGuardDialog(Activity activity, String message, String rpage) {
        // Forwards unchanged, including the early return for a null or finishing activity.
        showUnprotectedDeviceLoginDialog(activity, message, rpage);
    }

    public static void showUnprodevDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showHintDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showDismissDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        showTipDialog(activity, message, listener);
    }

    public static void showAlertWithButton(Activity activity, String message, String confirmStr, View.OnClickListener listener) {
        showSingleButtonDialog(activity, message, confirmStr, listener);
    }

    public static void showDualButtonDialog(Activity activity, String message, String negativeStr, View.OnClickListener negativeListener,
                                            String positiveStr, View.OnClickListener positiveListener) {
        showConfirmDialog(activity, message, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    public static Dialog showGuideDialog(AccountBaseActivity activity, View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        // May return null, as showFingerRegisterGuideDialog does for a null or finishing activity.
        return showFingerRegisterGuideDialog(activity, negativeListener, positiveListener);
    }

    public static void showAlert(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showLoginErrorDialog(Activity activity, String message, String rpage) {
        // With a null code there is no suffix and no click pingback, so rpage reaches no pingback
        // on this path.
        showErrorDialog(activity, message, null, rpage);
    }

    public static void showLoginFailDialog(Activity activity, String message, String rpage) {
        showErrorDialog(activity, message, null, rpage);
    }

    public static void showLoginFailDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static void showLoginFailedDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    /** rpage is the page's pingback name (typed Object so a null listener still picks the listener form). */
    public static void showMessageDialog(Activity activity, String message, Object rpage) {
        // rpage is converted with toString; for example, a String "login" stays "login", and null
        // stays null. A null code means no suffix and no click pingback.
        showErrorDialog(activity, message, null, rpage == null ? null : rpage.toString());
    }

    public static Dialog showAlertDialog(Activity activity, String title, String tip, String negativeStr, String positiveStr,
                                         View.OnClickListener positiveListener, boolean redPositiveButton) {
        // Returns the shown Dialog. When redPositiveButton is false, the dialog has only the
        // negative button.
        return showTitleDialog(activity, title, tip, negativeStr, positiveStr, positiveListener, redPositiveButton);
    }

    public static void showSaveConfirmDialog(Activity activity, String message, String negativeStr, View.OnClickListener negativeListener,
                                             String positiveStr, View.OnClickListener positiveListener) {
        showConfirmDialog(activity, message, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    /**
     * Up to three choices and a cancel; the third shows only when showThird is set. Each button
     * dismisses the dialog, then runs its listener.
     */
    public static void showChoiceDialog(Activity activity, String message, String firstMsg, View.OnClickListener firstListener,
                                        String secondMsg, View.OnClickListener secondListener, String thirdMsg,
                                        View.OnClickListener thirdListener, boolean showThird, String cancelMsg,
                                        View.OnClickListener cancelListener) {
        // Declared final so the anonymous button listeners created in the loop can dismiss it.
        final Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.psdk_confirm_dialog_choice, null);
        ((TextView) v.findViewById(R.id.tv_text)).setText(PassportSdkUtils.isEmpty(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message);
        // Parallel arrays: index i pairs ids[i], texts[i] and listeners[i]. For example, i = 3
        // wires tv_btn4 to cancelMsg and cancelListener, so all three arrays must keep the same
        // order and length.
        int[] ids = {R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3, R.id.tv_btn4};
        String[] texts = {firstMsg, secondMsg, thirdMsg, cancelMsg};
        final View.OnClickListener[] listeners = {firstListener, secondListener, thirdListener, cancelListener};
        for (int i = 0; i < ids.length; i++) {
            TextView button = (TextView) v.findViewById(ids[i]);
            button.setText(texts[i]);
            // Copied into a final local on each pass so every anonymous listener captures its own
            // entry rather than the loop index.
            final View.OnClickListener listener = listeners[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
        // Hiding happens after wiring, so the third button keeps its listener but cannot be tapped
        // while GONE. Its divider is hidden too so no gap is left.
        if (!showThird) {
            v.findViewById(R.id.tv_btn3).setVisibility(View.GONE);
            v.findViewById(R.id.v_divider3).setVisibility(View.GONE);
        }
        // Only outside taps are blocked; the back key can still close the dialog without calling
        // cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
        LoginPingback.sendPagePingback("psprt_pop");
    }

    public static void showDialog(Activity activity, String title, String message, DialogInterface.OnDismissListener listener) {
        showTitleTipDialog(activity, title, message, listener);
    }

    /** rpage is the page's pingback name (typed Object so a null listener still picks the listener form). */
    public static void showDialog(Activity activity, String message, Object rpage) {
        // Same conversion as the showMessageDialog overload above: null stays null and any other
        // object is passed on through toString.
        showErrorDialog(activity, message, null, rpage == null ? null : rpage.toString());
    }

    public static void showLoginErrorDialog(Activity activity, String message, String code, String rpage) {
        showErrorDialog(activity, message, code, rpage);
    }

    public static Dialog showTwoButtonDialog(Activity activity, String title, String message, String negativeStr, View.OnClickListener negativeListener,
                                             String positiveStr, View.OnClickListener positiveListener) {
        return showTitleConfirmDialog(activity, title, message, negativeStr, negativeListener, positiveStr, positiveListener);
    }

    /**
     * This seven-argument form with a trailing boolean forwards to showTitleDialog, unlike the
     * six-argument untitled showConfirmDialog.
     */
    public static Dialog showConfirmDialog(Activity activity, String title, String message, String negativeStr, String positiveStr,
                                           View.OnClickListener positiveListener, boolean redPositiveButton) {
        return showTitleDialog(activity, title, message, negativeStr, positiveStr, positiveListener, redPositiveButton);
    }

    /** Asks whether to go on with a phone that has no account yet; going on runs okListener. */
    public static Dialog showConfirmDialog(Activity activity, View.OnClickListener okListener) {
        // The question and button labels come from string resources. Cancel passes a null
        // listener, so it only dismisses, while OK runs okListener with a null View.
        return showConfirmDialog(activity, activity.getString(R.string.psdk_phone_unregistered_confirm),
                activity.getString(R.string.psdk_btn_cancel), null, activity.getString(R.string.psdk_btn_OK), okListener);
    }

    public static void showTipDialog(Activity activity, String title, String message, DialogInterface.OnDismissListener listener) {
        showTitleTipDialog(activity, title, message, listener);
    }

    /** A third-party account with no passport account yet: register it with okListener, or cancel. */
    public static Dialog showChoiceDialog(Activity activity, View.OnClickListener cancelListener, View.OnClickListener okListener) {
        // Both listeners run after dismissal and receive a null View, as with every CustomDialog
        // button in this class.
        return showConfirmDialog(activity, activity.getString(R.string.psdk_sns_unregistered_confirm),
                activity.getString(R.string.psdk_btn_cancel), cancelListener, activity.getString(R.string.psdk_btn_OK), okListener);
    }
}
