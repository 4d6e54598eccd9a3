/*
 * Holds the isShow flag; toString prints it quoted, as isShow='true'.
 */
package venus;

public class LongVideoGuideEntity extends BaseEntity {
    public boolean isShow;

    @Override
    public String toString() {
        return "LongVideoGuideEntity{" + "isShow='" + isShow + '\'' + '}';
    }
}
