// Stand-in for the ad SDK's click-through types (the app's ad SDK is not served): what a tapped ad opens.
package com.norvabex.ads.constants;

public enum ClickThroughType {
    DEFAULT,
    WEBVIEW,
    DIRECT_DOWNLOAD
}
