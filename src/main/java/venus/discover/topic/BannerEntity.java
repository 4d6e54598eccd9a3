package venus.discover.topic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

import venus.ImageEntity;

/**
 * Typed values may be null until set.
 */
@Keep
public class BannerEntity implements Serializable {
    @JsonField(name = "image")
    public ImageEntity image;
    @JsonField(name = "introduction")
    public String introduction;
    /**
     * Callers must check the runtime type with instanceof before casting, since no single type is
     * guaranteed.
     */
    @JsonField(name = "introductions")
    public Object introductions; //有可能字符串，也有可能集合

}
