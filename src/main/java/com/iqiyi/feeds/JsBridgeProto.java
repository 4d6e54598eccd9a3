package com.iqiyi.feeds;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface JsBridgeProto {
  final class TextPayload extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public TextPayload readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
        size += CodedOutputByteBufferNano.b(1, this.text);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.text.equals("")) {
        output.a(1, this.text);
      }
      super.writeTo(output);
    }
  }
  final class StringPayload extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public StringPayload readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
        size += CodedOutputByteBufferNano.b(1, this.value);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.value.equals("")) {
        output.a(1, this.value);
      }
      super.writeTo(output);
    }
  }
  final class ResultPayload extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public ResultPayload readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
        size += CodedOutputByteBufferNano.b(1, this.callbackId);
      }
      if (this.status != 0L) {
        size += CodedOutputByteBufferNano.d(2, this.status);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.b(3, this.message);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.b(4, this.data);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.callbackId.equals("")) {
        output.a(1, this.callbackId);
      }
      if (this.status != 0L) {
        output.b(2, this.status);
      }
      if (!this.message.equals("")) {
        output.a(3, this.message);
      }
      if (!this.data.equals("")) {
        output.a(4, this.data);
      }
      super.writeTo(output);
    }
  }
  final class StatsPayload extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public StatsPayload readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
        size += CodedOutputByteBufferNano.d(1, this.timestamp);
      }
      if (this.retries != 0) {
        size += CodedOutputByteBufferNano.b(2, this.retries);
      }
      if (this.failures != 0) {
        size += CodedOutputByteBufferNano.b(3, this.failures);
      }
      if (this.durationMillis != 0L) {
        size += CodedOutputByteBufferNano.c(4, this.durationMillis);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.b(5, this.name);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.timestamp != 0L) {
        output.b(1, this.timestamp);
      }
      if (this.retries != 0) {
        output.a(2, this.retries);
      }
      if (this.failures != 0) {
        output.a(3, this.failures);
      }
      if (this.durationMillis != 0L) {
        output.a(4, this.durationMillis);
      }
      if (!this.name.equals("")) {
        output.a(5, this.name);
      }
      super.writeTo(output);
    }
  }
  final class InfoPayload extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public InfoPayload readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
        size += CodedOutputByteBufferNano.b(1, this.id);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.b(2, this.title);
      }
      if (!this.summary.equals("")) {
        size += CodedOutputByteBufferNano.b(3, this.summary);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.id.equals("")) {
        output.a(1, this.id);
      }
      if (!this.title.equals("")) {
        output.a(2, this.title);
      }
      if (!this.summary.equals("")) {
        output.a(3, this.summary);
      }
      super.writeTo(output);
    }
  }
  final class DetailPayload extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public DetailPayload readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
        size += CodedOutputByteBufferNano.b(1, this.id);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.b(2, this.title);
      }
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.b(3, this.level);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.b(4, this.description);
      }
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.b(5, this.count);
      }
      if (this.size != 0) {
        size += CodedOutputByteBufferNano.b(6, this.size);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.b(7, this.url);
      }
      if (!this.imageUrl.equals("")) {
        size += CodedOutputByteBufferNano.b(8, this.imageUrl);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.b(9, this.extra);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.id.equals("")) {
        output.a(1, this.id);
      }
      if (!this.title.equals("")) {
        output.a(2, this.title);
      }
      if (this.level != 0) {
        output.a(3, this.level);
      }
      if (!this.description.equals("")) {
        output.a(4, this.description);
      }
      if (this.count != 0) {
        output.a(5, this.count);
      }
      if (this.size != 0) {
        output.a(6, this.size);
      }
      if (!this.url.equals("")) {
        output.a(7, this.url);
      }
      if (!this.imageUrl.equals("")) {
        output.a(8, this.imageUrl);
      }
      if (!this.extra.equals("")) {
        output.a(9, this.extra);
      }
      super.writeTo(output);
    }
  }

  final class PayloadEnvelope extends
      ProtoMessage {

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
    public ProtoMessage mergeFrom(
        ProtoReader input)
        throws IOException {
      return readFrom(input);
    }

    public PayloadEnvelope readFrom(
        ProtoReader input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoWire.skipField(input, tag)) {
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
            input.readMessage((ProtoMessage) this.payload);
            this.payloadCase = 2;
            break;
          }
          case 26: {
            int oldCase = this.payloadCase;
            if( oldCase != 3) {
              this.payload = new JsBridgeProto.InfoPayload();
            }
            input.readMessage((ProtoMessage) this.payload);
            this.payloadCase = 3;
            break;
          }
          case 34: {
            int oldCase = this.payloadCase;
            if( oldCase != 4) {
              this.payload = new JsBridgeProto.StatsPayload();
            }
            input.readMessage((ProtoMessage) this.payload);
            this.payloadCase = 4;
            break;
          }
          case 42: {
            int oldCase = this.payloadCase;
            if( oldCase != 5) {
              this.payload = new JsBridgeProto.ResultPayload();
            }
            input.readMessage((ProtoMessage) this.payload);
            this.payloadCase = 5;
            break;
          }
          case 50: {
            int oldCase = this.payloadCase;
            if( oldCase != 6) {
              this.payload = new JsBridgeProto.StringPayload();
            }
            input.readMessage((ProtoMessage) this.payload);
            this.payloadCase = 6;
            break;
          }
          case 58: {
            int oldCase = this.payloadCase;
            if( oldCase != 7) {
              this.payload = new JsBridgeProto.TextPayload();
            }
            input.readMessage((ProtoMessage) this.payload);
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
        size += CodedOutputByteBufferNano.b(1, this.code);
      }
      if( this.payloadCase == 2 ) {
        size += CodedOutputByteBufferNano.b(2, (DetailPayload)this.payload);
      }
      if( this.payloadCase == 3 ) {
        size += CodedOutputByteBufferNano.b(3, (InfoPayload)this.payload);
      }
      if( this.payloadCase == 4 ) {
        size += CodedOutputByteBufferNano.b(4, (StatsPayload)this.payload);
      }
      if( this.payloadCase == 5 ) {
        size += CodedOutputByteBufferNano.b(5, (ResultPayload)this.payload);
      }
      if( this.payloadCase == 6 ) {
        size += CodedOutputByteBufferNano.b(6, (StringPayload)this.payload);
      }
      if( this.payloadCase == 7 ) {
        size += CodedOutputByteBufferNano.b(7, (TextPayload)this.payload);
      }
      return size;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.code != 0) {
        output.a(1, this.code);
      }
      if( this.payloadCase == 2 ) {
        output.a(2, (DetailPayload)this.payload);
      }
      if( this.payloadCase == 3 ) {
        output.a(3, (InfoPayload)this.payload);
      }
      if( this.payloadCase == 4 ) {
        output.a(4, (StatsPayload)this.payload);
      }
      if( this.payloadCase == 5 ) {
        output.a(5, (ResultPayload)this.payload);
      }
      if( this.payloadCase == 6 ) {
        output.a(6, (StringPayload)this.payload);
      }
      if( this.payloadCase == 7 ) {
        output.a(7, (TextPayload)this.payload);
      }
      super.writeTo(output);
    }

    public static PayloadEnvelope parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return ProtoMessage.mergeFrom(new PayloadEnvelope(), data);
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
