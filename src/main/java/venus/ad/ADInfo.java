/*
 * Wraps one ad's string style and type codes with its inner or outer payload. The _is helpers
 * compare those codes with fixed literals, so a null code reads as false.
 */
package venus.ad;

import java.io.Serializable;

public class ADInfo implements Serializable {
    public String adStyle;     //0:空单, 1:单图,  2:视频
    public String adType;      //outer:外投， inner:内投
    public InnerAD innerAD;
    public OuterAD outerAD;

    public boolean _isInnerAD() {
        return "inner".equals(adType);
    }

    public boolean _isImageAD() {
        return "1".equals(adStyle);
    }

    public boolean _isEmptyAD() {
        return "0".equals(adStyle);
    }
}
