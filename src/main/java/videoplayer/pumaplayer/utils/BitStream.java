/*
 * Full set of bit-stream levels, each with a rate value, a long display label and a short one. A
 * level can be found by its rate value through getBitStream, or by its 1-based index through
 * getObjectByValue. getBitStreams maps a whole index array the second way. The two lookups take
 * different inputs and differ on misses: the rate lookup gives null, while the index lookup falls
 * back to BS_300.
 */
package videoplayer.pumaplayer.utils;

public enum BitStream {
    BS_100(100, "省流", "省流"),
    BS_200(200, "流畅360P", "流畅"),
    BS_300(300, "高清480P", "高清"),
    BS_400(400, "720P", "720P"),
    BS_500(500, "超清720P", "超清"),
    BS_590(590, "720P原画", "720P原画"),
    BS_600(600, "蓝光1080P", "1080P"),
    BS_610(610, "1080P50", "1080P50"),
    BS_620(620, "X1080P", "X1080P"),
    BS_650(650, "XX1080P", "XX1080P"),
    BS_660(660, "1080P6M", "1080P6M"),
    BS_670(670, "1080P8M", "1080P8M"),
    /**
     * Shares both labels with BS_670, so a label does not identify one level.
     */
    BS_690(690, "1080P8M", "1080P8M"),
    BS_700(700, "2K", "2K"),
    BS_750(750, "X2K", "X2K"),
    BS_790(790, "2K", "2k"),
    BS_800(800, "蓝光4K", "蓝光4K"),
    BS_850(850, "XX4K", "XX4K");

    /**
     * Both labels start empty; every constant uses the three-argument constructor, which
     * overwrites them.
     */
    String desc = "";//码率对应的描述
    String sdesc = ""; //短描述
    final int value;
    private BitStream(int value) {
        this.value = value;
    }
    private BitStream(int value, String desc, String sdesc) {
        this.value = value;
        this.desc = desc;
        this.sdesc = sdesc;
    }

    /**
     * Linear search on the rate value: getBitStream(300) gives BS_300, but getBitStream(3) gives
     * null, because 3 is an index, not a rate.
     */
    public static BitStream getBitStream(int value) {
        for (BitStream bs : values()) {
            if (bs.getValue() == value) {
                return bs;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }
    public String getSDesc() {
        return sdesc;
    }
    public int getValue() {
        return value;
    }
    /**
     * The index follows the declaration order from 1 to 18, so 6 gives BS_590 and 7 gives BS_600;
     * any other value gives BS_300.
     */
    public static BitStream getObjectByValue(int value) {
        switch (value) {
            case 1:
                return BS_100;
            case 2:
                return BS_200;
            case 3:
                return BS_300;
            case 4:
                return BS_400;
            case 5:
                return BS_500;
            case 6:
                return BS_590;
            case 7:
                return BS_600;
            case 8:
                return BS_610;
            case 9:
                return BS_620;
            case 10:
                return BS_650;
            case 11:
                return BS_660;
            case 12:
                return BS_670;
            case 13:
                return BS_690;
            case 14:
                return BS_700;
            case 15:
                return BS_750;
            case 16:
                return BS_790;
            case 17:
                return BS_800;
            case 18:
                return BS_850;
            default:
                return BS_300;
        }
    }

    /**
     * A null array gives null; otherwise each index maps through getObjectByValue, keeping length
     * and order.
     */
    public static BitStream[] getBitStreams(int[] values) {
        if (values == null) return null;
        BitStream[] bitstreams = new BitStream[values.length];
        for (int index = 0; index < bitstreams.length; index++) {
            bitstreams[index] = getObjectByValue(values[index]);
        }
        return bitstreams;
    }
}
