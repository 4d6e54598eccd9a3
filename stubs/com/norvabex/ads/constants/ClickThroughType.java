// Stand-in for the ad SDK's click-through kinds (outside SDK, not served).
package com.norvabex.ads.constants;

public enum ClickThroughType {
    DEFAULT,
    WEBVIEW,
    DIRECT_DOWNLOAD
}
