// Stand-in for the ad SDK's card kinds (outside SDK, not served): the cards this app reports.
package com.norvabex.ads.constants;

public enum AdCard {
    AD_CARD_MOBILE_FLOW
}
