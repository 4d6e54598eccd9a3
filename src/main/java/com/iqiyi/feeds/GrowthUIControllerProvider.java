/*
 * Implemented by fragments; BaseFeedFragment calls it in onCreate to obtain its growth controller.
 */
package com.iqiyi.feeds;

public interface GrowthUIControllerProvider {

    GrowthUIController initGrowthUIController();
}
