/*
 * Holds four pixel paddings as public fields that any holder may change. The copy constructor
 * builds a separate object with the same values, so changing one leaves the other as it was.
 */
package venus.card.sourceData;

/**
 * Paddings of a block in pixels.
 */
public class PaddingInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public PaddingInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public PaddingInfo(PaddingInfo other) {
        this(other.left, other.top, other.right, other.bottom);
    }

    @Override
    public String toString() {
        return "PaddingInfo{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
