/*
 * Validates a candidate password and draws a three-bar strength meter for subclasses to reuse.
 * checkPassword runs three checks in order and stops at the first that fails. It returns that
 * failure's message and sends a pingback named for it, or returns null with no pingback when all
 * checks pass. initViews must run before updateStrengthView or setStrengthLevel, since both use
 * the bar and tip views it looks up from `view`.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public  abstract class PasswordStrengthFragment extends BaseResnsFragment {
        protected View strengthBar1;
        protected View strengthBar2;
        protected View strengthBar3;
        protected TextView strengthTips;

        /**
         * Checks the character set first, then length with bounds 8 and 20, then the mix of
         * character kinds, so only one error is ever reported. For example, "abc" with an accepted
         * charset passes the first check, fails the length check, and gets the too-short message
         * with its matching pingback key. A null result means the password passed all three.
         */
        protected String checkPassword(String password) {
                String error = null;
                String pingbackValue = null;
                if (!PasswordValidator.hasValidCharset(password)) {
                        error = host.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
                        pingbackValue = "psprt_mimabaohanwuxiaozifu";
                } else if (!PasswordValidator.isLengthValid(8, 20, password)) {
                        error = host.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
                        pingbackValue = "psprt_mimachangduyingweibadaoershigezifu";
                } else if (!PasswordValidator.hasMinimumCategories(password)) {
                        error = host.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
                        pingbackValue = "psprt_mimayingweizimushuzizifuzhongdeliangzhong";
                }

                // A pingback is sent only when a check failed, so a valid password leaves no
                // statistics record.
                if (pingbackValue != null) {
                        PingbackHelper.sendSeatPingback(pingbackValue, getStatisticsPage());
                }
                return error;
        }

        /**
         * Reads from the inherited `view`, which must already be set, and fills the fields that
         * the strength methods dereference.
         */
        public void initViews() {
                strengthTips = view.findViewById(R.id.tv_strength_tips);
                strengthBar1 = view.findViewById(R.id.view1);
                strengthBar2 = view.findViewById(R.id.view2);
                strengthBar3 = view.findViewById(R.id.view3);
        }

        /**
         * The level is the count of bars, from the left, given the normal drawable; the rest get
         * the plain drawable. For example, level 2 gives bars 1 and 2 the normal drawable and bar
         * 3 the plain one. A level outside 0 to 3 matches no case and leaves all views as they
         * were. When showStrengthLevelTips is false, the bars change but the tip keeps its current
         * text.
         */
        protected void updateStrengthView(int level, boolean showStrengthLevelTips) {
                switch (level) {
                        case 0:
                                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                                if (showStrengthLevelTips) {
                                        strengthTips.setText(R.string.psdk_phone_my_account_strenth0);
                                }
                                break;
                        case 1:
                                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                                if (showStrengthLevelTips) {
                                        strengthTips.setText(R.string.psdk_phone_my_account_strenth1);
                                }
                                break;
                        case 2:
                                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                                if (showStrengthLevelTips) {
                                        strengthTips.setText(R.string.psdk_phone_my_account_strenth2);
                                }
                                break;
                        case 3:
                                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                                if (showStrengthLevelTips) {
                                        strengthTips.setText(R.string.psdk_phone_my_account_strenth3);
                                }
                                break;
                }
        }

        /**
         * Always updates the tip text along with the bars.
         */
        protected void setStrengthLevel(int level) {
                updateStrengthView(level, true);
        }
}
