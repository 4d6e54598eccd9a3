/*
 * Author of a comment: user id, avatar icon and display name.
 */
package venus.movie;

import java.io.Serializable;

public class MovieRelatedInfo$UserInfoEntity implements Serializable {
    public String uid;
    public String icon;
    public String uname;
}
