package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Kept client-side state; vvFType starts empty rather than null.
 */
@Keep
public class TempInfoEntity implements Serializable {
    public int playType;
    /** How the item's divider is drawn: 2 draws one (SearchDividerItemDecoration). */
    public int dividertype = 2;
    public String vvFType = "";
    public boolean hasRequestInsertCard;
    public boolean isDeleted;
    public int viewHolderType;//区分view holder类型
    public boolean hasSendPingback;
    public boolean isFromFollowChannel;
}
