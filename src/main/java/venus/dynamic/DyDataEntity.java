/*
 * Holds a dynamically delivered configuration: a feature block, many string lists whose presence
 * or emptiness acts as a switch, betting texts and a raw channel object. toString prints only some
 * of these fields.
 */
package venus.dynamic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Keep
public class DyDataEntity implements Serializable {
    @JSONField(name = "feature")
    public FeatureEntity feature;

    /**
     * Fields without a JSONField annotation are matched by fastjson through their own names.
     */
    public List<String> module;
    public List<String> watermark;
    public List<String> taskTab;//精灵任务banner

    public List<String> ugc;

    public List<String> xcrashSwitch;//空字段，动态下发xcrash的开关

    public List<String> privacyForceShow;//空字段，若存在且不为空，说明需要重新验证隐私状态

    public List<String> privacy;

    public List<String> debugpluginConfig; //动态debug插件配置，不为空说明远程调试开关被打开

    public List<String> preload;

    public BettingText bettingText;

    /**
     * channel stays an untyped fastjson JSONObject, so readers fetch its values by key name.
     */
    public JSONObject channel;

    @Override
    public String toString() {
        // Leaves out xcrashSwitch, privacyForceShow, privacy, bettingText and channel, so those
        // fields never appear in this output.
        return "DyDataEntity{" +
                "module=" + module +
                ", watermark=" + watermark +
                ", taskTab=" + taskTab +
                ", preload=" + preload +
                ", debugpluginConfig=" + debugpluginConfig +
                ", feature=" + feature +
                ", ugc=" + ugc +
                '}';
    }

    /**
     * One display string per betting state, each named by its field.
     */
    public static class BettingText implements Serializable {
        public String canBet;
        public String hasBet;
        public String zeroBet;
    }
}
