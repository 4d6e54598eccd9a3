/*
 * Serializable debug switch whose identity is its switchId and Name. description and switchStatus
 * are mutable and left out of equals and hashCode, so toggling a switch does not change its
 * identity.
 */
package com.iqiyi.news.plugin.debug;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DebugSwitchEntity implements Serializable {
    public final String Name;
    public final int switchId;
    public String description;
    public boolean switchStatus;

    public DebugSwitchEntity(String name, int switchId) {
        this.Name = name;
        this.switchId = switchId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DebugSwitchEntity)) return false;

        DebugSwitchEntity switchEntity = (DebugSwitchEntity) other;

        return (this.switchId == switchEntity.switchId && this.Name.equals(switchEntity.Name));
    }

    @Override
    public int hashCode() {
        // Name must be non-null here and in equals. For example, switchId 2 gives 62 plus
        // Name.hashCode().
        return this.switchId * 31 + Name.hashCode();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
