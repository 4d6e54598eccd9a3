/*
 * Serializable pair of an optional bubble tip and a list of config entries.
 */
package venus.config;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MyConfigListEntity implements Serializable{
    public BubbleTipsEntity tips;
    public List<MyConfigEntity> configList;

    /**
     * Prints only configList, so tips is left out of the output.
     */
    @Override
    public String toString() {
        return "MyConfigListEntity{" +
                "configList=" + configList +
                '}';
    }
}
