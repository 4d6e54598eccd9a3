// Stand-in for the ad SDK's event types (the app's ad SDK is not served): the events the app reports.
package com.norvabex.ads.constants;

public enum AdEvent {
    AD_EVENT_IMPRESSION,
    AD_EVENT_CLICK
}
