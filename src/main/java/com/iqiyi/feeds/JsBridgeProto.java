/*
 * Protobuf-nano message classes for the bridge's binary payloads, all built on one pattern.
 * reset() puts every field at its default. readFrom loops over tags, filling matching fields and
 * skipping the rest. computeSerializedSize and writeTo emit only fields that differ from their
 * default, in field-number order. PayloadEnvelope carries an int type plus at most one of the six
 * payload messages, tracked by payloadCase, so a receiver calls parseFrom and then the getter
 * matching getPayloadType(). Every string field must stay non-null, because the size and write
 * paths call equals on it.
 */
package com.iqiyi.feeds;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface JsBridgeProto {
  /**
   * Message with one string at field 1. An empty string is the default and is not written, so an
   * empty text and an absent field read back the same.
   */
  final class TextPayload extends
      MessageNano {

    public String text;

    public TextPayload() {
      // Defaults come from reset(), so a new message has text set to "" rather than null.
      reset();
    }

    public TextPayload reset() {
      text = "";
      // -1 marks the cached serialized size as stale, so MessageNano recomputes it on next use.
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      // Only delegates, so parsing into an existing message overwrites fields present in the input
      // and keeps the others.
      return readFrom(input);
    }

    public TextPayload readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        // readTag returns 0 at the end of the input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Fields with unrecognised tags are skipped through the library. A false result
            // returns the message as read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited encoding used
          // for strings.
          case 10: {
            text = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Only a non-empty text adds bytes, so an empty message has size 0.
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      // This condition must match computeSerializedSize exactly, or the precomputed size and the
      // written bytes disagree.
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      super.writeTo(output);
    }
  }
  /**
   * Same layout and behaviour as TextPayload: one string, held in value, at field 1, left out when
   * empty.
   */
  final class StringPayload extends
      MessageNano {

    public String value;

    public StringPayload() {
      reset();
    }

    public StringPayload reset() {
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public StringPayload readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A repeated field 1 on the wire overwrites value, so the last occurrence wins.
            value = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Field numbers and conditions here mirror writeTo, which keeps the cached size in step with
      // the bytes written.
      if (!this.value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.value);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.value.equals("")) {
        output.writeString(1, this.value);
      }
      super.writeTo(output);
    }
  }
  /**
   * Four fields: strings at 1, 3 and 4 and a 64-bit integer at 2. Each is skipped on write when it
   * equals its reset() default.
   */
  final class ResultPayload extends
      MessageNano {

    public String pushToken;

    /**
     * Zero is both the default and the value that is not sent, so a messageId of 0 cannot be told
     * apart from a missing one.
     */
    public long messageId;

    public String bizId;

    public String bizParams;

    public ResultPayload() {
      reset();
    }

    public ResultPayload reset() {
      pushToken = "";
      messageId = 0L;
      bizId = "";
      bizParams = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public ResultPayload readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            pushToken = input.readString();
            break;
          }
          // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint.
          case 16: {
            messageId = input.readInt64();
            break;
          }
          // Tags 26 and 34 are fields 3 and 4, both length-delimited strings.
          case 26: {
            bizId = input.readString();
            break;
          }
          case 34: {
            bizParams = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.pushToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.pushToken);
      }
      // A negative messageId takes a 10-byte varint, since int64 values are encoded as unsigned
      // 64-bit varints.
      if (this.messageId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.messageId);
      }
      if (!this.bizId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.bizId);
      }
      if (!this.bizParams.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.bizParams);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      // Writes go in ascending field number, the same order that computeSerializedSize sums.
      if (!this.pushToken.equals("")) {
        output.writeString(1, this.pushToken);
      }
      if (this.messageId != 0L) {
        output.writeInt64(2, this.messageId);
      }
      if (!this.bizId.equals("")) {
        output.writeString(3, this.bizId);
      }
      if (!this.bizParams.equals("")) {
        output.writeString(4, this.bizParams);
      }
      super.writeTo(output);
    }
  }
  /**
   * Five fields, all varints except the string message at field 5. Zero or empty values are left
   * off the wire.
   */
  final class StatsPayload extends
      MessageNano {

    public long msgId;

    public int appId;

    public int needAck;

    public long netTime;

    public String message;

    public StatsPayload() {
      reset();
    }

    public StatsPayload reset() {
      msgId = 0L;
      appId = 0;
      needAck = 0;
      netTime = 0L;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public StatsPayload readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint. Tags 16, 24 and 32 are fields 2 to 4 with the same wire
          // type, and 42 is field 5, length-delimited.
          case 8: {
            msgId = input.readInt64();
            break;
          }
          case 16: {
            appId = input.readInt32();
            break;
          }
          case 24: {
            needAck = input.readInt32();
            break;
          }
          case 32: {
            // readUInt64 shares the varint wire type with int64, so the long's bits come back
            // unchanged whichever reader the sender's writer pairs with.
            netTime = input.readUInt64();
            break;
          }
          case 42: {
            message = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msgId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.msgId);
      }
      // A negative appId or needAck still costs 10 bytes, because int32 values are sign-extended
      // to 64 bits before varint encoding.
      if (this.appId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.appId);
      }
      if (this.needAck != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.needAck);
      }
      if (this.netTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.netTime);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.message);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.msgId != 0L) {
        output.writeInt64(1, this.msgId);
      }
      if (this.appId != 0) {
        output.writeInt32(2, this.appId);
      }
      if (this.needAck != 0) {
        output.writeInt32(3, this.needAck);
      }
      if (this.netTime != 0L) {
        output.writeUInt64(4, this.netTime);
      }
      if (!this.message.equals("")) {
        output.writeString(5, this.message);
      }
      super.writeTo(output);
    }
  }
  /**
   * Three strings at fields 1 to 3. Tags 10, 18 and 26 in readFrom are those fields with wire type
   * 2.
   */
  final class InfoPayload extends
      MessageNano {

    public String code;

    public String message;

    public String summary;

    public InfoPayload() {
      reset();
    }

    public InfoPayload reset() {
      code = "";
      message = "";
      summary = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public InfoPayload readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            code = input.readString();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            summary = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each non-empty string adds its tag, length prefix and bytes; all three empty gives size 0.
      if (!this.code.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (!this.summary.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.code.equals("")) {
        output.writeString(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (!this.summary.equals("")) {
        output.writeString(3, this.summary);
      }
      super.writeTo(output);
    }
  }
  /**
   * Nine fields numbered 1 to 9. os, fromWhichApp and version are ints at 3, 5 and 6, and the rest
   * are strings. Defaults are "" and 0 and are not written.
   */
  final class DetailPayload extends
      MessageNano {

    public String imei;

    public String appVersionNum;

    public int os;

    public String userToken;

    public int fromWhichApp;

    public int version;

    public String token;

    public String phoneNum;

    public String reserved;

    public DetailPayload() {
      reset();
    }

    public DetailPayload reset() {
      imei = "";
      appVersionNum = "";
      os = 0;
      userToken = "";
      fromWhichApp = 0;
      version = 0;
      token = "";
      phoneNum = "";
      reserved = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public DetailPayload readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            imei = input.readString();
            break;
          }
          case 18: {
            appVersionNum = input.readString();
            break;
          }
          // Tags 24, 40 and 48 are fields 3, 5 and 6 as varints. Every other case is a string
          // field n with tag n * 8 + 2; for example, field 9 gives 74.
          case 24: {
            os = input.readInt32();
            break;
          }
          case 34: {
            userToken = input.readString();
            break;
          }
          case 40: {
            fromWhichApp = input.readInt32();
            break;
          }
          case 48: {
            version = input.readInt32();
            break;
          }
          case 58: {
            token = input.readString();
            break;
          }
          case 66: {
            phoneNum = input.readString();
            break;
          }
          case 74: {
            reserved = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.imei.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.imei);
      }
      if (!this.appVersionNum.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.appVersionNum);
      }
      if (this.os != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.os);
      }
      if (!this.userToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.userToken);
      }
      if (this.fromWhichApp != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.fromWhichApp);
      }
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.version);
      }
      if (!this.token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.token);
      }
      if (!this.phoneNum.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.phoneNum);
      }
      if (!this.reserved.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.reserved);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      // Order and conditions must stay in step with computeSerializedSize above.
      if (!this.imei.equals("")) {
        output.writeString(1, this.imei);
      }
      if (!this.appVersionNum.equals("")) {
        output.writeString(2, this.appVersionNum);
      }
      if (this.os != 0) {
        output.writeInt32(3, this.os);
      }
      if (!this.userToken.equals("")) {
        output.writeString(4, this.userToken);
      }
      if (this.fromWhichApp != 0) {
        output.writeInt32(5, this.fromWhichApp);
      }
      if (this.version != 0) {
        output.writeInt32(6, this.version);
      }
      if (!this.token.equals("")) {
        output.writeString(7, this.token);
      }
      if (!this.phoneNum.equals("")) {
        output.writeString(8, this.phoneNum);
      }
      if (!this.reserved.equals("")) {
        output.writeString(9, this.reserved);
      }
      super.writeTo(output);
    }
  }

  /**
   * Wrapper with an int type at field 1 and a single payload chosen from fields 2 to 7 (Detail,
   * Info, Stats, Result, String, Text). payloadCase holds the field number of the stored payload
   * and payload holds the object. The two must change together, because the casts in the size and
   * write paths trust payloadCase.
   */
  final class PayloadEnvelope extends
      MessageNano {

    // 当前 payload 的字段号，0 表示未设置
    private int payloadCase = 0;

    /**
     * Holds the message for the current payloadCase, or null when payloadCase is 0.
     */
    private Object payload;

    /**
     * type is independent of payloadCase; nothing here ties the two together.
     */
    public int type;

    public PayloadEnvelope() {
      reset();
    }

    /**
     * Returns the field number of the stored payload, 2 to 7, or 0 when none is set. Use it to
     * pick the matching getter.
     */
    public int getPayloadType() {
      return this.payloadCase;
    }

    public PayloadEnvelope reset() {
      type = 0;
      // Resets type, then clear() drops the payload, so a reset envelope has no payload.
      clear();
      cachedSize = -1;
      return this;
    }

    /**
     * Drops the payload but leaves type and cachedSize as they are.
     */
    public PayloadEnvelope clear() {
      payloadCase = 0;
      payload = null;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public PayloadEnvelope readFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            type = input.readInt32();
            break;
          }
          case 18: {
            // If the same payload field appears again, the existing message is kept and
            // readMessage merges into it; a different field replaces it. Example: field 2 then
            // field 3 on the wire leaves an InfoPayload with payloadCase 3, and the DetailPayload
            // is discarded.
            int oldCase = this.payloadCase;
            if( oldCase != 2 ) {
              this.payload = new JsBridgeProto.DetailPayload();
            }
            // readMessage reads a length prefix and parses that many bytes into the given message.
            input.readMessage((MessageNano) this.payload);
            this.payloadCase = 2;
            break;
          }
          case 26: {
            int oldCase = this.payloadCase;
            if( oldCase != 3) {
              this.payload = new JsBridgeProto.InfoPayload();
            }
            input.readMessage((MessageNano) this.payload);
            this.payloadCase = 3;
            break;
          }
          case 34: {
            int oldCase = this.payloadCase;
            if( oldCase != 4) {
              this.payload = new JsBridgeProto.StatsPayload();
            }
            input.readMessage((MessageNano) this.payload);
            this.payloadCase = 4;
            break;
          }
          case 42: {
            int oldCase = this.payloadCase;
            if( oldCase != 5) {
              this.payload = new JsBridgeProto.ResultPayload();
            }
            input.readMessage((MessageNano) this.payload);
            this.payloadCase = 5;
            break;
          }
          case 50: {
            int oldCase = this.payloadCase;
            if( oldCase != 6) {
              this.payload = new JsBridgeProto.StringPayload();
            }
            input.readMessage((MessageNano) this.payload);
            this.payloadCase = 6;
            break;
          }
          case 58: {
            int oldCase = this.payloadCase;
            if( oldCase != 7) {
              this.payload = new JsBridgeProto.TextPayload();
            }
            input.readMessage((MessageNano) this.payload);
            this.payloadCase = 7;
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      // payloadCase has one value, so at most one branch adds a payload size, and 0 adds none.
      if( this.payloadCase == 2 ) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, (DetailPayload)this.payload);
      }
      if( this.payloadCase == 3 ) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, (InfoPayload)this.payload);
      }
      if( this.payloadCase == 4 ) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, (StatsPayload)this.payload);
      }
      if( this.payloadCase == 5 ) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, (ResultPayload)this.payload);
      }
      if( this.payloadCase == 6 ) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, (StringPayload)this.payload);
      }
      if( this.payloadCase == 7 ) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, (TextPayload)this.payload);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      // Same single-branch rule as computeSerializedSize, so only the current payload is written.
      if( this.payloadCase == 2 ) {
        output.writeMessage(2, (DetailPayload)this.payload);
      }
      if( this.payloadCase == 3 ) {
        output.writeMessage(3, (InfoPayload)this.payload);
      }
      if( this.payloadCase == 4 ) {
        output.writeMessage(4, (StatsPayload)this.payload);
      }
      if( this.payloadCase == 5 ) {
        output.writeMessage(5, (ResultPayload)this.payload);
      }
      if( this.payloadCase == 6 ) {
        output.writeMessage(6, (StringPayload)this.payload);
      }
      if( this.payloadCase == 7 ) {
        output.writeMessage(7, (TextPayload)this.payload);
      }
      super.writeTo(output);
    }

    public static PayloadEnvelope parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a whole byte array into a new envelope. Malformed input throws
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new PayloadEnvelope(), data);
    }

    /**
     * Stores a ResultPayload as field 5, replacing any other payload. Null is rejected with
     * NullPointerException rather than leaving payloadCase 5 with no object.
     */
    public PayloadEnvelope setConfig(ResultPayload value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.payloadCase = 5;
      this.payload = value;
      return this;
    }
    /**
     * Returns null unless the current payload is field 4, so callers must check getPayloadType()
     * or the result.
     */
    public StatsPayload getStats() {
      if( this.payloadCase == 4) {
        return (StatsPayload)this.payload;
      } else {
        return null;
      }
    }

    /**
     * Same rule for field 3: null unless an InfoPayload is stored.
     */
    public InfoPayload getInfo() {
      if( this.payloadCase == 3) {
        return (InfoPayload)this.payload;
      } else {
        return null;
      }
    }

    /**
     * Stores a DetailPayload as field 2, replacing whatever payload was set. Null is rejected.
     */
    public PayloadEnvelope setDetail(DetailPayload value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.payloadCase = 2;
      this.payload = value;
      return this;
    }
  }
}
