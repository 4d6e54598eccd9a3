package com.iqiyi.ipassport;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.iqiyi.feeds.BridgeCallback;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.ProxyTarget;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * 调用方式有两种：
 * <p>
 * 第一种方式使用 sendAction 发送动作({@link IPassportPlugin.Action})
 * 第二种方式使用java方法
 */

@Keep
@ProxyTarget(targetClassName = "com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl",
        classLoaderFactory = PassportApiClassLoaderFactory.class)
public interface IPassportAgent {

    /**
     * 设置当前用户信息
     * @param userInfo 用户信息对象
     */
    void setCurrentUserInfo(UserInfo userInfo);

    /**
     * 获取用户信息
     * @return 返回用户信息
     */
    UserInfo getUserInfo();

    /**
     * 设置回调
     * @param bridgeCallback 回调接口
     */
    void setCallback(BridgeCallback bridgeCallback);
    /**
     * Login seat codes. DEFAULT is -1, which lies outside the positive values used by the follow
     * and login buttons, so it never matches a real seat.
     */
    int LOGIN_SEAT_DEFAULT = -1;

    int LOGIN_SEAT_FOLLOW_BTN = 1;

    int LOGIN_SEAT_LOGIN_BTN = 2;

    /**
     * 初始化
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 是否登录
     * @return 返回登录状态
     */
    boolean isLogin();

    /**
     * 登出
     */
    void logout();

    /**
     * 弹出登录弹框，并且指定登录的类型
     * @param loginLocation 登录位置
     * @param loginType     登陆类型
     * @param loginParams   登录参数参数
     */
    void login(int loginLocation, int loginType, LoginParams loginParams);

    /**
     * 弹出登录弹框，并且指定登录的类型以及样式
     */
    void login(int loginLocation, int loginType, int loginStyle, LoginParams loginParams);

    /**
     * 跳转到指定页面
     */
    void nav(int pageId);
    /**
     * Overloads of nav(pageId). The first adds a request code. The widest form also takes a theme
     * and login parameters.
     */
    void nav(int pageId, int requestCode);
    void nav(int pageId,int requestCode,int theme,LoginParams loginParams);

    /**
     * 认证并更新用户信息
     */
    void authAndUpdateUserInfo();

    /**
     * 刷新cookie
     */
    void renewCookie();

    /**
     * 需要验证手机才能评论
     */
    void mustVerifyForComment();

    /**
     * 获取爱奇艺用户信息
     *
     * @param callback 返回数据
     */
    void getQiyiUserInfo(Object callback);


    /**
     * 获取用户 authcookie
     */
    String getAuthcookie();

    /**
     * 发送一个动作命令
     * @param action 命令请使用 {@link com.iqiyi.ipassport.IPassportPlugin.Action} 中定义的常量
     */
    void sendAction(int action, Bundle bundle);

    /**
     * 展示登录框
     */
    void showLoginDialog();
}
