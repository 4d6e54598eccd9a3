package com.norvabex.ads.constants;

/**
 * Keys of the extra properties an ad event carries; value() is the key sent with the event.
 */
public enum EventProperty {
    EVENT_PROP_KEY_CLICK_AREA("clickArea"),
    EVENT_PROP_KEY_NEGATIVE_FEEDBACK_ID("negativeFeedbackId"),
    EVENT_PROP_KEY_NEGATIVE_FEEDBACK_DETAILS("negativeFeedbackDetails"),
    EVENT_PROP_KEY_AD_ZONE_ID("adZoneId"),
    EVENT_PROP_KEY_TIME_SLICE("timeSlice");

    private final String value;

    EventProperty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
