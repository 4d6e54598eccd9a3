/*
 * Holds one event record (name, sent flag, int type, Long time) and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle fields in the
 * same order.
 */
package com.quanera.pingback;

import android.os.Parcel;
import android.os.Parcelable;

public class PingBackData implements Parcelable {
  String eventName;
  boolean sent;
  int type = 0;
  Long time;

  public PingBackData() {
  }

  public PingBackData(String eventName, Long time, boolean sent, int type) {
    this.eventName = eventName;
    this.time = time;
    this.sent = sent;
    this.type = type;
  }


  /**
   * Reads eventName, then sent as one byte (any non-zero value means true), then type, in the same
   * order writeToParcel writes them.
   */
  protected PingBackData(Parcel in) {
    this.eventName = in.readString();
    this.sent = in.readByte() != 0;
    this.type = in.readInt();
  }

  /**
   * The Android Creator entry points only forward to createPingBack and newPingBackArray.
   */
  public static final Creator<PingBackData> CREATOR = new Creator<PingBackData>() {
    public PingBackData createPingBack(Parcel in) {
      return new PingBackData(in);
    }

    public PingBackData[] newPingBackArray(int size) {
      return new PingBackData[size];
    }

    @Override
    public PingBackData createFromParcel(Parcel source) {
      return createPingBack(source);
    }

    @Override
    public PingBackData[] newArray(int size) {
      return newPingBackArray(size);
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.eventName);
    // A boolean is stored as one byte, 1 or 0, which the Parcel constructor turns back with != 0.
    dest.writeByte((byte) (this.sent ? 1 : 0));
    dest.writeInt(this.type);
  }

  public String getEventName() {
    return eventName;
  }

  public int getType() {
    return type;
  }

  public Long getTime() {
    return time;
  }

  public boolean isSent() {
    return sent;
  }
}
