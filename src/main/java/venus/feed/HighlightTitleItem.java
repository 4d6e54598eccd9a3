/*
 * A serializable tag marking a span of a title, from start inclusive to end exclusive, with an id,
 * a name and a type string. Items sort by where they begin in the title.
 */
package venus.feed;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class HighlightTitleItem implements Serializable, Comparable<HighlightTitleItem> {

    public static final String IP_TAG = "movie";
    public static final String STAR_TAG = "star";
    //音乐类型增加一种
    public static final String MUSIC_TGA = "music";

    public static final String NAME_TYPE = "localName";

    public long id ; //标签ID，用于到相应的页面
    public int start; //标签名称的起始位置 从0开始
    public int end; //标签名称的结束位置 不包括此位置
    public String name; //标签名称
    public int movieType;
    public String type; //movie、star、music、localName等，以供前端区分是不同类型标签


    /**
     * Orders by start alone, so two tags that begin at the same offset compare equal even when the
     * other fields differ.
     */
    @Override
    public int compareTo(@NonNull HighlightTitleItem o) {
        if(this.start < o.start){
            return -1;
        }
        if(this.start > o.start){
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "" + id + "  " + start + " " + end + " " + name;
    }
}
