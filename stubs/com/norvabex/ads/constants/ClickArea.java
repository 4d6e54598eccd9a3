// Stand-in for the ad SDK's click areas (outside SDK, not served).
package com.norvabex.ads.constants;

public enum ClickArea {
    AD_CLICK_AREA_ACCOUNT,
    AD_CLICK_AREA_BUTTON,
    AD_CLICK_AREA_GRAPHIC,
    AD_CLICK_AREA_NEGATIVE
}
