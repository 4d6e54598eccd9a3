/*
 * Adds a ProcessInfo to a BaseEvent and registers a Parcel adapter for it through @PayloadAdapter.
 * After the superclass codec runs, encode writes taskId, success as 1 or 0, msg, and then a
 * presence flag followed by the Serializable data. decode reads the same fields in the same order,
 * so the two methods must be changed together.
 */
package com.iqiyi.news.events;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.iqiyi.apmq.anno.PayloadAdapter;
import com.iqiyi.apmq.codec.SimpleContentAdapter;
import com.iqiyi.apmq.event.msg.ProcessEvent;
import com.iqiyi.apmq.msg.ProcessInfo;
import org.greenrobot.eventbus.BaseEvent;

import java.io.Serializable;

@PayloadAdapter(BaseProcessEvent.BaseProcessEventAdapter.class)
public class BaseProcessEvent<T extends Serializable> extends BaseEvent<T> implements ProcessEvent, Serializable {

    /**
     * The adapter below writes no field of its own for process.
     */
    private ProcessInfo process;

    @Override
    public ProcessInfo getProcess() {
        return process;
    }

    @Override
    public void setProcess(ProcessInfo process) {
        this.process = process;
    }

    public static class BaseProcessEventAdapter extends SimpleContentAdapter<BaseProcessEvent<Serializable>> {
        @Override
        public BaseProcessEvent<Serializable> decode(@NonNull Parcel in) {
            BaseProcessEvent<Serializable> event = super.decode(in);
            // These reads must mirror encode exactly: taskId, success, msg, flag, then data.
            event.taskId = in.readInt();
            event.success = in.readInt() != 0;
            event.msg = in.readString();
            if (in.readInt() != 0) {
                event.data = in.readSerializable();
            }
            return event;
        }

        @Override
        public void encode(@NonNull Parcel dest, @NonNull BaseProcessEvent<Serializable> event) {
            super.encode(dest, event);
            dest.writeInt(event.taskId);
            dest.writeInt(event.success ? 1 : 0);
            dest.writeString(event.msg);
            // The flag comes before data so that decode can leave data null without trying to read
            // a Serializable.
            if (event.data != null) {
                dest.writeInt(1);
                dest.writeSerializable(event.data);
            } else {
                dest.writeInt(0);
            }
        }
    }
}
