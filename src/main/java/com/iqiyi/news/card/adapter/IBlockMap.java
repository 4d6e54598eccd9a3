/*
 * Contract that maps an int card type to a new CardBlock and to that type's padding array.
 */
package com.iqiyi.news.card.adapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.iqiyi.news.CardBlock;

@Keep
public interface IBlockMap {

    /**
     * 根据type返回CardBlock类型
     */
    CardBlock createBlock(Context context, ViewGroup parent, int type);


    int[] getPaddinginfo(int type);


}
