/*
 * Keeps the size, frame rate and output path given at construction and hands them to a native
 * encoder. initEncoder runs native init and start in that order, after which frames go to
 * writeVideoFrame until stop.
 */
package org.cocos2dx.lib.ppq.encoder;

public class SwEncoder {

    private int          width;
    private int          height;
    private int          frameRate;
    private String       outputPath;

    public native void init(int width, int height, int frameRate, String outputPath);

    public native void start();

    public native void writeVideoFrame(byte[] data, int size, long pts, int frameFormat);

    public native void stop();

    public SwEncoder( int width, int height, int frameRate, String outputPath ) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.outputPath = outputPath;
    }

    /**
     * init must come before start, since start takes no arguments and relies on the configuration
     * init received.
     */
    public void initEncoder() {
        init(this.width, this.height, this.frameRate, this.outputPath);
        start();
    }

}
