package venus;

import org.greenrobot.eventbus.BaseEvent;

import venus.tab.HomeTabInfo;

/**
 * 首页tab的事件类型
 */
public class HomeTabEvent extends BaseEvent<BaseDataBean<HomeTabInfo>> {

}
