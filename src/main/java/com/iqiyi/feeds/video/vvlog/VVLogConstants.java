/*
 * Enum of ftype codes; each of the eight constants carries its digit as a string, returned by
 * getValue.
 */
package com.iqiyi.feeds.video.vvlog;

public class VVLogConstants {
    public enum VvFtype {
        VV_FTYPE_1("1"), VV_FTYPE_2("2"), VV_FTYPE_3("3"), VV_FTYPE_4("4"),
        VV_FTYPE_5("5"), VV_FTYPE_6("6"), VV_FTYPE_7("7"), VV_FTYPE_8("8");

        final String value;
        VvFtype(String v) {
            value = v;
        }
        public String getValue() {
            return value;
        }
    }
}
