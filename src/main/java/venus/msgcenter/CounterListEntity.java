/*
 * Eight public integer counters for one item, with no logic or validation.
 */
package venus.msgcenter;

public class CounterListEntity {
    public int reads;
    public int recommends;
    public int downs;
    public int shares;
    public int replies;
    public int praises;
    public int likes;
    public int forwards;
}
