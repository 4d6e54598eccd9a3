package venus;

import java.io.Serializable;

/**
 * 点赞请求结果
 */
public class LikeEntity implements Serializable {
    // 0:成功 1:参数缺少，作品id不能为空 2:不在支持点赞作品类型列表 3:作品不存在 4:非法请求,
    // 5:点赞板办法 6:点赞失败
    public int result;

}
