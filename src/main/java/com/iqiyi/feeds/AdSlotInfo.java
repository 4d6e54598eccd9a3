/*
 * Describes an ad slot by ID, name and source URL together with its creatives. Through isAllReady
 * it reports whether every creative in the slot passes AdCreative.isValid.
 */
package com.iqiyi.feeds;

public final class AdSlotInfo {
    /**
     * Slot ID.
     */
    private final String slotId;

    /**
     * Slot name.
     */
    private final String slotName;

    private final String sourceUrl;

    /**
     * Creative mapping.
     */
    private final CreativeMap creatives;

    AdSlotInfo(String slotId, String slotName, String sourceUrl, CreativeMap creatives) {
        this.slotId = slotId;
        this.slotName = slotName;
        this.sourceUrl = sourceUrl;
        this.creatives = creatives;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSlotName() {
        return slotName;
    }

    public CreativeMap getCreatives() {
        return creatives;
    }

    /**
     * A null holder or a null map yields false. An empty map yields true because no creative
     * fails. Otherwise one invalid creative is enough to return false.
     */
    public boolean isAllReady() {
        if (creatives != null && creatives.getCreatives() != null) {
            boolean isAllReady = true;
            for (AdCreative target : creatives.getCreatives().values()) {
                if (!target.isValid()) {
                    isAllReady = false;
                }
            }
            return isAllReady;
        }
        return false;
    }
}
