package venus.wemedia;

/** Whether the user follows an uploader, and its fan count. */
public interface FollowStatus {
    boolean _isFollowed();

    void _setFollowed(boolean follow);

    long _getFansCount();

    void _setFansCount(long count);
}
