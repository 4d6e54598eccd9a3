package com.iqiyi.feeds;

/**
 * 检查数据有效性，不符合条件的不发送
 */
public interface PingbackValidator {

    /** 若检查失败，返回失败原因 */
    String getError();

    /** 检查pingback数据有效性，返回检查结果 */
    boolean check(Action action);
}
