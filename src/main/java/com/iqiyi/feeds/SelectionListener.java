/*
 * Callbacks for selecting, cancelling, dismissing and toggling named choices.
 */
package com.iqiyi.feeds;

public interface SelectionListener {
    void onSelect(String name);

    void onCancel();

    void onDismiss(String name);

    void onCheckChanged(String name, boolean checked);
}
