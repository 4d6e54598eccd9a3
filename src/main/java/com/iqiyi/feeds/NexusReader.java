/*
 * Reads the server's byte stream on a pooled daemon thread, cuts it into frames and passes each
 * verified frame to the bound SocketConnection. newConnection must run first to bind the
 * connection and wrap its input, then startup submits runReader. runReader is a byte-by-byte state
 * machine: a Mana.MAGIC byte, two marker bytes, a 12-byte Spell header, then a body whose length
 * the header gives. dispatchArcane checks each body, routes it by business code and queues it for
 * the ArcaneListener. shutdown and SocketConnection.handleConnectionError share the stopped flag,
 * which decides whether a read error is reported.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.connector.Arcane;
import com.iqiyi.hcim.connector.ArcaneListener;
import com.iqiyi.hcim.connector.Mana;
import com.iqiyi.hcim.connector.Spell;
import com.iqiyi.hcim.connector.StreamParser;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息接收器，从 Socket 读取并解析服务器下发的数据包，
 * 两个线程池：读取线程 & 监听回调线程
 */

class NexusReader {
    /**
     * Hash code of the Runnable most recently submitted by startup; a reader loop goes on only
     * while the code it started with still matches, so a newer startup makes the older loop leave
     * after its current read returns.
     */
    private int readerId;
    private SocketConnection connection;

