package venus;

import android.support.annotation.Keep;

/**
 * Title: ProductBean
 * <p>
 * Description: 热聊页面的产品根实体类
 * <p/>
 */
@Keep
public class ProductBean extends BaseDataBean<ProductEntity>{
}
