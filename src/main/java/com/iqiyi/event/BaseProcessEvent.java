/*
 * An event-bus event that holds a Serializable payload and a ProcessInfo so it can be passed
 * between processes. The PayloadAdapter annotation names BaseProcessEventAdapter as its codec.
 * That codec appends taskId, success, msg and the optional data after whatever the base
 * SimpleContentAdapter writes.
 */
package com.iqiyi.event;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.iqiyi.apmq.anno.PayloadAdapter;
import com.iqiyi.apmq.codec.SimpleContentAdapter;
import com.iqiyi.apmq.event.msg.ProcessEvent;
import com.iqiyi.apmq.msg.ProcessInfo;

import java.io.Serializable;

import org.greenrobot.eventbus.BaseEvent;

@PayloadAdapter(BaseProcessEvent.BaseProcessEventAdapter.class)
public class BaseProcessEvent<T extends Serializable> extends BaseEvent<T> implements ProcessEvent, Serializable {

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
            event.taskId = in.readInt();
            event.success = in.readInt() != 0;
            event.msg = in.readString();
            // A flag of 0 or 1 precedes data so that a null payload round-trips without calling
            // writeSerializable. decode must read fields in exactly the order encode writes them,
            // or every later value shifts.
            if (in.readInt() != 0) {
                event.data = in.readSerializable();
            }
            return event;
        }

        @Override
        public void encode(@NonNull Parcel out, @NonNull BaseProcessEvent<Serializable> value) {
            super.encode(out, value);
            out.writeInt(value.taskId);
            out.writeInt(value.success ? 1 : 0);
            out.writeString(value.msg);
            if (value.data != null) {
                out.writeInt(1);
                out.writeSerializable(value.data);
            }
            else {
                out.writeInt(0);
            }
        }
    }
}
