/*
 * Pairs a long total count with one list of CommentsEntity records.
 */
package venus.square;

import java.util.List;

import venus.comment.CommentsEntity;

public class CommentArrayEntity {
    public long count;
    public List<CommentsEntity> comments;
}
