/*
 * Cross-process event that exposes a settable ProcessInfo.
 */
package com.iqiyi.apmq.event.msg;

import com.iqiyi.apmq.msg.ProcessInfo;

public interface ProcessEvent {
    ProcessInfo getProcess();

    void setProcess(ProcessInfo process);
}
