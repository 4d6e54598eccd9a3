package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of VoteApi.votePkProgress; nothing reads its fields.
 */
@Keep
public class VoteBulletScreenEntity extends BaseEntity {
}
