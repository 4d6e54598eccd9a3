/*
 * Generic response envelope holding a payload of type Data, a string code and msg, and an Extra
 * that carries the page index.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ApiEntity<Data> implements Serializable {


    public Data data;
    public String code;
    public String msg;
    public Extra extra;

    public ApiEntity(){
        extra = new Extra();
    }

    public static class Extra implements Serializable {
        public String pageIndex;
    }
}
