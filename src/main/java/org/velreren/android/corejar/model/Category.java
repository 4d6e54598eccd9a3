/*
 * Describes a content category to request: a string id that may carry a comma-separated sub-id, a
 * display name, a numeric index, leaf categories, and page and sort values, alongside integer
 * constants for channel indexes. Both setCategoryId methods rewrite the first comma segment of the
 * string id using the shared regex. The two-argument constructor calls one of them to strip that
 * segment before deriving the numeric index. toStringArray hands the id, sort and page out
 * together.
 */
package org.velreren.android.corejar.model;

import com.iqiyi.feeds.ModuleDebugLog;
import com.iqiyi.feeds.DeviceIdStringUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serializable, so every instance field below is written when an instance is serialized, including
 * the compiled Pattern.
 */
public class Category implements Serializable {

	/**
	 * 默认分类, 带参数方式请求时候使用
	 */
	public static final int CATEGORY_INDEX_ID = 0;
	/**
	 * CATEGORY_INDEX_ID is 0, so each constant built as an offset from it simply equals that
	 * offset; this one is 8191.
	 */
	public static final int CATEGORY_INDEX_WHOLE_MOVIE = CATEGORY_INDEX_ID + 8191;
	public static final int CATEGORY_INDEX_BILLBOARD = CATEGORY_INDEX_ID + 8192;
	/** 最热 */
	public static final int CATEGORY_INDEX_HOT_SPOT = CATEGORY_INDEX_ID + 8193;
	/** 猜你喜欢 */
	public static final int CATEGORY_INDEX_GUESS = CATEGORY_INDEX_ID + 8194;
	/** 情感推荐 */
	public static final int CATEGORY_INDEX_LOVE = CATEGORY_INDEX_ID + 8195;
    /** 热点 */
	public static final int CATEGORY_INDEX_HOTSPOT = CATEGORY_INDEX_ID + 8196;
	/** 电影 */
	public static final int CATEGORY_INDEX_MOIVE = CATEGORY_INDEX_ID + 1;
	/** 电视剧 */
	public static final int CATEGORY_INDEX_TV = CATEGORY_INDEX_ID + 2;
	/** 动漫 */
	public static final int CATEGORY_INDEX_COMIC = CATEGORY_INDEX_ID + 4;
	/** 娱乐 */
	public static final int CATEGORY_INDEX_ENT = CATEGORY_INDEX_ID + 7;
	public static final int CATEGORY_INDEX_NEW = CATEGORY_INDEX_ID + 4998;
	/** 游戏 */
	public static final int CATEGORY_INDEX_GAME = CATEGORY_INDEX_ID + 8;
	/** 健康 */
	public static final int CATEGORY_INDEX_HEALTHY = CATEGORY_INDEX_ID + 32;
	/** 福利院 */
	public static final int CATEGORY_INDEX_WELFARE = CATEGORY_INDEX_ID + 33;
    /** 大头儿头头 */
    public static final int CATEGORY_INDEX_BIG_HEAD = CATEGORY_INDEX_ID + 1025;
    /** 订阅 */
    public static final int CATEGORY_INDEX_SUBSCRIBE = CATEGORY_INDEX_ID + 1024;
    public static final int CATEGORY_INDEX_GPS = CATEGORY_INDEX_ID + 1023;
    /** 游戏频道主页 */
    public static final int CATEGORY_INDEX_GAME_HOME_PAGE = CATEGORY_INDEX_ID -101;
    //资讯
    public static final int CATEGORY_INDEX_INFORMATION = CATEGORY_INDEX_ID + 25;
    /**快讯**/
    public static final int CATEGORY_INDEX_FILM_NEWS = CATEGORY_INDEX_ID + 8202;

    /** 定义一个底部跳转页面的id **/
    public static final int CATEGORY_INDEX_BOTTOM_TIPS_ID = CATEGORY_INDEX_ID + 1001;
    /**
     * 影票频道, 自定义的频道id
     */
    public static final int CATEGORY_INDEX_TICKET = -CATEGORY_INDEX_ID - 100;

    /**
     * Equals -102; the locally defined channels use negative values (-100, -101, -102, and -2
     * below), so they never collide with the positive indexes.
     */
    public static final int CATEGORY_INDEX_APP_RECOMMEND = -CATEGORY_INDEX_ID - 102;

