/*
 * Read-only contract that gives a comment's text and the name of its user.
 */
package venus.comment;

public interface IComment {
    String getComment();
    String getUserName();
}
