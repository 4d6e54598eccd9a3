package com.iqiyi.news;

import android.content.Context;
import android.content.Intent;

/** The intent of a star's page (its id and name). */
public class StarDetailIntents {
    public static final String ACTION = "com.iqiyi.news.action.star.detail";

    public static Intent create(Context context, long starId, String name, String s2, String s3, String s4) {
        return PageIntents.create(context, ACTION, starId, name, s2, s3, s4);
    }
}
