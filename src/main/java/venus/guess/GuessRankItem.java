/*
 * One ranked guess entry that combines a feed's title, uploader, cover, duration and play count
 * with its chance id and status, hit rate, hit count, bet amount, reward and rank.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessRankItem implements Serializable {
    public long feedId;
    public String title;
    public String uploader;

    public String chanceName;
    public long chanceId;
    public long duration;//视频时长
    public long vv;//播放量
    public float rate;//投中率
    public int chanceStatus;
    public int hits;//投中次数
    public int bettingPrice;//下注金额
    public int reward;//收益
    public int order;//名次
    public long chancePublishTime;
    public boolean guessing;
    public String relatedChanceTitle;
    public String coverImage;
}
