package com.iqiyi.feeds;

/**
 * A red dot for the channel tab whose title is the label, drawn while the badge is selected.
 */
public class TabBadge {
    private final String label;
    private boolean selected;

    public TabBadge(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
