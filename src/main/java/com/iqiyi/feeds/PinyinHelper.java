package com.iqiyi.feeds;

import android.icu.text.Transliterator;

/** Spells a region's Chinese name in pinyin (plain Latin letters) so the list can be sorted and indexed. */
public class PinyinHelper {
    private static final PinyinHelper INSTANCE = new PinyinHelper();

    private Transliterator transliterator;

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    /** The name in pinyin without tone marks or spaces; a name already in Latin letters comes back as it is. */
    public synchronized String getPinyin(String name) {
        if (name == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(name).replace(" ", "");
    }
}
