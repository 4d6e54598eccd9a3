/*
 * Decides which of two splitter lines, taken from a pair of SplitterProvider objects, is shown;
 * each call makes at most one of the two visible. updateTopDivider pits the first provider's top
 * line against the second's bottom line. updateBottomDivider pits the first's bottom line against
 * the second's top line, using the same rules.
 */
package com.iqiyi.feeds;

import venus.card.entity.SplitterLineBean;

public class DividerVisibility {

    public interface SplitterProvider {
        SplitterLineBean _getTopSplitterBean();
        SplitterLineBean _getBottomSplitterBean();
    }

    /**
     * With both lines present, the second's line wins only if its priority is strictly higher, for
     * example 3 over 2. With only one line present, that line is shown when the other provider
     * exists but has no line, and hidden when the other provider is null. With no lines, nothing
     * changes.
     */
    public static void updateTopDivider(SplitterProvider first, SplitterProvider second) {
        SplitterLineBean firstBean = (first != null && first._getTopSplitterBean() != null) ? first._getTopSplitterBean() : null;
        SplitterLineBean secondBean = (second != null && second._getBottomSplitterBean() != null) ? second._getBottomSplitterBean() : null;
        if (secondBean == null) {
            if (firstBean == null) {
                return;
            }
            if (second == null) {
                firstBean._setDivideVisiable(false);
                return;
            }
        } else {
            if (firstBean == null) {
                if (first == null) {
                    secondBean._setDivideVisiable(false);
                } else {
                    secondBean._setDivideVisiable(true);
                }
                return;
            } else {
                if (secondBean.priority > firstBean.priority) {
                    secondBean._setDivideVisiable(true);
                    firstBean._setDivideVisiable(false);
                    return;
                } else {
                    // Equal priorities land here, for example 2 and 2: the second's line is hidden
                    // and the first's is shown after the branch.
                    secondBean._setDivideVisiable(false);
                }
            }
        }
        firstBean._setDivideVisiable(true);
        return;
    }

    /**
     * Same rules as updateTopDivider, applied to the first provider's bottom line against the
     * second's top line.
     */
    public static void updateBottomDivider(SplitterProvider first, SplitterProvider second) {
        SplitterLineBean firstBean = (first != null && first._getBottomSplitterBean() != null) ? first._getBottomSplitterBean() : null;
        SplitterLineBean secondBean = (second != null && second._getTopSplitterBean() != null) ? second._getTopSplitterBean() : null;
        if (secondBean == null) {
            if (firstBean == null) {
                return;
            }
            if (second == null) {
                firstBean._setDivideVisiable(false);
                return;
            }
        } else {
            if (firstBean == null) {
                if (first == null) {
                    secondBean._setDivideVisiable(false);
                } else {
                    secondBean._setDivideVisiable(true);
                }
                return;
            } else {
                if (secondBean.priority > firstBean.priority) {
                    secondBean._setDivideVisiable(true);
                    firstBean._setDivideVisiable(false);
                    return;
                } else {
                    secondBean._setDivideVisiable(false);
                }
            }
        }
        firstBean._setDivideVisiable(true);
        return;
    }

}
