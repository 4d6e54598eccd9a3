// Stand-in for the IM SDK's current-user holder (com.iqiyi.hcim.entity.UserEntity).
package com.iqiyi.hcim.entity;

public class UserEntity {
    public static String uid;
    public static long userID;
}
