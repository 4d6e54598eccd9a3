/*
 * Turns a passport JSON response into an AgentInfo. The top-level "code" is always copied. Agent
 * fields are read from the "data" object only when the code is "A00000", and "msg" is kept only
 * for "P00908". parse forwards to parseAgentInfo, and any exception while reading makes the result
 * null.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class AgentInfoParser extends BaseJsonParser {
    public AgentInfoParser() {
    }

    public AgentInfo parseAgentInfo(JSONObject jsonObj) {
        try {
            String code = getStringOrEmpty(jsonObj, "code");
            AgentInfo agentInfo = new AgentInfo();
            agentInfo.code = code;
            if ("A00000".equals(code)) {
                JSONObject dataObj = getJsonObject(jsonObj, "data");
                // A success code without a data object still returns an AgentInfo whose only set
                // field is code.
                if (dataObj != null) {
                    agentInfo.agentGroup = getInt(dataObj, "agent_group");
                    agentInfo.deviceName = getStringOrEmpty(dataObj, "device_name");
                    agentInfo.deviceId = getStringOrEmpty(dataObj, "device_id");
                    agentInfo.codeType = getInt(dataObj, "Code_type");
                    agentInfo.agentType = getInt(dataObj, "agent_type");
                    agentInfo.city = getStringOrEmpty(dataObj, "city");
                }
            } else if ("P00908".equals(code)) {
                agentInfo.msg = getStringOrEmpty(jsonObj, "msg");
            }
            return agentInfo;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public Object parse(JSONObject obj) {
        return parseAgentInfo(obj);
    }

    public class AgentInfo {
        String code;
        public int agentGroup;
        public String deviceName;
        String deviceId;
        int codeType;
        public int agentType;
        public String city;
        String msg;

        public AgentInfo() {
        }
    }
}
