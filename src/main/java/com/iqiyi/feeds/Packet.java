/*
 * Holds the fields every packet shares: namespace, id, to, from and error, plus a buffer of
 * extension XML that subclasses read through a synchronized accessor. equals compares class, the
 * four strings and the extension XML. hashCode uses only the four strings, so packets equal by
 * equals still share a hash. The default language is read once, when the class loads.
 */
package com.iqiyi.feeds;

import com.iqiyi.nexus.packet.NexusError;

/**
 * Base of the IM connection's XML packets: id, addressing, namespace, error and the extension
 * elements written after the packet's own children.
 */
public abstract class Packet {
    /**
     * Taken from the JVM locale once at class load and lower-cased, so a later locale change is
     * not seen here.
     */
    private static final String DEFAULT_LANGUAGE = java.util.Locale.getDefault().getLanguage().toLowerCase();

    private String xmlns;
    private String packetID;
    private String to;
    private String from;
    private NexusError error;
    /**
     * Never reassigned, and read only through getExtensionsXML, which locks on this packet.
     */
    private final StringBuilder extensions = new StringBuilder();

    protected static String getDefaultLanguage() {
        return DEFAULT_LANGUAGE;
    }

    public String getXmlns() {
        return xmlns;
    }

    public String getPacketID() {
        return packetID;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public NexusError getError() {
        return error;
    }

    protected synchronized String getExtensionsXML() {
        return extensions.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass never equals a base or sibling packet, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;
        Packet packet = (Packet) o;
        // error is not compared, so packets that differ only in their error are equal.
        return eq(packetID, packet.packetID) && eq(to, packet.to) && eq(from, packet.from)
                && eq(xmlns, packet.xmlns) && eq(getExtensionsXML(), packet.getExtensionsXML());
    }

    /**
     * Two nulls count as equal, and a null never equals a non-null value.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = xmlns != null ? xmlns.hashCode() : 0;
        result = 31 * result + (packetID != null ? packetID.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (from != null ? from.hashCode() : 0);
        return result;
    }
}
