package venus;

import android.support.annotation.Keep;

/**
 * 头条的动态类型
 */
@Keep
public class ToutTiaoType {
    /**
     * 图文
     */
    public static final int NEWS = 1;
    /**
     * 视频
     */
    public static final int VIDEO = 2;

    /**
     * 图集
     */
    public static final int GALLERY = 3;

    /**
     * 音频
     */
    public static final int AUDIO = 4;

    /**
     * 组图
     */
    public static final int NEWS_GALLERY = 5;

}
