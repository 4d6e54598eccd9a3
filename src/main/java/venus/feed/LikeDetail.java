/*
 * Holds like counts per emotion for one item, along with the current user's chosen emotion. like
 * and disLike keep the per-emotion counts, totalCount and currentUserEmo in step. Counts are keyed
 * by the emotion number written as a decimal string, and the readers accept only 1 to 6. Ranking
 * helpers pick the emotions with the highest counts, and the image and name lookups delegate to an
 * external helper keyed by emotion number.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.news.nl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LikeDetail implements Parcelable, Serializable {
    public int totalCount;
    public HashMap<String, Integer> emoCountMap;
    public int currentUserEmo;//当前用户的表情，-1表示未选择
    public String currentUserName;
    /**
     * 上传者ID
     */
    public long uploaderId = -1;

    /**
     * 点赞活动编号
     */
    public long likeHudong = -1;

    public static final int DEFAULT_EMOTION_ID = 1;  //默认表情编号

    /**
     * Seeds keys "1" to "6" with 0, so every valid emotion has an entry before any like.
     */
    public LikeDetail() {
        totalCount = 0;
        emoCountMap = new HashMap<String, Integer>();
        currentUserEmo = -1;
        currentUserName = "";
        for (int i = 1; i <= 6; i++) {
            emoCountMap.put(i + "", 0);
        }
    }

    public LikeDetail(Parcel in) {
        totalCount = in.readInt();
        // The map travels as one serialized object and is cast back to a HashMap.
        emoCountMap = (HashMap<String, Integer>) in.readSerializable();
        currentUserEmo = in.readInt();
        currentUserName = in.readString();
        uploaderId = in.readLong();
        likeHudong = in.readLong();

    }

    /**
     * 获取某种表情的点赞数
     *
     * @param emotion
     * @return
     */
    public int _getEmotionCount(int emotion) {
        // Anything outside 1 to 6, a null map or a missing key reads as 0.
        if (emotion <= 0 || emotion > 6 || emoCountMap == null || !emoCountMap.containsKey(emotion + "")) {
            return 0;
        }
        Integer count = emoCountMap.get(emotion + "");
        return count != null ? count.intValue() : 0;
    }

    /**
     * 获取出现次数最多的前三种表情
     *
     * @return
     */

    public ArrayList<String> _getFirstThree() {
        if (emoCountMap == null || totalCount == 0) {
            return null;
        }
        // Works on a copy, so removing each winner does not change the stored counts.
        HashMap<String, Integer> tempMap = new HashMap<>();
        tempMap.putAll(emoCountMap);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            // _getNumOne skips zero counts, so fewer than three ids come back when fewer emotions
            // have likes.
            String str = _getNumOne(tempMap);
            if (str == null) {
                return list;
            }
            list.add(str);
            tempMap.remove(str);
        }
        return list;
    }

    public String _getNumOne() {
        // Returns null when nothing has been liked, even if the map holds entries.
        if (emoCountMap == null || totalCount == 0) {
            return null;
        }
        return _getNumOne(emoCountMap);
    }

    /**
     * 获取出现次数最多的表情
     */
    String _getNumOne(HashMap<String, Integer> emoCountMap) {

        String emotionId = null;
        if (emoCountMap != null && emoCountMap.size() > 0) {

            Iterator<Map.Entry<String, Integer>> iterator = emoCountMap.entrySet().iterator();

            Integer i = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();

                String key = entry.getKey();

                Integer value = entry.getValue();
                // Only a strictly greater count replaces the current best, so zero counts never
                // win. On a tie, the entry met first in HashMap iteration order is kept, and that
                // order is unspecified.
                if (value > i) {

                    emotionId = key;
                    i = value;

                }


            }
        }
        return emotionId;
    }

    /**
     * 获取某种表情的大图资源
     *
     * @param emo
     * @return
     */
    public int _getEmotionImageRes(int emo) {
        return nl.b().c.c(emo);
    }

    /**
     * 获取某种表情的小图资源
     *
     * @param emo
     * @return
     */
    public int _getSmallEmotionImageRes(int emo) {
        return nl.b().c != null ? nl.b().c.b(emo) : 0;
    }

    /**
     * 获取当前用户表情的小图资源
     *
     * @return
     */
    public int _getCurrentUserEmotionImageRes() {

        // Passes -1 through when the user has not chosen an emotion.
        return _getSmallEmotionImageRes(currentUserEmo);
    }
    public int _getCurrentUserEmotionFeel() {

        return nl.b().c.a(currentUserEmo);
    }
    public int _getCurrentUserEmotionName() {
        return nl.b().c.d(currentUserEmo);
    }

    /**
     * 当前用户点赞
     */
    public void like(int emo) {
        // Liking the already-chosen emotion does nothing. Switching first removes the old like, so
        // totalCount stays the same: with currentUserEmo 2 and like(3), "2" drops by 1, "3" rises
        // by 1, and the total ends where it began.
        if (currentUserEmo != emo) {
            //如果之前点过赞，则先取消点赞
            if (currentUserEmo != -1) {
                disLike(currentUserEmo);
            }
            int count = _getEmotionCount(emo);
            if (emoCountMap == null) {
                emoCountMap = new HashMap<>();

            }
            // The new count is based on _getEmotionCount, which reads 0 for ids outside 1 to 6, so
            // such an id is stored with a count of 1.
            emoCountMap.put(emo + "", count + 1);
            currentUserEmo = emo;
            totalCount += 1;
        }
    }

    /**
     * 取消点赞
     */
    public void disLike(int currentUserEmo) {
        // Acts only for the user's current emotion. When that emotion's count is already 0, it
        // returns before clearing currentUserEmo.
        if (this.currentUserEmo != currentUserEmo) {
            return;
        }
        int count = _getEmotionCount(currentUserEmo);
        if (count == 0) {
            return;
        }
        if (emoCountMap == null) {
            emoCountMap = new HashMap<>();
        }

        emoCountMap.put(currentUserEmo + "", count - 1);

        this.currentUserEmo = -1;
        // The total is never decremented below 0.
        totalCount = totalCount > 0 ? totalCount - 1 : totalCount;
    }


    /**
     * Being static, this field is ignored by Java serialization whether or not it is marked
     * transient.
     */
    public static final transient Parcelable.Creator<LikeDetail> CREATOR = new LikeDetailCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in LikeDetail(Parcel).
        parcel.writeInt(totalCount);
        parcel.writeSerializable(emoCountMap);
        parcel.writeInt(currentUserEmo);
        parcel.writeString(currentUserName);
        parcel.writeLong(uploaderId);
        parcel.writeLong(likeHudong);
    }

}
