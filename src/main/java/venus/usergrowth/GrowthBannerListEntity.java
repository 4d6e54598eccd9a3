/*
 * Wraps a list of BannerEntity items; @Keep stops code shrinking from removing or renaming it.
 */
package venus.usergrowth;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GrowthBannerListEntity
{

    public List<BannerEntity> list;

}
