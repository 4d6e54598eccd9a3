// Stand-in for the ad SDK's event kinds (outside SDK, not served).
package com.norvabex.ads.constants;

public enum AdEvent {
    AD_EVENT_IMPRESSION,
    AD_EVENT_CLICK
}
