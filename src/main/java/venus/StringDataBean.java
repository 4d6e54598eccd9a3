package venus;

import android.support.annotation.Keep;

/**
 * 配置简单的返回结果，如果不满足需求，自行建一个类
 *
 * @see BaseDataBean
 */
@Keep
public class StringDataBean extends BaseDataBean<String> {
}
