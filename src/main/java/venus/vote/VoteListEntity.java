package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of VoteApi.getVoteList; nothing reads its fields.
 */
@Keep
public class VoteListEntity extends BaseEntity {
}
