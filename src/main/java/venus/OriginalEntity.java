package venus;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 原始出处链接实体类
 */
@Keep
public class OriginalEntity implements Serializable {
    /**
     * A boxed Long, so it stays null when never set instead of defaulting to 0.
     */
    public Long publishTime;
    public String channel;//区分是从哪里开的出处链接
    public String siteName;//出处链接来自哪个网站
    public String url;
    public String contentUrl;//点击该url希望投递到的内容地址
    public List<String> tag;//链接特征tag 1.原画，2：抄袭 3:剪辑 4：转载 5：洗稿
}
