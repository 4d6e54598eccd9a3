package com.iqiyi.news;

import java.io.Serializable;

/**
 * A tag shown on a feed: its type (2 IP, 3 star, 4 music, 6 plain tag), its name, and where a
 * tap leads (jumpType 2 film, 3 star, 4 music; targetId the page's id) when it is jumpable.
 */
public class TagEntity implements Serializable {
    public int tagType;
    public String tagName;
    public int jumpType;
    public long targetId;
    public boolean jumpable;

    public boolean isJumpable() {
        return jumpable;
    }
}
