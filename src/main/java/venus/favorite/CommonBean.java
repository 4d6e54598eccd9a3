/*
 * Response wrapper that types the shared BaseDataBean payload as CommonDataEntity.
 */
package venus.favorite;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class CommonBean extends BaseDataBean<CommonDataEntity>
{
}
