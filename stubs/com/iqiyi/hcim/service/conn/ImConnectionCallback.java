// Stand-in for the IM SDK's session callback (com.iqiyi.hcim.service.conn.ImConnectionCallback).
package com.iqiyi.hcim.service.conn;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

public interface ImConnectionCallback {
    void onSessionError(Code code);

    void onSessionStart(ImLoginInfo loginInfo, ImDevice device);

    void onSessionStop();

    void onUserConflict();

    enum Code {
        AUTH_FAILED, OTHER;

        private String message;

        public Code setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }
    }
}
