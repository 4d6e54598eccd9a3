package venus;

/**
 * Title: OnGetDynamicIconFailEvent
 * <p>
 * Description: 获取动态图标失败
 */

public class OnGetDynamicIconFailEvent {

}
