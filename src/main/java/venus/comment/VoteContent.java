/*
 * Empty marker interface; CommentsEntity implements it.
 */
package venus.comment;

public interface VoteContent {

}
