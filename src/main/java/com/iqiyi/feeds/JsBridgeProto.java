package com.iqiyi.feeds;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface JsBridgeProto {
  final class TextPayload extends
      MessageNano {

    public String text;

    public TextPayload() {
      reset();
    }

    public TextPayload reset() {
      text = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return readFrom(input);
    }

    public TextPayload readFrom(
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
            text = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      super.writeTo(output);
    }
  }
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
            value = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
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
  final class ResultPayload extends
      MessageNano {

    public String callbackId;

    public long status;

    public String message;

    public String data;

    public ResultPayload() {
      reset();
    }

    public ResultPayload reset() {
      callbackId = "";
      status = 0L;
      message = "";
      data = "";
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
            callbackId = input.readString();
            break;
          }
          case 16: {
            status = input.readInt64();
            break;
          }
          case 26: {
            message = input.readString();
            break;
          }
          case 34: {
            data = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.callbackId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.callbackId);
      }
      if (this.status != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.status);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.data);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.callbackId.equals("")) {
        output.writeString(1, this.callbackId);
      }
      if (this.status != 0L) {
        output.writeInt64(2, this.status);
      }
      if (!this.message.equals("")) {
        output.writeString(3, this.message);
      }
      if (!this.data.equals("")) {
        output.writeString(4, this.data);
      }
      super.writeTo(output);
    }
  }
  final class StatsPayload extends
      MessageNano {

    public long timestamp;

    public int retries;

    public int failures;

    public long durationMillis;

    public String name;

    public StatsPayload() {
      reset();
    }

    public StatsPayload reset() {
      timestamp = 0L;
      retries = 0;
      failures = 0;
      durationMillis = 0L;
      name = "";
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
          case 8: {
            timestamp = input.readInt64();
            break;
          }
          case 16: {
            retries = input.readInt32();
            break;
          }
          case 24: {
            failures = input.readInt32();
            break;
          }
          case 32: {
            durationMillis = input.readUInt64();
            break;
          }
          case 42: {
            name = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
      }
      if (this.retries != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.retries);
      }
      if (this.failures != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.failures);
      }
      if (this.durationMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.durationMillis);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.timestamp != 0L) {
        output.writeInt64(1, this.timestamp);
      }
      if (this.retries != 0) {
        output.writeInt32(2, this.retries);
      }
      if (this.failures != 0) {
        output.writeInt32(3, this.failures);
      }
      if (this.durationMillis != 0L) {
        output.writeUInt64(4, this.durationMillis);
      }
      if (!this.name.equals("")) {
        output.writeString(5, this.name);
      }
      super.writeTo(output);
    }
  }
  final class InfoPayload extends
      MessageNano {

    public String id;

    public String title;

    public String summary;

    public InfoPayload() {
      reset();
    }

    public InfoPayload reset() {
      id = "";
      title = "";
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
            id = input.readString();
            break;
          }
          case 18: {
            title = input.readString();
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
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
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
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.summary.equals("")) {
        output.writeString(3, this.summary);
      }
      super.writeTo(output);
    }
  }
  final class DetailPayload extends
      MessageNano {

    public String id;

    public String title;

    public int level;

    public String description;

    public int count;

    public int size;

    public String url;

    public String imageUrl;

    public String extra;

    public DetailPayload() {
      reset();
    }

    public DetailPayload reset() {
      id = "";
      title = "";
      level = 0;
      description = "";
      count = 0;
      size = 0;
      url = "";
      imageUrl = "";
      extra = "";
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
            id = input.readString();
            break;
          }
          case 18: {
            title = input.readString();
            break;
          }
          case 24: {
            level = input.readInt32();
            break;
          }
          case 34: {
            description = input.readString();
            break;
          }
          case 40: {
            count = input.readInt32();
            break;
          }
          case 48: {
            size = input.readInt32();
            break;
          }
          case 58: {
            url = input.readString();
            break;
          }
          case 66: {
            imageUrl = input.readString();
            break;
          }
          case 74: {
            extra = input.readString();
            break;
          }
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
      }
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.count);
      }
      if (this.size != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.size);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.url);
      }
      if (!this.imageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.imageUrl);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.extra);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (this.level != 0) {
        output.writeInt32(3, this.level);
      }
      if (!this.description.equals("")) {
        output.writeString(4, this.description);
      }
      if (this.count != 0) {
        output.writeInt32(5, this.count);
      }
      if (this.size != 0) {
        output.writeInt32(6, this.size);
      }
      if (!this.url.equals("")) {
        output.writeString(7, this.url);
      }
      if (!this.imageUrl.equals("")) {
        output.writeString(8, this.imageUrl);
      }
      if (!this.extra.equals("")) {
        output.writeString(9, this.extra);
      }
      super.writeTo(output);
    }
  }

  final class PayloadEnvelope extends
      MessageNano {

    // 当前 payload 的字段号，0 表示未设置
    private int payloadCase = 0;

    private Object payload;

    public int code;

    public PayloadEnvelope() {
      reset();
    }

    public int getPayloadType() {
      return this.payloadCase;
    }

    public PayloadEnvelope reset() {
      code = 0;
      clear();
      cachedSize = -1;
      return this;
    }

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
            code = input.readInt32();
            break;
          }
          case 18: {
            int oldCase = this.payloadCase;
            if( oldCase != 2 ) {
              this.payload = new JsBridgeProto.DetailPayload();
            }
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
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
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
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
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
      return MessageNano.mergeFrom(new PayloadEnvelope(), data);
    }

    public PayloadEnvelope setResult(ResultPayload value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.payloadCase = 5;
      this.payload = value;
      return this;
    }
    public StatsPayload getStats() {
      if( this.payloadCase == 4) {
        return (StatsPayload)this.payload;
      } else {
        return null;
      }
    }

    public InfoPayload getInfo() {
      if( this.payloadCase == 3) {
        return (InfoPayload)this.payload;
      } else {
        return null;
      }
    }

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
