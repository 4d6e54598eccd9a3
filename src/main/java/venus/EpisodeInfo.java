/*
 * Serializable, @Keep record of one episode: album and episode ids, a VIP flag, title and cover
 * image.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class EpisodeInfo implements Serializable {
    public long albumId;//专辑id
    public long episodeId;//剧集id
    public boolean vip;//是否是vip
    public String episodeTitle;//剧集标题，可能为空
    public String coverImage;//封面图
}
