/*
 * Binds BaseDataBean's type parameter to FansListEntity and adds nothing else.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class FansListBean extends BaseDataBean<FansListEntity> {
}
