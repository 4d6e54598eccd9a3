package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of a dance vote the page casts (VoteApi.costDanceVotePost): the server's code, message and data.
 */
@Keep
public class CostDanceVoteBean extends BaseEntity {
    public String code;
    public String msg;
    public Object data;
}
