/*
 * Shared base for the popup and banner entities. It makes every subclass Serializable and gives
 * them the popup type codes 1 to 6 and the image type codes, 1 for a plain image and 2 for a gif.
 */
package venus.usergrowth;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GrowthPopupsBaseEntity implements Serializable
{
    //普通弹层
    public static final int TYPE_NORMAL = 1;

    //特殊弹层
    public static final int TYPE_SPECIAL = 2;

    //浮层
    public static final int TYPE_FLOAT = 3;

    //播放器弹层
    public static final int TYPE_PLAYER = 4;

    //开屏弹层
    public static final int TYPE_SCREEN = 5;

    //banner
    public static final int TYPE_BANNER = 6;

    //图片类型：图片
    public static final int IMAGE_TYPE_NORMAL = 1;

    //图片类型：gif
    public static final int IMAGE_TYPE_GIF = 2;
}
