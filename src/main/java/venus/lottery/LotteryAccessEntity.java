/*
 * Single redemption flag; it is false, meaning not redeemable, when unset.
 */
package venus.lottery;

import java.io.Serializable;

public class LotteryAccessEntity implements Serializable {

    //true表示可兑换，false为不可兑换
    public boolean flag;
}
