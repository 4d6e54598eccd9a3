package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of VoteApi.getVotePKDetail; nothing reads its fields.
 */
@Keep
public class VotePKDetailEntity extends BaseEntity {
}
