/*
 * Groups two feature settings, square and ugc. toString nests each setting's own toString, and a
 * null setting prints as null.
 */
package venus.dynamic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class FeatureEntity implements Serializable {
    @JSONField(name = "square")
    public SquareEntity square;
    /**
     * ugc has no annotation, so it is read from the key ugc through its field name.
     */
    public UGCEntity ugc;


    @Override
    public String toString() {
        return "FeatureEntity{" +
                "square=" + square +
                " ugcEntity=" + ugc +
                '}';
    }


}
