/*
 * Singleton PingbackTicket implementation, exposed through getInstance with a private constructor.
 */
package com.iqiyi.feeds;

public final class PingbackTicketImpl implements PingbackTicket {
    private static final PingbackTicket INSTANCE = new PingbackTicketImpl();
    private boolean initialized = false;

    private PingbackTicketImpl() {
    }


    public static PingbackTicket getInstance() {
        return INSTANCE;
    }
}
