/*
 * Supplies and applies debug switches. getDistributionBoxData builds six entries with ids 1 to 6,
 * reading each status from an App flag or the settings SharedPreferences. onSwitchItemClick writes
 * a new value back for the same id, so each builder's key must match its case there. getPumaVer
 * reads the player version out of JSON, and onDebugTask parses a task message. The
 * DebugSwitchEntity and DebugTaskService types used here come from the imported debugdog package,
 * not from this package.
 */
package com.iqiyi.news.plugin.debug;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.debugdog.debug.DebugSwitchEntity;
import com.iqiyi.debugdog.debug.DebugTaskService;
import com.iqiyi.news.JsonUtils;
import com.iqiyi.spkit.SPKit;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class DebugTaskServiceImpl implements DebugTaskService {
    private List<DebugSwitchEntity> debugSwitchList = new ArrayList<>();

    @Override
    public List<DebugSwitchEntity> getDistributionBoxData() {
        // The list is built only while it is empty, so later calls return the same list with the
        // statuses read on the first call. Toggles made after that are not reflected in it.
        if (debugSwitchList.isEmpty()) {
            DebugSwitchEntity entity = new DebugSwitchEntity("广场开关", 1);
            // Switch 1 reads App.squareEnable rather than preferences. onSwitchItemClick updates
            // both the field and BOOL_SQUARE_ENABLE.
            entity.setSwitchStatus(App.squareEnable);
            entity.setDescription("广场入口开关,此开关打开之后，关注tab会被广场tab 替换。注意！开关不会立即生效，需要重新打开应用（不是杀进程，杀进程重新打开，此状态会被重置的）");
            debugSwitchList.add(entity);

            // 接口代理开关
            debugSwitchList.add(getProxySwitchEntity());
            // 强制720p 硬解码开关
            debugSwitchList.add(getHWCodecEntity());
            //强制开启小视屏
            debugSwitchList.add(getTinyEntity());
            //短视频拍摄
            debugSwitchList.add(getUGCRecordEntity());
            //是否使用h5 cache
            debugSwitchList.add(getH5CacheSwitchEntity());
        }

        return debugSwitchList;
    }

    public DebugSwitchEntity getUGCRecordEntity() {
        DebugSwitchEntity entity = new DebugSwitchEntity("短视频拍摄开关", 5);
        entity.setSwitchStatus(App.ugcEnable);
        entity.setDescription("短视频拍摄入口开关,此开关打开之后，中间会出现拍摄+号");
        return entity;
    }

    public DebugSwitchEntity getH5CacheSwitchEntity() {
        DebugSwitchEntity entity = new DebugSwitchEntity("H5是否使用Cache", 6);
        // This key must match case 6 of onSwitchItemClick exactly, spelling included. An absent
        // key reads as false.
        boolean swi = SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_WEWBVIEW_NO_CACHE",false);
        entity.setSwitchStatus(swi);
        entity.setDescription("H5页面是否允许使用Cache，勾选为禁止缓存，方便H5调试使用");
        return entity;
    }

    @Override
    public String getPumaVer() {
        String pumaVerInfo = PumaPlayer.GetMctoPlayerVersion();
        // Stays "" when the version text is empty, is not JSON, or lacks puma_version, because
        // getString throws and the catch keeps the initial value. For example,
        // {"puma_version":"x"} yields x.
        String pumaver = "";
        if (!TextUtils.isEmpty(pumaVerInfo)) {
            try {
                JSONObject pumaverObj = new JSONObject(pumaVerInfo);
                pumaver = pumaverObj.getString("puma_version");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return pumaver;
    }

    @Override
    public void onDebugTask(String json) {
        try {
            // Any parse exception is caught and printed, so malformed json never reaches the
            // caller.
            DebugTaskEntity entity = JsonUtils.parse(json, DebugTaskEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwitchItemClick(Integer switchId, Boolean isOn) {
        // switchId is unboxed here, so it must be non-null. Ids outside 1 to 6 change nothing.
        switch (switchId) {
            case 1:
                // Ids 1 and 5 set an App field as well as the preference; the other ids write
                // preferences only.
                App.squareEnable = isOn;
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_SQUARE_ENABLE", isOn);
                break;
            case 2:
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("bool_network_allow_proxy", isOn);
                break;
            case 3:
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("bool_force_hwcodec", isOn);
                break;
            case 4:
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_FORCE_SHOW_HOME_TINY", isOn);
                break;
            case 5:
                App.ugcEnable = isOn;
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_UGC_ENABLE", isOn);
                break;
            case 6:
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_WEWBVIEW_NO_CACHE", isOn);
                break;
            default:
                break;
        }
    }

    private DebugSwitchEntity getProxySwitchEntity() {
        DebugSwitchEntity entity2 = new DebugSwitchEntity("接口代理开关", 2);
        // Absent keys read as false for switches 2 to 4.
        boolean allowProxy = SPKit.getInstance().getSettingSharedPrefs().getBoolean("bool_network_allow_proxy", false);
        entity2.setSwitchStatus(allowProxy);
        entity2.setDescription("是否允许网络请求通过代理请求，Debug默认打开。此开关打开后才可以通过代理抓包。重启进程后生效");
        return entity2;
    }

    private DebugSwitchEntity getHWCodecEntity() {
        DebugSwitchEntity entity3 = new DebugSwitchEntity("强制720P硬解码开关", 3);
        boolean forceHardDecode = SPKit.getInstance().getSettingSharedPrefs().getBoolean("bool_force_hwcodec", false);
        entity3.setSwitchStatus(forceHardDecode);
        entity3.setDescription("是否强制开启500码流(HWAVC/HEVC)，重启进程后生效");
        return entity3;
    }

    private DebugSwitchEntity getTinyEntity() {
        DebugSwitchEntity entity = new DebugSwitchEntity("强制开启小视屏", 4);
        boolean swi = SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_FORCE_SHOW_HOME_TINY",false);
        entity.setSwitchStatus(swi);
        entity.setDescription("开启首页小视屏");
        return entity;
    }

}
