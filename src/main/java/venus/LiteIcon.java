/*
 * Style of a small text badge; every field, cornerRadius included, is a string.
 */
package venus;

import java.io.Serializable;

public class LiteIcon implements Serializable {

    public String type;
    public String bgColor;
    public String text;
    public String textColor;
    public String cornerRadius;
}
