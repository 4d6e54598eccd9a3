package com.iqiyi.apmq.event.msg;

public interface ProcessEvent {
}
