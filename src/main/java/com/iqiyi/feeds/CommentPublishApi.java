/*
 * Like, unlike, publish and reply operations for comments, with image variants of publish and
 * reply. None return a value; the CommentPublisher implementation treats each leading int as the
 * task id for delivering results.
 */
package com.iqiyi.feeds;

import venus.ImageItemEntity;

public interface CommentPublishApi {
    void likeComment(int i, String str, String str2, int i2, String str3);

    void publish(int i, long j, long j2, long j3, String str, String str2, int i2, long j4, boolean z, String str3);

    void publishWithImage(int i, long j, long j2, long j3, String str, String str2, int i2, long j4, ImageItemEntity imageItemEntity, boolean z, String str3);

    void removeLike(int i, String str, String str2, String str3, int i2);

    void reply(int i, String str, String str2, String str3, String str4, String str5, int i2, String str6);

    void replyWithImage(int i, String str, String str2, String str3, String str4, String str5, int i2, ImageItemEntity imageItemEntity, String str6);
}
