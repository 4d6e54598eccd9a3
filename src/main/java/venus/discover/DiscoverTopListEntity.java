package venus.discover;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

/**
 * Top-list response envelope. data holds the ranking, movie and entry-card sections.
 */
@Keep
public class DiscoverTopListEntity {

    @JsonField(value = "code")
    public String code;
    @JsonField(value = "msg")
    public String msg;
    @JsonField(value = "data")
    public DiscoverTopListEntity$DataEntity data;

}
