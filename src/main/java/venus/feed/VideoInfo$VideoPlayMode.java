/*
 * The two play modes a VideoInfo can carry.
 */
package venus.feed;

public enum VideoInfo$VideoPlayMode {
    DEFAULT, BLACK_BODER//黑边模式
}
