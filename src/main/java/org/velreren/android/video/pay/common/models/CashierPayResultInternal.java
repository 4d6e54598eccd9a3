package org.velreren.android.video.pay.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;

/**
 * A cashier payment's outcome as the cashier pages keep it: the caller's {@link CashierPayResult}
 * plus the bonus taken off, handed between the pay page and its result page.
 */
public class CashierPayResultInternal extends CashierPayResult implements Parcelable {
    String bonus;

    public CashierPayResultInternal() {
    }

    /** The outcome of a paid cashier order; the result page shows for it. */
    public static CashierPayResultInternal fromOrder(CashierPayOrderData order, String fee) {
        CashierPayResultInternal result = new CashierPayResultInternal();
        result.partner = order.partner;
        result.partner_order_no = order.partner_order_no;
        result.order_code = order.order_code;
        result.order_status = order.status;
        result.pay_type = order.pay_type;
        result.create_time = order.create_time;
        result.code = order.code;
        result.message = order.message;
        result.fee = fee;
        result.isShowResultPage = true;
        return result;
    }

    public String getBonus() {
        return bonus;
    }

    /** What goes back to the page that opened the cashier. */
    public CashierPayResult generatePayResult() {
        CashierPayResult result = new CashierPayResult();
        fill(result, values());
        result.isShowResultPage = isShowResultPage;
        return result;
    }

    private static void fill(CashierPayResult r, String[] v) {
        r.uid = v[0];
        r.partner = v[1];
        r.partner_order_no = v[2];
        r.order_code = v[3];
        r.order_status = v[4];
        r.trade_code = v[5];
        r.subject = v[6];
        r.pay_time = v[7];
        r.fee = v[8];
        r.real_fee = v[9];
        r.pay_type = v[10];
        r.mobile = v[11];
        r.extra_common_param = v[12];
        r.service_id = v[13];
        r.code = v[14];
        r.message = v[15];
        r.create_time = v[16];
        r.update_time = v[17];
        r.pid = v[18];
    }

    private String[] values() {
        return new String[]{uid, partner, partner_order_no, order_code, order_status, trade_code, subject, pay_time,
                fee, real_fee, pay_type, mobile, extra_common_param, service_id, code, message, create_time,
                update_time, pid, bonus};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(values());
        dest.writeInt(isShowResultPage ? 1 : 0);
    }

    public static final Creator<CashierPayResultInternal> CREATOR = new Creator<CashierPayResultInternal>() {
        @Override
        public CashierPayResultInternal createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            CashierPayResultInternal r = new CashierPayResultInternal();
            fill(r, v);
            r.bonus = v[19];
            r.isShowResultPage = in.readInt() == 1;
            return r;
        }

        @Override
        public CashierPayResultInternal[] newArray(int size) {
            return new CashierPayResultInternal[size];
        }
    };
}
