/*
 * Share text and icon strings on top of BaseEntity; public fields only, with no logic.
 */
package venus;

import android.support.annotation.Keep;

/**
 * Title: ShareInfoEntity
 * <p>
 * Description: 用于处理ssp分享广告位的信息流分享信息
 *
 */
@Keep
public class ShareInfoEntity extends BaseEntity {
    public String shareSlogan;
    public String shareMomentsText;
    public String shareWechatText;
    public String shareWechatIcon;
    public String shareMoments;
}
