/*
 * Collects a four-digit code that the user reads off a server-supplied image, one digit per input
 * block, and hands the whole code to the hosting page. Four EditText blocks with matching
 * underline views share a currentBlock index. A custom key listener types digits and deletes into
 * the current block, and BlockTextWatcher advances, steps back or submits after each edit. The
 * hosting page is found in PhoneAccountActivity through the page tag from newInstance. That page
 * may call showError, which clears the blocks, locks input and schedules a reset that reloads the
 * image.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Vcode host dialog.
 */
public class VcodeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The page tag and source page travel in the arguments bundle and are read back in onCreate.
     * The page tag picks both the image request code and the page that receives the finished code.
     */
    public static VcodeDialog newInstance(String mPageTag, String fromRpage) {
        Bundle args = new Bundle();
        args.putString("mPageTag", mPageTag);
        args.putString("fromRpage", fromRpage);

        VcodeDialog fragment = new VcodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the hosting page; submitCode casts the page found for the current UiId to
     * this type.
     */
    public interface OnCodeEnteredListener {
        /**
         * This method would be called when enter the last digit of PIN.
         *
         * @param pin the whole PIN.
         */
        void onCodeComplete(String pin);
    }

    /**
     * Assigned in onAttach, and only when the host is a PhoneAccountActivity.
     */
    private PhoneAccountActivity activity; // just a context

    private ViewGroup rootView;
    private ArrayList<View> lineViews;
    private ArrayList<EditText> blockInputs;
    private ImageView refreshImage;
    private TextView retryText;
    private AvatarImageView vcodeImage;
    private TextView msgText;
    /**
     * Both blockInputs and lineViews are indexed by this value to find the block that takes the
     * next digit. BlockTextWatcher moves it, and showError sets it back to 0.
     */
    private int currentBlock; // from 0 to 3, 0 is the leftmost.

    private InputMethodManager inputMethodManager;

    /**
     * Set by showError and cleared by the reset handler. While it is true, a delete key resets at
     * once instead of editing.
     */
    private boolean inputLocked = false;
    /**
     * showError posts this task with a 650 ms delay. It only forwards message 0 to resetHandler,
     * so the reset itself runs in handleMessage.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            resetHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Bound to the main looper, so the reset's view changes run on the UI thread whichever path
     * sends the message.
     */
    private Handler resetHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // An early reset from the delete key cancels the still-pending delayed task, so
                // the image is not reloaded twice.
                removeCallbacks(resetTask);
                // Every underline is re-enabled and unselected, which clears the error marking set
                // by showError.
                for (View lineView : lineViews) {
                    lineView.setEnabled(true);
                    lineView.setSelected(false);
                }
                inputLocked = false;
                refreshCode();
            } else {
                super.handleMessage(msg);
            }
        }
    };


    /**
     * Filled lazily by getUiId; maps each page tag to the ordinal of the matching
     * PhoneAccountActivity.UiId.
     */
    private LinkedHashMap<String, Integer> uiIdMap;

    //get current UiId
    private String pageTag;
    private String fromRpage;

    private void refreshCode() {
        // The refresh icon spins while the image loads; the load listener clears the animation on
        // both success and failure.
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        rotateAnim.setInterpolator(new LinearInterpolator());
        refreshImage.setAnimation(rotateAnim);
        refreshImage.startAnimation(rotateAnim);

        vcodeImage.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);

        final ModuleCommunication module = ModuleCommunicationManager.getInstance().getPassportModule();
        // "LoginByPhoneUI" uses request code 120 and every other page tag uses 121; the module
        // returns the image URL as a String.
        PassportExBean bean = PassportExBean.obtain("LoginByPhoneUI".equals(pageTag) ? 120 : 121);
        bean.isStatic = true;
        String url = (String) module.getMessage(bean);
        vcodeImage.loadImage(Uri.parse(url), new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // Load callbacks can arrive after the fragment has been removed; the isAdded
                // checks skip touching views in that case.
                if (!isAdded()) return;
                refreshImage.clearAnimation();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (!isAdded()) return;
                // On failure the image is hidden and a retry text is shown in its place; tapping
                // it reloads through onClick.
                vcodeImage.setVisibility(View.GONE);
                retryText.setVisibility(View.VISIBLE);
                retryText.setText(R.string.psdk_phone_my_account_vcode_retry);
                refreshImage.clearAnimation();

                PassportLog.getInstance().append(null != throwable ? throwable.toString() : "nul");
            }
        });
    }

    private void initViews() {
        blockInputs.add((EditText) rootView.findViewById(R.id.enter_pwd_block1));
        blockInputs.add((EditText) rootView.findViewById(R.id.enter_pwd_block2));
        blockInputs.add((EditText) rootView.findViewById(R.id.enter_pwd_block3));
        blockInputs.add((EditText) rootView.findViewById(R.id.enter_pwd_block4));

        lineViews.add(rootView.findViewById(R.id.vcode_line1));
        lineViews.add(rootView.findViewById(R.id.vcode_line2));
        lineViews.add(rootView.findViewById(R.id.vcode_line3));
        lineViews.add(rootView.findViewById(R.id.vcode_line4));

        for (EditText blockInput : blockInputs) {
            blockInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            blockInput.addTextChangedListener(new BlockTextWatcher());
            // Whichever block gains focus hands focus on to the current block and forces the
            // keyboard up, so a tap on another block cannot edit out of order.
            blockInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        blockInputs.get(currentBlock).requestFocus();
                        inputMethodManager.showSoftInput(blockInputs.get(currentBlock), InputMethodManager.SHOW_FORCED);
                    }
                }
            });
            // Keys are handled only on key-up; key-down and other keys return false.
            blockInput.setKeyListener(new KeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                }

                @Override
                public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
                    return false;
                }

                @Override
                public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
                    // When input is locked, delete resets at once. Otherwise it clears the current
                    // block if that block holds a digit, or else clears the previous block, and
                    // the watcher then steps back. Example: with currentBlock 2 and block 2 empty,
                    // block 1 is cleared and the watcher moves currentBlock to 1.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Delete
                        if (inputLocked) {
                            // clean up and leave
                            resetHandler.sendEmptyMessage(0);
                        } else if (blockInputs.get(currentBlock).length() > 0) {
                            blockInputs.get(currentBlock).setText(null);
                        } else if (currentBlock != 0) {
                            EditText input = blockInputs.get(currentBlock - 1);
                            input.setText(null);
                        }
                        return true;
                    } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        // Input
                        EditText input = blockInputs.get(currentBlock);
                        // A digit key maps to its character by its offset from KEYCODE_0, so
                        // KEYCODE_7 appends "7"; the watcher then advances currentBlock.
                        input.getText().append("" + (keyCode - KeyEvent.KEYCODE_0));
                    }
                    return false;
                }

                @Override
                public boolean onKeyOther(View view, Editable text, KeyEvent event) {
                    return false;
                }

                @Override
                public void clearMetaKeyState(View view, Editable content, int states) {

                }
            });
        }
        vcodeImage = (AvatarImageView) rootView.findViewById(R.id.iv_vcode);
        retryText = (TextView) rootView.findViewById(R.id.tv_retry);
        refreshImage = (ImageView) rootView.findViewById(R.id.iv_refresh);
        msgText = (TextView) rootView.findViewById(R.id.tv_vcode_msg);

        // Cancel, the block row, the image, the retry text and the refresh icon all route through
        // onClick.
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.enter_pwd_edits).setOnClickListener(this);
        vcodeImage.setOnClickListener(this);
        retryText.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
    }

    private void submitCode() {
        String vcode = "";
        // The four block texts are joined in order, so "4", "0", "9" and "1" give "4091".
        for (TextView blockInput : blockInputs) {
            vcode += blockInput.getText().toString();
        }
        msgText.setText(null);

        // The target page is looked up by the UiId mapped from pageTag; if the activity returns no
        // page, the dialog just closes.
        OnCodeEnteredListener ui = (OnCodeEnteredListener) activity.getPage(getUiId());
        if (ui != null) {
            ui.onCodeComplete(vcode);
        } else {
            dismiss();
        }
    }

    /**
     * Get UiId of current page.
     *
     * @return UiId
     */
    private int getUiId() {
        if (null == uiIdMap) {
            uiIdMap = new LinkedHashMap<>();
        }
        if (uiIdMap.size() == 0) {
            initUiIdMap();
        }
        return uiIdMap.get(pageTag);
    }

    /**
     * Covers ten page tags.
     */
    private void initUiIdMap() {
        uiIdMap.put("LoginByPhoneUI", PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal());
        uiIdMap.put("LoginBySMSUI", PhoneAccountActivity.UiId.LOGIN_SMS.ordinal());
        uiIdMap.put("LoginByResmsUI", PhoneAccountActivity.UiId.LOGIN_RESMS.ordinal());
        uiIdMap.put("PhoneBindPhoneNumberUI", PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal());
        uiIdMap.put("PhoneVerifyDeviceUI", PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal());
        uiIdMap.put("PhoneVerifyCodeUI", PhoneAccountActivity.UiId.VERIFY_SMS_CODE.ordinal());
        uiIdMap.put("PhoneNumberChangeUI", PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal());
        uiIdMap.put("ModifyPwdEntranceUI", PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal());
        uiIdMap.put("ModifyPwdPhoneUI", PhoneAccountActivity.UiId.MODIFY_PWD_PHONE.ordinal());
        uiIdMap.put("VerificationPhoneEntranceUI", PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    private String getPageName() {
        return "ar_vcodepop";
    }

    /**
     * Reset input state, hint wrong, show msg.
     */
    public void showError(String msg) {
        // Called by the hosting page after a rejected code. The selected underlines show the error
        // state.
        if (!isAdded()) return;
        for (View line: lineViews) {
            line.setEnabled(true);
            line.setSelected(true);
        }
        msgText.setText(msg);
        // currentBlock is set to 0 before the texts are cleared. Each clearing then fires the
        // watcher's removal branch, which never steps below 0 and so leaves focus on the first
        // block.
        currentBlock = 0;
        blockInputs.get(currentBlock).requestFocus();
        for (TextView blockInput : blockInputs) {
            blockInput.setText(null);
        }
        inputLocked = true;

        // Input stays locked until this reset runs 650 ms later, or until the user presses delete.
        resetHandler.postDelayed(resetTask, 650);
    }

    @Override
    public void dismiss() {
        if (!isAdded()) return;
        // The keyboard is hidden before closing. dismissAllowingStateLoss lets this run even after
        // the host's state has been saved.
        if (null != getDialog())
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        inputMethodManager.hideSoftInputFromWindow(blockInputs.get(currentBlock).getWindowToken(), 0);
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The input method manager is taken here, so it is ready before onCreateDialog wires up
        // the focus and click handlers that use it.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity instanceof PhoneAccountActivity) {
            this.activity = (PhoneAccountActivity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.dialog_cancel) {
            LoginPingback.sendSeatPingback("psprt_P00107_3/3", fromRpage);
            dismiss();
        } else if (viewID == R.id.enter_pwd_edits) {
            blockInputs.get(currentBlock).requestFocus();
            inputMethodManager.showSoftInput(blockInputs.get(currentBlock), InputMethodManager.SHOW_FORCED);
        } else if (viewID == R.id.iv_refresh || viewID == R.id.tv_retry || viewID == R.id.iv_vcode) {
            LoginPingback.sendSeatPingback("vp_refresh", getPageName());
            // The refresh icon sends a different seat pingback from the image and the retry text;
            // all three then reload the image.
            LoginPingback.sendSeatPingback(viewID == R.id.iv_refresh ? "psprt_P00107_2/3" : "psprt_P00107_1/3", fromRpage);
            refreshCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created here, before initViews fills them from onCreateDialog.
        blockInputs = new ArrayList<>();
        lineViews = new ArrayList<>();
        currentBlock = 0;

        Bundle bundle = getArguments();
        if (bundle != null) {
            pageTag = bundle.getString("mPageTag");
            fromRpage=bundle.getString("fromRpage");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.psdk_Theme_dialog);
        // The content comes from a hand-inflated root rather than onCreateView. initViews runs
        // after the dialog is shown, and then the first image loads.
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.psdk_vcode_enter_dialog, null);
        dialog.setTitle(null);
        // Outside touches do not close the dialog; cancel, a missing target page or a failed
        // submit close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        dialog.show();

        initViews();
        refreshCode();
        LoginPingback.sendPagePingback(getPageName());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending reset is dropped so it cannot touch views after they are destroyed.
        resetHandler.removeCallbacks(resetTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getDialog())
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        blockInputs.get(currentBlock).requestFocus();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Repeated show calls are ignored while the fragment is added. Committing with state loss
        // lets it show even after the state has been saved.
        if (isAdded()) return;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Classifies each edit by its length change. One character added locks that slot's line, then
     * advances or submits at the last block. One character removed from an earlier block steps back,
     * while one removed from the current block stays there. Any other change is
     * ignored.
     */
    class BlockTextWatcher implements TextWatcher {
        /**
         * beforeTextChanged stores the number of characters being replaced and the number
         * replacing them. Typing into an empty block gives 0 and 1, an add; clearing a filled
         * block gives 1 and 0, a removal.
         */
        int beforeLength;
        int afterLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            afterLength = after;
            beforeLength = count;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (afterLength == beforeLength + 1) {
                // A disabled line marks its block as filled; stepping back re-enables it.
                lineViews.get(currentBlock).setEnabled(false);

                // The fourth digit, in block 3, submits without moving currentBlock. Any exception
                // from submitCode is logged and the dialog is closed.
                if (currentBlock == 3) {
                    // all input is finished, verify now
                    LoginPingback.sendSeatPingback("vp_send", getPageName());
                    try {
                        submitCode();
                    } catch (Exception e) {
                        PassportLog.logFormatted("afterTextChanged", "doAction():%s", e.getMessage());
                        dismiss();
                    }
                    return;
                } else {
                    currentBlock++;
                }
            } else if (afterLength == beforeLength - 1) {
                // s is compared by identity with the current block's Editable. A removal from an
                // earlier block steps back, while clearing the current block leaves the index
                // alone.
                if (currentBlock != 0 && s != blockInputs.get(currentBlock).getText())
                    currentBlock--;
                lineViews.get(currentBlock).setEnabled(true);
            } else {
                return;
            }

            // After each add or removal, focus follows currentBlock, and the focus listener keeps
            // the keyboard shown.
            blockInputs.get(currentBlock).requestFocus();
        }
    }
}
