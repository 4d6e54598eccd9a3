package venus;

import android.support.annotation.Keep;

/**
 * Title: ProfileBean
 * <p>
 * Description: 用户个人中心根数据
 */
@Keep
public class ProfileBean extends BaseDataBean<ProfileEntity>{
}
