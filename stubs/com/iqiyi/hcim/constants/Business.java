// Stand-in for the IM SDK's business list (com.iqiyi.hcim.constants.Business): each business and its IM domain.
package com.iqiyi.hcim.constants;

public enum Business {
    SNS, HOTCHAT, PAOPAO, ITALK, CMC, TOUTIAO;

    /** Unknown or null names fall back to SNS, like Domain.nameOf. */
    public static Business nameOf(String name) {
        try {
            return Business.valueOf(name.toUpperCase());
        } catch (Exception e) {
            return SNS;
        }
    }

    public String domain() {
        return name().toLowerCase();
    }

    public boolean equals(Business other) {
        return this == other;
    }
}
