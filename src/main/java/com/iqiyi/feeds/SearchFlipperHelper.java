/*
 * Drives the search box's rotating hint words. It fills the ViewFlipper's TextView children from
 * given words or from a comma-joined list saved in default preferences under
 * STRING_SEARCH_FLIPPER, then restarts flipping. saveSearchFlipperWords writes that list and
 * returns it split, so its result can go straight to startSearchFlipper, and
 * randomSearchFlipperWord reads the same list for a single word.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iqiyi.spkit.SPKit;

import java.util.List;

import venus.search.SearchMidHotEntity;

public class SearchFlipperHelper {

    public static String getFlipperText(ViewFlipper viewFlipper) {
        if (viewFlipper == null)
            return null;
        else {
            // Each displayed child is cast to TextView; the text of the one currently shown is
            // returned.
            TextView textView = (TextView) viewFlipper.getChildAt(viewFlipper.getDisplayedChild());
            return (String) textView.getText();
        }
    }

    public static void loadSearchMiddleData(int page) {
        SearchRepository.loadSearchMiddleData(page, 1);
    }

    public static void startSearchFlipper(final ViewFlipper viewFlipper, String[] midWords) {

        if (viewFlipper == null)
            return;

        // Flipping stops before children are rewritten and starts again at the end, even when
        // nothing was written.
        if (viewFlipper.isFlipping())
            viewFlipper.stopFlipping();

        // Null words fall back to the saved list; an empty array writes nothing.
        if (null == midWords) {
            String hotWord = SPKit.getInstance().getDefaultSP().getString("STRING_SEARCH_FLIPPER", null);
            if (!TextUtils.isEmpty(hotWord)) {
                String[] hotWordArr = hotWord.split(",");
                // At most 10 words are written, one per child, so the flipper needs a TextView
                // child at each index written.
                int size = hotWordArr.length > 10 ? 10 : hotWordArr.length;
                for (int i = 0; i < size; i++) {
                    ((TextView)viewFlipper.getChildAt(i)).setText(hotWordArr[i]);
                }

            }
        } else {
            int size = midWords.length > 10 ? 10 : midWords.length;
            for (int i = 0; i < size; i++) {
                ((TextView) viewFlipper.getChildAt(i))
                        .setText(midWords[i]);
            }
        }

        viewFlipper.startFlipping();
    }

    public static boolean hasSavedSearchFlipper() {
        String hotWord = SPKit.getInstance().getDefaultSP().getString("STRING_SEARCH_FLIPPER", null);
        // True even for an empty saved string; only a missing key gives false.
        return hotWord != null;
    }

    public static String[] saveSearchFlipperWords(List<SearchMidHotEntity> midHotList) {
        String[] hotWordArr = null;
        if (midHotList != null && !midHotList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (SearchMidHotEntity entity : midHotList) {
                stringBuilder.append(entity.name).append(",");
            }
            // Drops the trailing comma, e.g. names A and B give "A,B"; a name that itself contains
            // a comma reads back as extra words.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            String hotWord = stringBuilder.toString();
            SPKit.getInstance().getDefaultSP().putString("STRING_SEARCH_FLIPPER", hotWord);
            // A null or empty list saves nothing and returns null.
            hotWordArr = hotWord.split(",");
        }
        return hotWordArr;
    }

    public static String randomSearchFlipperWord() {
        String randomWord = null;
        String hotWord = SPKit.getInstance().getDefaultSP().getString("STRING_SEARCH_FLIPPER", null);
        if (!TextUtils.isEmpty(hotWord)) {
            String[] hotWordArr = hotWord.split(",");
            int size = hotWordArr.length > 10 ? 10 : hotWordArr.length;
            // Picks an index in [0, size), e.g. 13 saved words still choose only among the first
            // 10.
            int index = (int) (Math.random() * size);
            randomWord = hotWordArr[index];
        } else {
            // A missing or empty saved list returns this fixed default word.
            randomWord = "都挺好";
        }
        return randomWord;
    }
}
