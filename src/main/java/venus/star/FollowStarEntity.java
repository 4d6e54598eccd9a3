package venus.star;

/**
 * A star the reader follows, in a feed's star recommendation (StarRecommendInfo.followStars).
 */
public class FollowStarEntity extends FollowListStarEntity {
}
