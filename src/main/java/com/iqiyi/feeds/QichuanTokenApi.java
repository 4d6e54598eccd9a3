/*
 * Creates the upload-token request that both the image publish and image reply chains start from.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.entity.QichuanTokenV2EntityWrapper;
import com.iqiyi.comment.net.CommentApi;

public class QichuanTokenApi {
    public static ApiCall<QichuanTokenV2EntityWrapper> getQichuanToken() {
        return ApiFactory.create(CommentApi.class).getRxQichuanToken();
    }
}
