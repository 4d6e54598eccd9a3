package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of VoteApi.votePk; nothing reads its fields.
 */
@Keep
public class VotePkEntity extends BaseEntity {
}
