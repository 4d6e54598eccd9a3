package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of an activity's vote task (VoteApi.obtainActivityVote): the server's code, message and data.
 */
@Keep
public class ActivityVoteBean extends BaseEntity {
    public String code;
    public String msg;
    public Object data;
}
