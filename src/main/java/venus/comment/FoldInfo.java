package venus.comment;

import java.io.Serializable;

/**
 * How a reply thread is folded (the server's fold settings for the thread).
 */
public class FoldInfo implements Serializable {
}
