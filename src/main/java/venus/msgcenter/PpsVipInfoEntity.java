/*
 * Holds only the numeric VIP type for a user.
 */
package venus.msgcenter;

public class PpsVipInfoEntity {
    public int vip_type;
}
