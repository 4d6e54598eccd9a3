package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人实体
 */
@Keep
public class AddressPersion {

    /**
     * 姓名
     */
    public String name;

    /**
     * 地址
     */
    public List<String> addresses = new ArrayList<>();

    /**
     * 电话
     */
    public List<String> phone_number = new ArrayList<>();

    /**
     * 邮箱
     */
    public List<String> emails = new ArrayList<>();

    /**
     * 生日
     */
    public String birthday;
}
