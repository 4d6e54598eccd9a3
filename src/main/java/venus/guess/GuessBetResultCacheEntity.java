/*
 * Cached bet state; pid and ppuid tie it to one guess and one user.
 */
package venus.guess;

import java.io.Serializable;

public class GuessBetResultCacheEntity implements Serializable{

    public String pid;
    public int coin = -1;
    public boolean isbetting;
    public String ppuid;
}
