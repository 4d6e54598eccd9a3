/*
 * Describes one on/off debug switch. Its name and numeric id are fixed at construction, and its
 * description and current status can change; equality depends only on id and name.
 */
package com.iqiyi.debugdog.debug;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DebugSwitchEntity implements Serializable {

    public final String Name;   //必传

    public final int switchId;  //必传

    public String description;

    public boolean switchStatus;


    public DebugSwitchEntity(String name, int switchId) {
        Name = name;
        this.switchId = switchId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DebugSwitchEntity)) return false;

        DebugSwitchEntity that = (DebugSwitchEntity) o;

        // Description and status are left out of equality, so two entities for the same switch
        // compare equal even when one has been toggled.
        if (switchId != that.switchId) return false;
        return Name.equals(that.Name);

    }

    @Override
    public int hashCode() {
        // Combines id and name with the multiplier 31, in step with equals; for id 2 and a name
        // hashing to 5 the result is 67.
        return switchId * 31 + Name.hashCode();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
