/*
 * Carries a topic banner's image and introduction text, read by fastjson from the JSON keys named
 * in each annotation.
 */
package venus.discover.topic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import venus.ImageEntity;

@Keep
public class BannerEntity implements Serializable {
    @JSONField(name = "image")
    public ImageEntity image;
    @JSONField(name = "introduction")
    public String introduction;
    /**
     * Because the field is Object, callers must check its runtime type before casting it to a
     * string or a collection.
     */
    @JSONField(name = "introductions")
    public Object introductions; //有可能字符串，也有可能集合

}
