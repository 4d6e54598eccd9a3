package venus;

import android.support.annotation.Keep;

/**
 * Title:   ShareEntity
 * <p>
 * Description: 卡片中分享的字段 ,用于做二次封装处理
 * <p>
 * 比如拿到这些中间字段可以做相应的分享内容替换等操作
 * <p>
 */
@Keep
public class ShareEntity extends BaseEntity {

    /**
     * Kept as plain strings so callers can replace the share content before use.
     */
    public String type;

    public String title;

    public String desc;

    public String url;

    public String cover;

    // 个性化分享滚动字幕
    public String path;

    //长视频分享字段-从服务端得到
    public String sharePath;

}
