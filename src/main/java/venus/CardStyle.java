package venus;

import android.support.annotation.Keep;

/*
 *   卡片的样式组件支持.
 **/
@Keep
public class CardStyle {

    //无图，卡片是默认的
    public static final int NONE_IMAGE = 0;
    //单个长方形图片
    public static final int ONE_HORIZONTAL_IMAGE = 2;
    //三张图片的表示
    public static final int THREE_SQUARE_IMAGE = 3;
    //两张上下图
    public static final int TWO_VERTICAL_IMAGE = 5;
    //一张小图的表示
    public static final int ONE_LITTLE_SQUARE_IMAGE = 1;
    //一张大图的表示
    public static final int ONE_SQUARE_IMAGE = 4;
    //两张大图的表示
    public static final int TWO_SQUARE_IMAGE = 6;
    //三个小图，网页内容图
    public static final int THREE_UP_1_HORIZONTAL_DOWN_2_SQUARE_IMAGE = 7;
    //三个小图，网页内容图
    public static final int THREE_LEFT_1_VERTICAL_RIGHT_2_SQUARE_IMAGE = 8;
    //三个小图，网页内容图
    public static final int THREE_LEFT_1_SQUARE_RIGHT_2_SQUARE_IMAGE = 9;
    //四张图片
    public static final int FOUR_SQUARE_IMAGE = 10;
    //四个大图，网页内容图
    public static final int FOUR_UP_1_HORIZONTAL_DOWN_3_SQUARE_IMAGE = 11;
    //四个小图，网页内容图
    public static final int FOUR_LEFT_1_VERTICAL_RIGHT_3_SQUARE_IMAGE = 12;
    //五个图, 网页内容图
    public static final int FIVE_SQUARE_IMAGE = 13;
    //六个图，专题
    public static final int SIX_SQUARE_IMAGE = 14;

    //九宫Ge图
    public static final int NINE_SQUARE_IMAGE = 15;

    //携带数据的封面展示
    public static final int PACK_SHOW_IMAGE = 16;


}
