/*
 * Response envelope whose data payload, Dynamic, carries an isautoplay integer and a BiAdjust.
 */
package venus;

public class AutoPlayDynamicBean extends BaseDataBean<AutoPlayDynamicBean.Dynamic> {
    public static class Dynamic {
        public static int TRUE = 1;
        public int isautoplay;
        public BiAdjust biAdjust;
    }
}
