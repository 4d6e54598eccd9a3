/*
 * Address helpers for the IPv6 code: family checks on lists and socket addresses, plus a debug
 * dump of a resolved list.
 */
package com.iqiyi.feeds;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

public class Ipv6Utils {

    public static void logAddresses(List<InetAddress> addressList, String hostname, String tag) {
        // Checks the log flag first so the string is built only when it will be written.
        if(Ipv6Log.enabled && addressList != null && addressList.isEmpty() == false) {

            StringBuilder builder = new StringBuilder();
            builder.append("hostname = ").append(hostname).append(", ");
            for(InetAddress addr : addressList) {
                builder.append("address = ").append(addr).append(",");
            }

            String info = builder.toString();
            Ipv6Log.log(tag, info);
        }
    }

    /**
     * An unresolved socket address has a null getAddress and counts as not IPv6.
     */
    public static boolean isIpv6Address(InetSocketAddress socketAddress) {
        if(socketAddress != null && socketAddress.getAddress() != null) {
            if(socketAddress.getAddress() instanceof Inet6Address) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at the first IPv6 entry; a null or empty list yields false.
     */
    public static boolean containsIpv6(List<InetAddress> addressList) {

        if(addressList != null && addressList.isEmpty() == false) {
            for(InetAddress address : addressList) {
                if(address instanceof Inet6Address) {
                    return true;
                }
            }
        }

        return false;
    }
}
