/*
 * Names the music library's page types as string constants; CLASS retention keeps the annotation
 * out of runtime reflection.
 */
package com.iqiyi.news.videougc.music;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface FragmentPageManifest {
    String ERROR_PAGE = "ErrorPage";
    String MUSIC_LIST_PAGE = "MusicListPage";
    String SEARCH_PAGE = "SearchPage";
}
