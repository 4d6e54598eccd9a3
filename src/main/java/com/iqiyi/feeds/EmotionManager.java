/*
 * Turns bracketed emotion names in text into image spans and lays out the emotion picker in pages.
 * Names map to integer ids in emotionIdMap. Drawables come from a separate Resources built over a
 * dynamically loaded emotion package, which getResources creates on first need and keeps in a
 * static field. If that package is not loaded, or loading fails, no drawable is found and the text
 * stays plain. buildPages walks the map in insertion order into allEmotions and then cuts it into
 * pages through getPageEmotions; because getPageEmotions reads allEmotions, buildPages must fill
 * it first. All state is static and shared.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.iqiyi.comment.emoji.ChatEmoji;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmotionManager {
    // 每页显示的表情数
    static int pageSize = 23;

    /**
     * Null until getResources loads the emotion package successfully; after that it is reused for
     * every lookup and never reset.
     */
    static Resources emotionResources;

    /**
     * Cleared and refilled by buildPages, which returns this same list object to callers.
     */
    static List<List<ChatEmoji>> pagedEmotions = new ArrayList<>();

    /**
     * Flat list of every emotion in map order; buildPages fills it and getPageEmotions reads it.
     */
    static List<ChatEmoji> allEmotions = new ArrayList<>();

    /**
     * Insertion order here sets the order in which emotions appear across pages. Keys are names
     * without brackets, and values are looked up as drawable ids in emotionResources.
     */
    public static LinkedHashMap<String, Integer> emotionIdMap = new LinkedHashMap<String, Integer>();

    static {
        emotionIdMap.put("微笑",		android.support.design.R.animator.design_appbar_state_list_animator);
        emotionIdMap.put("撇嘴",		2130837505);
        emotionIdMap.put("色",			2130837506);
        emotionIdMap.put("发呆",		2130837507);
        emotionIdMap.put("得意",		2130837508);
        emotionIdMap.put("流泪",		2130837509);
        emotionIdMap.put("害羞",		2130837510);
        emotionIdMap.put("闭嘴",		2130837511);
        emotionIdMap.put("睡",			2130837512);
        emotionIdMap.put("尴尬",		2130837513);
        emotionIdMap.put("发怒",		2130837514);
        emotionIdMap.put("呲牙",		2130837515);
        emotionIdMap.put("惊讶",		2130837516);
        emotionIdMap.put("冷汗",		2130837517);
        emotionIdMap.put("抓狂",		2130837518);
        emotionIdMap.put("偷笑",		2130837519);
        emotionIdMap.put("愉快",		2130837520);
        emotionIdMap.put("流汗",		2130837521);
        emotionIdMap.put("悠闲",		2130837522);
        emotionIdMap.put("疑问",		2130837523);
        emotionIdMap.put("衰",			2130837524);
        emotionIdMap.put("敲打",		2130837525);
        emotionIdMap.put("再见",		2130837526);
        emotionIdMap.put("憨笑",		2130837527);
        emotionIdMap.put("鼓掌",		2130837528);
        emotionIdMap.put("坏笑",		2130837529);
        emotionIdMap.put("左哼哼",		2130837530);
        emotionIdMap.put("右哼哼",		2130837531);
        emotionIdMap.put("鄙视",		2130837532);
        emotionIdMap.put("委屈",		2130837533);
        emotionIdMap.put("快哭了",		2130837534);
        emotionIdMap.put("阴险",		2130837535);
        emotionIdMap.put("可怜",		2130837536);
        emotionIdMap.put("亲亲",		2130837537);
        emotionIdMap.put("f2f_bg",2130837538);
        emotionIdMap.put("f2f_scan_for_redbag",2130837539);
    }

    /**
     * The instance is created when getInstance first touches this holder class, relying on the
     * JVM's lazy, one-time class initialization.
     */
    static class SingletonHolder
    {
        static EmotionManager instance = new EmotionManager();
    }

    /**
     * Set by init to the application context rather than the context passed in; getResources calls
     * init each time the emotion resources are still missing.
     */
    Context appContext;

    public static EmotionManager getInstance()
    {
        return SingletonHolder.instance;
    }

    public void init(Context applicationContext)
    {
        this.appContext = applicationContext.getApplicationContext();
    }

    /**
     * 将输入的emotionName加上"[   ]"
     *
     * @param emotionName 表情
     * @return String
     */
    public static String wrapWithBrackets(String emotionName) {
        // Each bracket is added only when it is missing: 微笑 becomes [微笑], [微笑] stays unchanged,
        // and an empty name gives [].
        StringBuilder builder = new StringBuilder();
        if (!emotionName.startsWith("[")) {
            builder.append("[");
        }
        builder.append(emotionName);
        if (!emotionName.endsWith("]")) {
            builder.append("]");
        }
        return builder.toString();
    }

    public static Drawable loadDrawable(Context context, Integer drawableId){
        // A null id returns null at once. A missing resource set, or any exception from
        // getDrawable, also returns null, with the exception printed.
        if (drawableId == null) {
            return null;
        }
        try {
            // getResources is called twice; after a successful load, the second call returns the
            // same cached instance.
            if (null != getResources(context)) {
                return getResources(context).getDrawable(drawableId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 构建表情span
     *
     * @param emoji 表情
     * @return SpannableString
     */
    public static SpannableString buildEmojiSpan(Context context, ChatEmoji emoji, String text, float emotionSize) {
        // Null or empty text returns null, not an empty span.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableString spannableString = null;

        Drawable drawable = loadDrawable(context, emoji.getId());
        if (drawable != null) {
            // The image is drawn at 1.3 times the given size, truncated: an emotionSize of 20
            // gives a 26 by 26 square.
            int rawEmoSize = (int) (1.3 * emotionSize);
            drawable.setBounds(0, 0, rawEmoSize, rawEmoSize);
            ImageSpan emojiSpan = new ImageSpan(drawable);
            spannableString = new SpannableString(text);
            // One span covers the whole text, so the image stands in for every character of it;
            // when no drawable is found, the text comes back without spans.
            spannableString.setSpan(emojiSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(text);
        }

        return spannableString;
    }

    public static SpannableStringBuilder buildEmotionSpannable(Context context, String rawText, float emotionSize, float maxEmotionHeightValue) {
        // Null input returns an empty builder instead of null, unlike buildEmojiSpan.
        if (rawText == null) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(rawText);

        boolean find = false;
        int left = -1;
        // Single pass: each '[' moves the start mark, so in [a[b] only b is tried. A ']' with no
        // open '[' is ignored, and a match clears the mark whether or not a drawable was found.
        for (int i = 0; i < rawText.length(); ++i) {
            if (rawText.charAt(i) == '[') {
                left = i;
                find = true;
            } else if (find && rawText.charAt(i) == ']') {
                // The key excludes the brackets. Example: in hi[微笑], left is 2 and i is 5, so the
                // key is 微笑 and the span below covers indexes 2 up to 6, brackets included.
                String key = rawText.substring(left + 1, i);
                // 取得图片id
                Drawable drawable = EmotionManager.getEmotionDrawable(context, key);
                Log.d("getEmotionImageSpan", "left[:" + left + "  right]:" + i + "    " + key);
                Log.d("getEmotionImageSpan", "left[:" + left + "  right]:" + i + "    " + (drawable == null));
                if (drawable != null) {
                    // Width comes from emotionSize and height from maxEmotionHeightValue, each
                    // scaled by 1.3 and truncated, so the image need not be square.
                    int emoSize  = (int) (emotionSize*1.3);
                    int emoMaxHeight  = (int) (maxEmotionHeightValue*1.3);
                    drawable.setBounds(0,0, emoSize, emoMaxHeight);
                    spannable.setSpan(new CenteredImageSpan(drawable), left, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                }
                find = false;
                left = -1;
            }
        }

        return spannable;
    }

    /**
     * 获得指定页中的表情
     *
     * @param index 页码 从0开始
     * @return List<ChatEmoji>
     */
     static List<ChatEmoji> getPageEmotions(int index)
    {
        // index must keep start within allEmotions, or subList throws. Example with 36 emotions:
        // index 1 gives start 23 and end 36, because 46 exceeds the size, so 13 real entries are
        // copied.
        int start = index * pageSize;
        int end = start + pageSize > allEmotions.size() ? allEmotions.size()
                : start + pageSize;
        List<ChatEmoji> list = new ArrayList<ChatEmoji>();
        list.addAll(allEmotions.subList(start, end));

        // 不满一页的补空位
        if (list.size() < pageSize) {
            // Continuing the example, 10 empty ChatEmoji fill slots 13 to 22.
            for (int i = list.size(); i < pageSize; i++) {
                ChatEmoji emoji = new ChatEmoji();
                list.add(emoji);
            }
        }
        // 最后加一个删除按钮
        if (list.size() == pageSize)
        {
            // After padding, the list always holds exactly pageSize entries, so every page gets
            // this entry as its 24th item.
            ChatEmoji emoji = new ChatEmoji();
            emoji.setId(com.iqiyi.comment.R.drawable.inputview_back);
            list.add(emoji);
        }
        return list;
    }

    static void loadEmotionPackage(Context context, String apkPath) throws Exception{
        // Creates a fresh AssetManager by reflection and calls its addAssetPath method by name to
        // point it at the package file; any reflection or invocation failure propagates to the
        // caller.
        AssetManager assetManager = AssetManager.class.newInstance();
        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.invoke(assetManager, apkPath);
        Resources r = context.getResources();
        // Uses the host's display metrics and configuration so the package's resources resolve for
        // the current screen; the static field is written only after every earlier step succeeds.
        emotionResources = new Resources(assetManager, r.getDisplayMetrics(), r.getConfiguration());
    }

    public static Resources getResources(Context context) {
        // A load is attempted only while nothing is cached and the dynamic package reports as
        // loaded. A failure is printed and leaves the field null, so the next call tries again; if
        // the package is not loaded, the still-null field is returned.
        if (emotionResources == null) {
            EmotionManager.getInstance().init(context);
            if (DynamicManager.isLoaded("emotion")) {
                try {
                    loadEmotionPackage(context, DynamicManager.getApkPath("emotion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return emotionResources;
            }
        }
        return emotionResources;
    }

    public static Drawable getEmotionDrawable(Context context, String key) {
        // Keys are raw names without brackets, as buildEmotionSpannable extracts them; an unknown
        // name, missing resources or a failing getDrawable all give null.
        Integer id = emotionIdMap.get(key);
        if (id == null) {
            return null;
        }
        if (getResources(context) == null) {
            return null;
        }
        try {
            return getResources(context).getDrawable(id);
        } catch (Exception e) {
            return null;
        }
    }


    public static List<List<ChatEmoji>> buildPages() {
        // Both static lists are rebuilt from scratch, so calling this again does not duplicate
        // entries.
        Iterator<Map.Entry<String, Integer>> it = emotionIdMap.entrySet().iterator();
        allEmotions.clear();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            ChatEmoji emoji = new ChatEmoji();
            emoji.setCharacter(entry.getKey());
            emoji.setId(entry.getValue());
            allEmotions.add(emoji);
        }
        // 查看总共多少页
        int totalPageNum = (int) Math.ceil(allEmotions.size() / pageSize + 0.1);
        pagedEmotions.clear();
        for (int i = 0; i < totalPageNum; i++) {
            pagedEmotions.add(getPageEmotions(i));
        }
        return pagedEmotions;
    }
}
