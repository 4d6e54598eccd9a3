package venus.comment;

import java.io.Serializable;

/**
 * The option a comment's author chose in the vote of the commented item.
 */
public class VoteOption implements Serializable {
}
