package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of VoteApi.sendMovieDanmuVisit; nothing reads its fields.
 */
@Keep
public class BulletVisitEntity extends BaseEntity {
}
