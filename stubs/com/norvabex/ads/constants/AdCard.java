// Stand-in for the ad SDK's card types (the app's ad SDK is not served): the card kinds the app reports.
package com.norvabex.ads.constants;

public enum AdCard {
    AD_CARD_MOBILE_FLOW
}
