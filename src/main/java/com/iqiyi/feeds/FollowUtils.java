/*
 * Static helpers that classify followables by type code, pick a verification badge drawable, parse
 * a follow entity out of a feed's JSON and handle profile opening. Type 0 counts as a user and
 * type 1 as a star. The verify-icon methods return 0 for anything they do not recognise.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.DrawableRes;

import venus.FeedsInfo;
import venus.wemedia.FollowBase;
import venus.wemedia.FollowEntity;
import venus.wemedia.FollowInfo;
import venus.wemedia.Followable;

public class FollowUtils {

    @DrawableRes
    public static int getVerifyIcon(FollowEntity followEntity) {
        // 有效性检查
        if (FollowBase.isIQiyiMediaUser(followEntity)) {
            // Only verify flags 2 and 4 give a badge; 3, 5 and all other flags fall through to 0,
            // as do entities rejected by isIQiyiMediaUser.
            if ((followEntity.verifyFlag == 4 || followEntity.verifyFlag == 2)) {
                return 2131231147;
            } else if (followEntity.verifyFlag == 3) {
                return 0;
            } else if (followEntity.verifyFlag == 5) {
                return 0;
            }
        }
        return 0;
    }

    @DrawableRes
    public static int getVerifyIcon(Followable feedUserInfo, boolean highlight) {
        // 有效性检查
        if (isUserFollowable(feedUserInfo)) {
            // The cast assumes every type-0 followable is a FollowInfo; any other class would
            // throw ClassCastException.
            FollowInfo followEntity = (FollowInfo) feedUserInfo;
            if (FollowBase.isIQiyiMediaUser(followEntity)) {
                if ((followEntity.getVerifyFlag() == 4 || followEntity.getVerifyFlag() == 2)) {
                    // highlight picks between the two badge variants for flags 2 and 4.
                    if (highlight) {
                        return 2131231148;
                    }
                    return 2131231146;
                } else if (followEntity.getVerifyFlag() == 3) {
                    return 0;
                } else if (followEntity.getVerifyFlag() == 5) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public static FollowEntity getFollowEntity(FeedsInfo feedsInfo) {
        FollowEntity followEntity = null;
        if ((feedsInfo == null ? null : feedsInfo._getFeedJSONObject()) != null) {
            try {
                // Any Throwable from parsing is swallowed, so a malformed feed returns null just
                // as a missing one does.
                followEntity = FastJsonUtils.parseAt(feedsInfo._getFeedJSONObject(), FollowEntity.class);
            } catch (Throwable throwable) {
                // 解析失败时返回null
            }
        }
        return followEntity;
    }


    public static boolean openProfile(Context context, String rpage, String block, String rseat,boolean isPgcTab, boolean isHissub, Followable followable) {
        return openProfile(context, rpage, block, rseat, isPgcTab, isHissub, followable, "");
    }

    public static boolean openProfile(Context context, String rpage, String block, String rseat,boolean isPgcTab
            , boolean isHissub, Followable followable, String eventId) {
        // Returns false for every input, so SubscribeTextView.handleClick shows its
        // unsupported-jump toast whenever it calls this.
        return false;
    }

    public static boolean isUserFollowable(Followable followable) {
        // A null followable is neither a user nor a star.
        if (followable == null) {
            return false;
        }
        return followable.getFollableType() == 0;
    }

    public static boolean isStarFollowable(Followable followable) {
        if (followable == null) {
            return false;
        }
        return followable.getFollableType() == 1;
    }
}