    /**
     * Daemon threads for runReader; each startup submits a new task, so an older loop can still be
     * blocked in read while the new one starts.
     */
    private final ExecutorService readerPool =
            Executors.newFixedThreadPool(20, new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(1);
                public Thread newThread(Runnable target) {
                    String name = "nexus-reader-" + counter.getAndIncrement();
                    L.d("NexusReader newThread: " + name);
                    Thread result = new Thread(target, name);
                    result.setDaemon(true);
                    return result;
                }
            });
    private Future<?> readerFuture;

    /**
     * Three daemon threads for ArcaneListener callbacks, so a slow listener does not hold up
     * parsing; callbacks may overlap and finish in any order.
     */
    private ExecutorService listenerPool = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        public Thread newThread(Runnable target) {
            String name = "nexus-reader-listener-" + counter.getAndIncrement();
            Thread result = new Thread(target, name);
            result.setDaemon(true);
            return result;
        }
    });

    private BufferedInputStream input;
    /**
     * Keeps a body holding the stream opener until a features body arrives in a later
     * processXmlStream call; null or empty means nothing is pending.
     */
    private StringBuilder partialXml;
    /**
     * Also set by SocketConnection.handleConnectionError; while true, shutdown skips
     * connectionClosed and runReader drops its errors.
     */
    volatile boolean stopped;   // 停止接收标志

    private NexusReader() {
        L.d("NexusReader init");
    }

    /**
     * Lazy holder: the single instance is created when getInstance first touches the interface,
     * whose fields are implicitly static final.
     */
    interface SingletonHolder {
        NexusReader instance = new NexusReader();
    }

    static NexusReader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A body with the opener is saved and returned. A later features body is appended and the
     * joined text returned, clearing the buffer, or returned alone if nothing was saved. A
     * stream-error body loses its closing tag and every "stream:" prefix, e.g.
     * "<stream:error><x/></stream:error></stream:stream>" becomes "<error><x/></error>".
     */
    private String processXmlStream(String bodyString) {
        if (bodyString.contains("<stream:stream")) {
            partialXml = new StringBuilder(bodyString);
            return bodyString;
        } else if (bodyString.contains("<stream:features")) {
            if (partialXml == null || partialXml.length() == 0)
                return bodyString;
            partialXml.append(bodyString);
            String merged = partialXml.toString();
            partialXml = null;
            return merged;
        } else if (bodyString.endsWith("</stream:error></stream:stream>")) {
            int index = bodyString.indexOf("</stream:stream>");
            if (index > 0) {
                String subStr = bodyString.substring(0, index);
                return subStr.replace("stream:", "");
            }
        }
        return bodyString;
    }

    /**
     * The locals carry parser state across reads, so one frame may span any number of 2048-byte
     * reads.
     */
    private void runReader(int code) {
        // Captured so the catch can tell whether newConnection has since replaced the stream.
        final BufferedInputStream stream = input;
        try {
            StreamParser.Event state = StreamParser.Event.VOID_BYTE;

            int readlen = 0;
            byte[] readbuff = new byte[2048];
            int bodyLeft = 0;
            byte[] headerbuff1 = null;
            byte[] headerbuff2 = null;
            Spell header = null;
            int parsedLen = 0;
            byte[] readLeft = null;

            while (code == readerId && ((readlen = input.read(readbuff)) != -1)) {
                byte[] opbuff = Arrays.copyOfRange(readbuff, 0, readlen);
                Log.d("CONNECTOR", "Recv(" + opbuff.length + "): " +HCTools.toString(opbuff));

                for (int i = 0; i < readlen; i++) {
                    byte onechar = opbuff[i];
                    switch(state) {
                        case VOID_BYTE:
                            // Bytes before Mana.MAGIC are skipped, which is how the parser
                            // resynchronizes after a dropped frame.
                            if (onechar == Mana.MAGIC) {
                                state = StreamParser.Event.BUSINESS;
                                continue;
                            }
                            break;
                        case BUSINESS: {
                            // The two bytes after the magic go into the low half of a four-byte
                            // big-endian buffer, so they read as an unsigned 16-bit value; e.g.
                            // 0x01 0x2C gives 300.
                            if (headerbuff1 == null) {
                                headerbuff1 = new byte[4];
                                headerbuff1[2] = onechar;
                                continue;
                            }

                            headerbuff1[3] = onechar;
                            int bodyLen = ByteBuffer.wrap(headerbuff1).getInt();
                            // Zero ends the frame and the parser hunts for the magic again; any
                            // other value leads to the header, which reuses these two bytes.
                            if (bodyLen == 0) {
                                headerbuff1 = null;
                                state = StreamParser.Event.VOID_BYTE;
                            } else {
                                // headerbuff1 is kept, its last two bytes start the header
                                state = StreamParser.Event.HEADER;
                            }
                            break;
                        }
                        case HEADER: {
                            if (headerbuff2 == null) {
                                // The header is rebuilt as Spell.MAGIC plus the two marker bytes,
                                // so the current byte lands at index 3 and nine bytes in all
                                // complete the 12.
                                headerbuff2 = new byte[12];

                                headerbuff2[0] = Spell.MAGIC;
                                headerbuff2[1] = headerbuff1[2];
                                headerbuff2[2] = headerbuff1[3];

                                headerbuff1 = null;
                                parsedLen = 3;
                            }
                            if (parsedLen < 12) {
                                headerbuff2[parsedLen++] = onechar;
                            }
                            // Only business codes 1, 2, 3 and 8 get a body read; for any other
                            // code the header is dropped and the following bytes are scanned for
                            // the next magic.
                            if (parsedLen == 12) {
                                header = Spell.parse(headerbuff2);
                                switch(header.getBusiness()) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 8:
                                        state = StreamParser.Event.BODY_START;
                                        break;
                                    default:
                                        state = StreamParser.Event.VOID_BYTE;
                                        header = null;
                                        break;
                                }
                                headerbuff2 = null;
                                parsedLen = 0;
                            }
                            break;
                        }
                        case BODY_START: {
                            // If the whole body lies in this read it is dispatched and i jumps to
                            // its last byte; e.g. readlen 100, i 20, length 30 copies bytes 20 to
                            // 49 and the loop resumes at 50. Otherwise the rest of the read is
                            // kept in readLeft and the for loop ends.
                            if (i + header.getBodyLength() <= readlen) {
                                byte[] body = Arrays.copyOfRange(opbuff, i, i + header.getBodyLength());
                                dispatchArcane(new Arcane(header, body));
                                i += header.getBodyLength() - 1;
                                state = StreamParser.Event.VOID_BYTE;
                                header = null;
                            } else {
                                bodyLeft = readlen - i;
                                readLeft = Arrays.copyOfRange(opbuff, i, readlen);
                                i = readlen - 1;
                                state = StreamParser.Event.BODY_REMAIN;
                            }
                            break;
                        }
                        case BODY_REMAIN: {
                            // This state is entered only at the end of a read, so here i is 0 and
                            // useCopyLen is what is still missing; e.g. a 3000-byte body with 2000
                            // bytes held needs 1000 more.
                            int useCopyLen = header.getBodyLength() - bodyLeft;
                            if (useCopyLen <= readlen) {
                                byte[] body = Arrays.copyOfRange(opbuff, i, i + useCopyLen);
                                if (readLeft != null) {
                                    byte[] fullBody = HCTools.mergeByteArray(readLeft, body);
                                    dispatchArcane(new Arcane(header, fullBody));
                                    readLeft = null;
                                }
                                i += useCopyLen - 1;
                                state = StreamParser.Event.VOID_BYTE;
                                header = null;
                                bodyLeft = 0;
                            } else {
                                bodyLeft += readlen - i;
                                byte[] body = Arrays.copyOfRange(opbuff, i, readlen - i);
                                if (readLeft != null) {
                                    byte[] fullBody = HCTools.mergeByteArray(readLeft, body);
                                    readLeft = fullBody;
                                }
                                i = readlen - 1;
                                state = StreamParser.Event.BODY_REMAIN;
                            }
                            break;
                        } // case
                    } // end switch
                } // end for
            } // end while

            // A -1 means the peer closed the stream; throwing lets the catch report it like any
            // other failure, while leaving because readerId changed only logs.
            if (readlen == -1) {
                L.d("NexusReader, Parser: Socket closed.");
                throw new SocketException("Socket closed.");
            }
            L.d("NexusReader, Parser: Over");
        } catch (Throwable e) {
            // Errors during a deliberate stop, or from a stream already replaced, are dropped.
            if (!stopped && stream == input && !connection.isShutdown()) {
                connection.handleConnectionError(e);
            }
        }
    }

    /**
     * A body failing verifyBody is dropped with a log line. A verified one goes to its business
     * handler on the reader thread, then to the connection's ArcaneListener on listenerPool; the
     * listener gets every verified frame, business 8 included.
     */
    private void dispatchArcane(Arcane arcane) {
        Spell header = arcane.getSpell();
        byte[] bodyBuff = arcane.getBody();

        boolean isBodyVerify = verifyBody(header.getBodyCheck(), bodyBuff);
        if (!isBodyVerify) {
            L.d("NexusReader, " +
                    "processArcane isBodyVerify: false, header: " + header.toString());
            return;
        }

        L.d("NexusReader, processArcane, biz: " +
                header.getBusiness() +
                " len: " + header.getBodyLength());

        switch(header.getBusiness()) {
            case 1:
                processXmppArcane(arcane);
                break;
            case 2:
                processPushArcane(arcane);
                break;
            case 3:
                processQimArcane(arcane);
                break;
            default:
                break;
        }

        final ArcaneListener listener = connection.getArcaneListener();
        listenerPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onArcaneReceive(arcane);
                } catch (Exception ex){
                    L.e("NexusReader onArcaneReceive, error: " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Matches the check bytes against the tail of the body's digest: with a 16-byte digest and 4
     * check bytes, digest bytes 12 to 15 are compared. An empty check always passes.
     */
    private boolean verifyBody(byte[] bodyVerify, byte[] bodyBuff) {
        byte[] md5Bytes = EncoderUtils.encodeMD5Byte(bodyBuff);
        boolean isBodyVerify = true;
        int len = bodyVerify.length;
        for (int i = 0; i < len; i++) {
            if (bodyVerify[i] != md5Bytes[md5Bytes.length-len+i]) {
                isBodyVerify = false;
                break;
            }
        }
        return isBodyVerify;
    }

    /**
     * Listeners run synchronously on the reader thread; a parse failure or listener exception is
     * printed and ends delivery of that message.
     */
    private void processQimArcane(Arcane arcane) {
        if (arcane == null || arcane.getBody() == null) {
            L.d("NexusReader, processQimArcane: " + "conn msg is null or body is null.");
            return;
        }

        try {
            ProtoPackets.QYOneMessage msg = ProtoPackets.QYOneMessage.parseFrom(arcane.getBody());
            L.printProtoReceived(msg);
            for (MessageListener listener : connection.getMessageListeners()) {
                listener.onMessageReceived(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processPushArcane(Arcane arcane) {
        if (arcane == null || arcane.getBody() == null) {
            L.d("NexusReader, processPushArcane: " + "conn msg is null or body is null.");
            return;
        }

        L.d("NexusReader, processPushArcane: " + arcane.toString());
    }

    /**
     * The text only updates partialXml through processXmlStream; the returned value is merely
     * tested for emptiness.
     */
    private void processXmppArcane(Arcane arcane) {
        if (arcane == null || arcane.getBody() == null) {
            L.d("NexusReader, processXmppArcane bodyString: " + "conn msg is null or body is null");
            return;
        }

        String bodyString = null;
        try {
            bodyString = new String(arcane.getBody(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        L.d("NexusReader, processXmppArcane bodyString: " + bodyString);

        if (TextUtils.isEmpty(processXmlStream(bodyString))) {
            L.d("NexusReader, processXmppArcane bodyString is null or empty string");
        }
    }

    /**
     * Clears stopped so errors from the new stream are reported again.
     */
    NexusReader newConnection(SocketConnection connection) {
        L.d("NexusReader newConnection");
        this.connection = connection;
        this.input = new BufferedInputStream(this.connection.inputStream);
        this.stopped = false;
        return this;
    }

    /**
     * cancel(true) interrupts the previous task's thread; the new task sets readerId on its own
     * thread just before reading.
     */
    synchronized void startup() {
        L.d("NexusReader startup");
        if (readerFuture != null) {
            L.d("NexusReader startup, readerFuture cancel");
            readerFuture.cancel(true);
        }
        readerFuture = readerPool.submit(new Runnable() {

            public void run() {
                readerId = this.hashCode();
                L.d("NexusReader startup, submit runCode: " + readerId);
                runReader(readerId);
            }
        });
    }

    public void shutdown() {
        L.d("NexusReader shutdown");

        // On the error path handleConnectionError has already set stopped, so close listeners get
        // connectionClosedOnError there instead of connectionClosed.
        if (!stopped) {
            for (ConnectionCloseListener listener : connection.getConnectionListeners()) {
                try {
                    listener.connectionClosed();
                } catch (Exception e) {
                    // Catch and print any exception so we can recover
                    // from a faulty listener and finish the shutdown process
                    e.printStackTrace();
                }
            }
        }

        stopped = true;

        if (readerFuture != null) {
            L.d("NexusReader shutdown, readerFuture cancel");
            readerFuture.cancel(true);
        }
        CodeUtils.closeStream(input);
        L.d("NexusReader shutdown, closeStream done");
    }

}
