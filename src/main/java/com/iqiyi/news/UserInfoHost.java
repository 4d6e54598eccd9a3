package com.iqiyi.news;

/**
 * The user page that hosts a user's works grid (UserInfoWorkFragment$UserGridLayoutManager).
 */
public interface UserInfoHost {
}
