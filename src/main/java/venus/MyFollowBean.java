/*
 * BaseDataBean typed with MyFollowEntity; Keep stops shrinking from removing or renaming it.
 */
package venus;

import android.support.annotation.Keep;

import venus.wemedia.MyFollowEntity;

@Keep
public class MyFollowBean extends BaseDataBean<MyFollowEntity> {


}
