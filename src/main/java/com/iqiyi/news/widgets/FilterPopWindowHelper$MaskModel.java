/*
 * Pairs one NegativeTag with a selection flag that onMaskClick toggles. With a null tag the
 * accessors return an empty string and a null pingback.
 */
package com.iqiyi.news.widgets;

import venus.feed.NegativeTag;
import venus.feed.NegativeTagPingback;

class FilterPopWindowHelper$MaskModel {
    final FilterPopWindowHelper helper;

    NegativeTag mMaskReason;
    /**
     * Starts false, so nothing is selected when the list is built.
     */
    boolean mSelected;

    public FilterPopWindowHelper$MaskModel(FilterPopWindowHelper helper, NegativeTag reason) {
        this.helper = helper;
        mMaskReason = reason;
    }

    public String getMaskReason() {
        return mMaskReason == null ? "" : mMaskReason.display;
    }

    public NegativeTagPingback getMaskResonPingback() {
        return mMaskReason == null ? null : mMaskReason.pingback;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
