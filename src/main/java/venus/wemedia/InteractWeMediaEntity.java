/*
 * Adds a local followed flag that hides the follow option once set.
 */
package venus.wemedia;

public class InteractWeMediaEntity extends WeMediaEntity {
    // 本地使用的
    public Boolean isFollowedLocallyUse = false;

    @Override
    public boolean isFollowable(String selfId) {
        // A null flag also yields false.
        return showFollowButton && !isSelf("" + uploaderId, selfId) && isFollowedLocallyUse != null && isFollowedLocallyUse == false;
    }
}
