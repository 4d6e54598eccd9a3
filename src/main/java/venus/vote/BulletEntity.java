package venus.vote;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Answer of VoteApi.getDanmu and getDanmuMediaer; nothing reads its fields.
 */
@Keep
public class BulletEntity extends BaseEntity {
}
