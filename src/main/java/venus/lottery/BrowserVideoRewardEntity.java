/*
 * Video-watch reward result: whether the viewing cap is reached, plus tip text.
 */
package venus.lottery;

import java.io.Serializable;

public class BrowserVideoRewardEntity implements Serializable {
    //是否已达到观看奖励上限
    public boolean flag;
    //达到观看上限的提示文案
    public String tip;
}