    // 以下为二级频道类型值
    /** 文献 */
    public static final int CATEGORY_INDEX_DOCUMENTARY = CATEGORY_INDEX_ID + 3;
    /** 综艺 */
    public static final int CATEGORY_INDEX_VARIETY = CATEGORY_INDEX_ID + 6;
    /** 体育 */
    public static final int CATEGORY_INDEX_SPORTS = CATEGORY_INDEX_ID + 17;
    /** 明星 */
    public static final int CATEGORY_INDEX_TALK_SHOW = CATEGORY_INDEX_ID + 31;
    public static final int CATEGORY_INDEX_ORIGINAL = CATEGORY_INDEX_ID + 27;
    public static final int CATEGORY_INDEX_OLYMPUS = CATEGORY_INDEX_ID + 18;
    /** 3D专区 */
    public static final int CATEGORY_INDEX_3D = CATEGORY_INDEX_ID + 10;
    /** 预告专区 */
    public static final int CATEGORY_INDEX_TRAILERS = CATEGORY_INDEX_ID + 10;
    /** 经济 */
    public static final int CATEGORY_INDEX_ECONOMIC = CATEGORY_INDEX_ID + 24;
    /** 科技 */
    public static final int CATEGORY_INDEX_TECHNOLOGY = CATEGORY_INDEX_ID + 30;
    /** 搞笑 */
    public static final int CATEGORY_INDEX_FUNNY = CATEGORY_INDEX_ID + 22;
    /** 该分类为其他、专区等，不属于主要类别分类 */
    public static final int CATEGORY_INDEX_OTHER = CATEGORY_INDEX_ID + 97;
    /** 测试用二级频道id */
    public static final int CATEGORY_INDEX_TEST = CATEGORY_INDEX_ID + 99;
    /** 视频广告 */
    public static final int CATEGORY_INDEX_AD = CATEGORY_INDEX_ID + 20;
    /** 生活 */
    public static final int CATEGORY_INDEX_LIFE = CATEGORY_INDEX_ID + 21;
    /** 旅游 */
    public static final int CATEGORY_INDEX_TRAVEL = CATEGORY_INDEX_ID + 9;
    /** 带-2标识的*/
    public static final int CATEGORY_INDEX_SUPERHD = -CATEGORY_INDEX_ID - 2;
    /** 影视（即重构后的电影频道） */
    public static final int CATEGORY_INDEX_MICROFILM = CATEGORY_INDEX_ID + 16;
    /** 动画片频道重构TAB id */
    public static final int CATEGORY_INDEX_CHILD = CATEGORY_INDEX_ID + 15;
    /** 汽车 */
    public static final int CATEGORY_INDEX_CAR = CATEGORY_INDEX_ID + 26;
    /** 教育 */
    public static final int CATEGORY_INDEX_EDUCATION = CATEGORY_INDEX_ID + 12;
    /** 美食 */
    public static final int CATEGORY_INDEX_FASHION = CATEGORY_INDEX_ID + 13;
    /** 时尚 */
    public static final int CATEGORY_INDEX_FASHION_VARIETY = CATEGORY_INDEX_ID + 14;
    /** 帖子 **/
    public static final int CATEGORY_INDEX_READ= CATEGORY_INDEX_ID +8204;
    /** 音乐 **/
    public static final int CATEGORY_INDEX_MUSIC= CATEGORY_INDEX_ID +5;

    public static final int CATEGORY_INDEX_VIPHOME = CATEGORY_INDEX_ID +94;

    public static final int CATEGORY_INDEX_QIYI= CATEGORY_INDEX_ID +102;

    public static final int CATEGORY_INDEX_PICSUU = CATEGORY_INDEX_ID + 1012;

    /**
     * 1014 首页tab
     */
    public static final int CATEGORY_INDEX_1080P =  CATEGORY_INDEX_ID + 1014;

    /**
     * 1015 首页杜比tab
     */
    public static final int CATEGORY_INDEX_DOLBY =  CATEGORY_INDEX_ID + 1015;

    /**
     * 1017直播tab
     */
    public static final int CATEGORY_INDEX_LIVE =
            CATEGORY_INDEX_ID + 1017;

    //"婴幼"频道
    public static final int CATEGORY_INDEX_INFANT = 29;

    //"公开课"频道
    public static final int CATEGORY_INDEX_OPENCOURSES = 11;

    /**
     * This constant and the two before it are plain literals rather than offsets, which gives the
     * same values because CATEGORY_INDEX_ID is 0.
     */
    public static final int CATEGORY_INDEX_WAR = 28;

