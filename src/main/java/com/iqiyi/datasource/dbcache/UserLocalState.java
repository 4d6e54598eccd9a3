package com.iqiyi.datasource.dbcache;

import io.objectbox.annotation.Entity;

/**
 * 用户的本地状态
 * 包含是否关注蓝V
 */
@Entity
public class UserLocalState {
    /**
     * Object id of this entity. A put replaces it with the id the store returns.
     */
    public long wemediaId; //蓝v Id

    public long userId;

    //是否已经关注
    public int followed;

}
