/*
 * Creates growth popup controllers; every method returns a GrowthPopupsController built for either
 * an activity or a fragment.
 */
package com.iqiyi.feeds;

public class OperatorFactory {

    public static GrowthUIController createOperator(int mode, BaseFeedsActivity activity) {
        return new GrowthPopupsController(mode, activity);
    }


    public static GrowthUIController createOperator(int mode, BaseFeedFragment feedFragment) {
        // The plain fragment version passes noHideStrategy as false and no search fragment.
        return  createOperatorWithOptions(mode, feedFragment, false, null);
    }

    public static GrowthUIController createOperatorWithOptions(int mode, BaseFeedFragment feedFragment, boolean noHideStrategy, BaseFeedFragment searchFrgment) {
        return new GrowthPopupsController(mode, feedFragment, noHideStrategy, searchFrgment);
    }
}