    /**
     * Matches a comma followed by letters, digits, spaces, '|', '~' or '-'. A comma is not in the
     * class, so a match stops at the next comma: in "2,15,16" the first find is ",15".
     */
    protected Pattern p = Pattern.compile(",[0-9a-zA-Z| |\\~|\\-]+");

    public String mCategoryId;
    public String mCategoryName;
    /**
     * Although deprecated, this value is still set by setSort and returned by toStringArray.
     */
    @Deprecated
    public String mSort = "0";
    public String mPageNo = "1";
    public String mLeafCategories = "";
    /**
     * Set directly by the three- and four-argument constructors, and parsed from the string id by
     * the two-argument one.
     */
    public int _id;


    /**
     * Unlike the three-argument form, this one overwrites the empty-string default of
     * mLeafCategories, and can set it to null.
     */
    public Category(String id, String name, int idIndex, String leafCategories) {
        mCategoryId = id;
        mCategoryName = name;
        _id = idIndex;
        mLeafCategories = leafCategories;
    }

    public Category(String id, String name, int idIndex) {
        mCategoryId = id;
        mCategoryName = name;
        _id = idIndex;

    }

    public Category(String id, String name) {
        mCategoryId = id;
        mCategoryName = name;
        // Passing CATEGORY_INDEX_ID removes the first comma segment, so "2,15" becomes "2" before
        // it is parsed on the next line.
        setCategoryId(CATEGORY_INDEX_ID);
        // Parses the already stripped id with DeviceIdStringUtils.toInt, passing -1 as the second
        // argument.
        _id = DeviceIdStringUtils.toInt(mCategoryId, -1);

    }

    /**
     * Replaces the first comma segment of mCategoryId with "," plus id, or deletes it when id is
     * CATEGORY_INDEX_ID. If there is no segment, it appends instead. For example, "2,15" with 3
     * gives "2,3" and with 0 gives "2". mCategoryId must not be null, since the matcher reads it.
     */
    public void setCategoryId(int id) {
        Matcher matcher = p.matcher(mCategoryId);
        if (matcher.find()) {
            // String.replace swaps every occurrence of the matched text, not only the one that was
            // found, so "2,15,15" with 3 becomes "2,3,3".
            mCategoryId = mCategoryId.replace(matcher.group(), id == CATEGORY_INDEX_ID ? "" : "," + id);
        } else {
            // Appending for CATEGORY_INDEX_ID adds an empty string, which leaves an id with no
            // segment unchanged.
            mCategoryId = mCategoryId + (id == CATEGORY_INDEX_ID ? "" : "," + id) ;
        }
    }

    /**
     * Same rule as the int version, but with several ids. "2,15" with {"3","4"} gives "2,3,4". An
     * array that DeviceIdStringUtils.isEmpty reports as empty leaves the id unchanged.
     */
    public void setCategoryId(String[] id) {
        if( DeviceIdStringUtils.isEmpty(id)){
            return;
        }
        ModuleDebugLog.log("dragon","setCategoryId start 1 this.mCategoryId : ",mCategoryId);
        // Builds ",a,b" with a comma before each element; string concatenation turns a null
        // element into ",null".
        String idS = "";
        for(String i :id){
            idS= idS+ ","+i;
            ModuleDebugLog.log("dragon","setCategoryId id : ",i);
        }

        Matcher matcher = p.matcher(mCategoryId);
        if (matcher.find()) {
            mCategoryId = mCategoryId.replace(matcher.group(), idS);
        }else {
            // With no existing segment, the joined ids follow the base id directly, so "2" with
            // {"3","4"} gives "2,3,4".
            mCategoryId = mCategoryId +idS ;
        }
        ModuleDebugLog.log("dragon","setCategoryId end 1 this.mCategoryId : ",mCategoryId);
    }

    /**
     * Returns this so that it can be chained with setSort.
     */
    public Category setPageNo(String pageNo) {
        mPageNo = pageNo;
        return this;
    }

    public Category setSort(String sort) {
        mSort = sort;
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id::").append(_id).append(", mCategoryId::").append(mCategoryId).append(", name::").append(mCategoryName);
        return sb.toString();
    }

    /**
     * Positions are fixed: index 0 is the id, index 1 is the sort value, and index 2 is the page.
     */
    public String[] toStringArray() {
        return new String[] { mCategoryId, mSort, mPageNo };
    }
}
