// Stand-in for the IM SDK's config (com.iqiyi.hcim.core.im.HCConfig); toString is the JSON that fill reads back.
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.connector.Connector;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HCConfig {
    private String business;
    private String serviceName;
    private String resource;
    private String processName;
    private String directory;
    private String uniqueId;
    private String clientVersion;
    private String qypid;
    private boolean debuggerEnable;
    private boolean alwaysKeepAlive;
    private boolean allowBackup;
    private Connector.SaslType authType = Connector.SaslType.ATOKEN;
    private Map<String, String> hostMap = new HashMap<>();

    public static HCConfig fill(JSONObject json) {
        HCConfig c = new HCConfig();
        c.business = json.optString("business", null);
        c.serviceName = json.optString("serviceName", null);
        c.resource = json.optString("resource", null);
        c.processName = json.optString("processName", null);
        c.directory = json.optString("directory", null);
        c.uniqueId = json.optString("uniqueId", null);
        c.clientVersion = json.optString("clientVersion", null);
        c.qypid = json.optString("qypid", null);
        c.debuggerEnable = json.optBoolean("debuggerEnable");
        c.alwaysKeepAlive = json.optBoolean("alwaysKeepAlive");
        c.allowBackup = json.optBoolean("allowBackup");
        c.authType = Connector.SaslType.valueOf(json.optString("authType", Connector.SaslType.ATOKEN.name()));
        JSONObject hosts = json.optJSONObject("hostMap");
        if (hosts != null) {
            for (Iterator<String> it = hosts.keys(); it.hasNext(); ) {
                String k = it.next();
                c.hostMap.put(k, hosts.optString(k));
            }
        }
        return c;
    }

    public String getBusiness() { return business; }
    public void setBusiness(String business) { this.business = business; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getResource() { return resource; }
    public void setResource(String resource) { this.resource = resource; }
    public String getProcessName() { return processName; }
    public String getDirectory() { return directory; }
    public String getUniqueId() { return uniqueId; }
    public String getClientVersion() { return clientVersion; }
    public String getQypid() { return qypid; }
    public boolean isDebuggerEnable() { return debuggerEnable; }
    public void setDebuggerEnable(boolean enable) { this.debuggerEnable = enable; }
    public boolean isAlwaysKeepAlive() { return alwaysKeepAlive; }
    public void setAlwaysKeepAlive(boolean keepAlive) { this.alwaysKeepAlive = keepAlive; }
    public boolean isAllowBackup() { return allowBackup; }
    public Connector.SaslType getAuthType() { return authType; }
    public Map<String, String> getHostMap() { return hostMap; }
    public void setHostMap(Map<String, String> hostMap) { this.hostMap = hostMap; }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("business", business).put("serviceName", serviceName).put("resource", resource)
                    .put("processName", processName).put("directory", directory).put("uniqueId", uniqueId)
                    .put("clientVersion", clientVersion).put("qypid", qypid)
                    .put("debuggerEnable", debuggerEnable).put("alwaysKeepAlive", alwaysKeepAlive)
                    .put("allowBackup", allowBackup).put("authType", authType.name())
                    .put("hostMap", new JSONObject(hostMap == null ? new HashMap<String, String>() : hostMap));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
