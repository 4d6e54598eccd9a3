/*
 * Parses a name into a constant without regard to case, falls back to SNS for null or unknown
 * names, and prints constants in lowercase.
 */
package com.iqiyi.hcim.constants;

public enum  Domain {
    SNS, HOTCHAT, TOUTIAO, ITALK, MIHO, CMC, COLA, PZ, TVGUO, WOW;

    public static Domain nameOf(String name) {
        try {
            return Domain.valueOf(name.toUpperCase());
        } catch (Exception e) {

            return SNS;
        }
    }

    public boolean equals(String  domain) {
        return this.toString().equals(domain);
    }

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}
