/*
 * Mutable holder for pingback fields block, rpage, seat and type, with setters that return this so
 * calls chain, e.g. new PingbackParams().setBlock(b).setSeat(2); unset ints read as 0 and unset
 * strings as null.
 */
package com.iqiyi.feeds;

public class PingbackParams{
    private String block;

    /**
     * Protected so subclasses can read it directly.
     */
    protected String rpage;

    private int seat;
    private int type;

    public int getType() {
        return type;
    }

    public PingbackParams setType(int type) {
        this.type = type;
        return this;
    }


    public PingbackParams setBlock(String block) {
        this.block = block;
        return this;
    }

    public PingbackParams setSeat(int seat) {
        this.seat = seat;
        return this;
    }

    public PingbackParams setRpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public String getBlock() {
        return block;
    }

    public int getSeat() {
        return seat;
    }

    public String getRpage() {
        return rpage;
    }
}
