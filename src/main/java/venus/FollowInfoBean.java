package venus;

import android.support.annotation.Keep;

import venus.wemedia.FollowInfoDataEntity;

/** The answer of the follow-state request (/api/news/v1/followInfo). */
@Keep
public class FollowInfoBean extends BaseDataBean<FollowInfoDataEntity> {
}
