/*
 * Maps withdrawal error codes returned by a server to user-facing alert text, with UNKNOWN as the
 * fallback. Each constant pairs a code with its alert. Companion.fromCode scans values() to turn a
 * raw code string back into a constant, and toString yields the code rather than the constant
 * name.
 */
package com.iqiyi.feeds.score.fragment;

import android.text.TextUtils;

import com.iqiyi.feeds.ConstructorMarker;
import com.iqiyi.feeds.KotlinClass;

import java.util.ArrayList;

@KotlinClass
public enum WithdrawalErrorCode {
    ACCOUNT_INSUFFICIENT_BALANCE("EC0004", "账户余额不足"),
    SERVICE_EXCEPTION("EC0005", "因系统升级，提现功能正在维护中，不久后将恢复，请您敬请谅解"),
    INVALIDATE_USER("EC0006", "检测到您的账户异常，暂时无法提现"),
    HIGH_RISK_USER("EC0008", "您的账户危险，请检查，仍有问题请拨打示例平台客服"),
    WITHDRAW_DAY_TIMES_EXCEED("EC0022", "今天提现次数已用完啦，请明日再来"),
    WITHDRAW_DAY_REQUEST_TIMES_EXCEED("EC0023", "今天提交太多次了，请勿多次重复请求"),
    WITHDRAW_UN_CERTIFICATED_ANDROID("EC0027", "提现需先绑定银行卡，请点击右上角[查看钱包]，操作绑卡"),
    WITHDRAW_UN_CERTIFICATED_IOS("EC0028", "提现需先绑定银行卡，请点击右上角[查看钱包]，操作绑卡"),
    WITHDRAW_BINDED("EC0029", "您绑定的身份证已被其他好多账户关联，如有提现的疑问请联系客服"),
    UNKNOWN("-1", "未知错误");
    
    public static final Companion Companion;
    private final String alert;
    private final String code;

    @KotlinClass
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * 按错误码查找，找不到时返回 UNKNOWN
         */
        public final WithdrawalErrorCode fromCode(String str) {
            try {
                WithdrawalErrorCode[] values = WithdrawalErrorCode.values();
                ArrayList arrayList = new ArrayList();
                // Collects every constant whose code matches; the codes are distinct, so at most
                // one lands in the list, e.g. "EC0022" gives WITHDRAW_DAY_TIMES_EXCEED.
                for (WithdrawalErrorCode withdrawalErrorCode : values) {
                    if (TextUtils.equals(withdrawalErrorCode.getCode(), str)) {
                        arrayList.add(withdrawalErrorCode);
                    }
                }
                // With no match, such as "EC9999" or null, get(0) throws on the empty list and the
                // catch returns UNKNOWN.
                return (WithdrawalErrorCode) arrayList.get(0);
            } catch (Exception unused) {
                return WithdrawalErrorCode.UNKNOWN;
            }
        }
    }

    static {
        Companion = new Companion(null);
    }

    WithdrawalErrorCode(String str, String str2) {
        this.code = str;
        this.alert = str2;
    }

    public final String getAlert() {
        return this.alert;
    }

    public final String getCode() {
        return this.code;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.code;
    }
}
