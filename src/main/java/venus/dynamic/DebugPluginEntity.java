/*
 * Carries the release and debug plugin URLs and the debug plugin version. toString renders all
 * three quoted, as in DebugPluginEntity{releasePluginUrl='a', debugPluginUrl='b',
 * pluginVersion='c'}.
 */
package venus.dynamic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 插件更新信息
 */
@Keep
public class DebugPluginEntity implements Serializable {
    @JSONField(name = "releasePluginUrl")
    public String releasePluginUrl;

    @JSONField(name = "debugPluginUrl")
    public String debugPluginUrl;

    /**
     * debug插件版本
     */
    @JSONField(name = "version")
    public String pluginVersion;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, because string concatenation turns a
        // null reference into the text null.
        return "DebugPluginEntity{" +
                "releasePluginUrl='" + releasePluginUrl + '\'' +
                ", debugPluginUrl='" + debugPluginUrl + '\'' +
                ", pluginVersion='" + pluginVersion + '\'' +
                '}';
    }
}
