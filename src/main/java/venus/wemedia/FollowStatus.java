package venus.wemedia;

/**
 * A follow state with its fans count, as WeMediaInfo and WeMediasEntity keep it.
 */
public interface FollowStatus {
    boolean _isFollowed();

    void _setFollowed(boolean follow);

    long _getFansCount();

    void _setFansCount(long count);
}
