/*
 * Public fields describing one uploaded image; lists of these form the request bodies for
 * publishing comments and replies.
 */
package com.iqiyi.comment.net;

import android.support.annotation.Keep;

@Keep
public class CommentImageUploadEntity {
    public String picId;
    public String swift;
    public String innerURL;
    public String panURL;
    public int oWidth;
    public int oHeight;
}
