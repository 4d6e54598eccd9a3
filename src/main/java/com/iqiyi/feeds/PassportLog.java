/*
 * Keeps a small in-memory buffer of recent timestamped messages, plus static helpers that send
 * debug lines to the logger from PassportFacade. The buffer is a lazily created singleton. append,
 * dump and getLinesReversed all take the same lock, and that lock also guards the shared
 * SimpleDateFormat.
 */
package com.iqiyi.feeds;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class PassportLog {
    private static volatile PassportLog instance;
    /**
     * With a cap of seven, the buffer never holds more than seven lines after an append.
     */
    private int maxLines = 7;
    /**
     * Running total of characters across all buffered lines, updated on every offer and poll.
     */
    private int bufferedChars;
    private final ReentrantLock lock = new ReentrantLock();
    private final LinkedList<String> lines = new LinkedList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("(HH:mm:ss)");

    private PassportLog() {

    }

    /**
     * Double-checked locking; the volatile field stops other threads from seeing a partly built
     * instance.
     */
    public static PassportLog getInstance() {
        if (instance == null) {
            synchronized (PassportLog.class) {
                if (instance == null) {
                    instance = new PassportLog();
                }
            }
        }
        return instance;
    }

    public static void log(String tag, String message){
        PassportFacade.getLogger().d(tag,message);
    }

    public static void log(String tag, Object... parts) {
        PassportFacade.getLogger().d(tag, parts);
    }

    public static void logFormatted(String tag, String format, Object... args){
        PassportFacade.getLogger().d(tag,String.format(format,args));
    }
    
    public void append(String msg) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // drop the oldest lines while the buffer is over its line or size limit
            while (lines.size() >= maxLines || bufferedChars >= 20 * 1024) {
                String head = lines.poll();
                bufferedChars -= head.length();
            }
            // Each stored line starts with the current time, for example "(14:03:27)", immediately
            // followed by the message.
            String p = timeFormat.format(new Date()) + msg;
            lines.offer(p);
            bufferedChars += p.length();
        } finally {
            lock.unlock();
        }
    }
    
    public String dump() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return lines.toString();
        } finally {
            lock.unlock();
        }
    }
    
    public LinkedList<String> getLinesReversed() {
        LinkedList<String> copy = new LinkedList<>();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            copy.addAll(lines);
        } finally {
            lock.unlock();
        }
        // The copy is reversed outside the lock, so the newest line comes first and the live
        // buffer is left untouched.
        Collections.reverse(copy);
        return copy;
    }

    public void write(String msg) {
        append(msg);
    }
}
