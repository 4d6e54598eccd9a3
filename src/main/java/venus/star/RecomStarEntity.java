package venus.star;

/**
 * A star recommended to the reader, in a feed's star recommendation (StarRecommendInfo.stars).
 */
public class RecomStarEntity extends FollowListStarEntity {
}
