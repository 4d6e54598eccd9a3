/*
 * Share content for an invite: title, description, link and poster image, all plain strings.
 */
package venus.invitecode;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShareDataEntity implements Serializable {
    //分享标题
    public String title;
    //分享描述
    public String desc;
    //分享url
    public String url;
    //分享图
    public String poster;
}
