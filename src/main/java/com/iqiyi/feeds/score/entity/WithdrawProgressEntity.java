/*
 * Serializable list of withdrawal Detail records. Each record holds an int status and string
 * fields for amount, times and text. Both classes print their fields through toString.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WithdrawProgressEntity implements Serializable {
    public List<Detail> details;

    @Override
    public String toString() {
        // String concatenation calls List.toString, which calls each Detail's toString; a null
        // list prints as null.
        return "WithdrawProgressEntity{" +
                "details=" + details +
                '}';
    }

    @Keep
    public static class Detail implements Serializable {
        /**
         * status takes one of these codes: 1 in progress, 2 done, 3 failed. Nothing here checks
         * that the value is one of them.
         */
        public static final int STATUS_DOING = 1;
        public static final int STATUS_DONE = 2;
        public static final int STATUS_FAILD = 3;

        public int status;//状态
        public String score;//提现金额
        public String applyStatusUpdateText;//提现成功/失败
        public String applyTime;//申请时间
        public String applyText;//已经提现/正在提现
        public String applyStatusUpdateTime;//成功/失败时间

        @Override
        public String toString() {
            return "Detail{" +
                    "status=" + status +
                    ", com.iqiyi.feeds.score='" + score + '\'' +
                    ", applyStatusUpdateText='" + applyStatusUpdateText + '\'' +
                    ", applyTime='" + applyTime + '\'' +
                    ", applyText='" + applyText + '\'' +
                    ", applyStatusUpdateTime='" + applyStatusUpdateTime + '\'' +
                    '}';
        }
    }
}
