/*
 * Wraps one access entry telling whether a prize can be redeemed.
 */
package venus.lottery;

import java.io.Serializable;

/**
 * 奖品兑换资格实体类
 */
public class LotteryAccessBean implements Serializable {

    public LotteryAccessEntity access;
}
