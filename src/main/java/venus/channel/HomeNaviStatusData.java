/*
 * Carries a home-navigation event: one of the action codes declared below, together with the index
 * it applies to.
 */
package venus.channel;

public class HomeNaviStatusData {
    public static final int INITAL_SCROLL_TO_END = 100001;
    public static final int CHANGE_CHANNEL = 100002;
    public static final int CHANGE_NAVIGATION = 100003;
    public static final int CURCHANNEL_REFRESH = 100004;
    public static final int CURCHANNEL_LOADMORE = 100005;
    public static final int LAST_REVIEW_SHOW = 100006;
    public static final int LOTTIE_REFRESH_END = 100007;
    public static final int CLICK_TAB = 100008;
    public static final int TAB_FRAGMENT_END_REFRESH = 100009;

    public int actionType;
    /**
     * Position tied to the action, such as the clicked tab or channel.
     */
    public int clickedIndex;

    public HomeNaviStatusData(int action,int index){
        actionType = action;
        clickedIndex = index;
    }

}
