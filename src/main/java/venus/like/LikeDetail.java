/*
 * Holds the like state of one item: a total like count, a per-emotion count map keyed by the
 * emotion ids "1" to "6" as strings, and the emotion the current user picked. like and disLike
 * change the map, the total and currentUserEmo together so the three stay in step, while
 * _getNumOne and _getFirstThree rank emotions by count. The object travels through a Parcel, Java
 * serialization and an ObjectBox store, and each path carries a different set of fields.
 */
package venus.like;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
@Entity
public class LikeDetail implements Parcelable, Serializable {
    /**
     * Value of currentUserEmo while the current user has not liked anything.
     */
    public static final int NO_LIKE_EMOTION_ID = -1;
    public static final int DEFAULT_EMOTION_ID = 1;

    public long id;

    /**
     * uploaderId and likeHudong start at -1 and are not written to the Parcel, so a parcel round
     * trip resets them to -1.
     */
    public long uploaderId = -1;

    public long likeHudong = -1;

    public int totalCount;

    public HashMap<String, Integer> emoCountMap;

    public int currentUserEmo;

    public String currentUserName;

    /**
     * Seeds ids 1 through 6 with zero so every valid id has a key; an object read from a Parcel
     * gets whatever map was written, without this seeding.
     */
    public LikeDetail() {
        totalCount = 0;
        emoCountMap = new HashMap<>();
        currentUserEmo = NO_LIKE_EMOTION_ID;
        currentUserName = "";
        // 初始化默认为0

        for (int i = DEFAULT_EMOTION_ID; i <= 6; i++) {
            emoCountMap.put("" + i, 0);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misreads every later field. id, uploaderId and likeHudong are not carried and keep their
     * defaults of 0, -1 and -1.
     */
    public LikeDetail(Parcel in) {
        totalCount = in.readInt();
        emoCountMap = (HashMap<String, Integer>) in.readSerializable();
        currentUserEmo = in.readInt();
        currentUserName = in.readString();
    }

    public static final transient Creator<LikeDetail> CREATOR = new Creator<LikeDetail>() {
        @Override
        public LikeDetail createFromParcel(Parcel in) {
            return new LikeDetail(in);
        }

        @Override
        public LikeDetail[] newArray(int size) {
            return new LikeDetail[size];
        }
    };

    /**
     * 根据表情包ID获得对应赞次数
     *
     * @param emotionId : 表情包ID
     */
    public int _getEmotionCount(int emotionId) {
        // Ids outside 1..6 count as 0, as do a missing key and a null value; for example id 7
        // gives 0 even if the map holds a "7" entry.
        if (emotionId <= 0 || emotionId > 6) {
            return 0;
        }

        if (emoCountMap != null && emoCountMap.containsKey("" + emotionId)) {
            Integer count = emoCountMap.get("" + emotionId);
            return count != null ? count : 0;
        }

        return 0;
    }

    /**
     * 获得赞总次数最多的表情包ID.
     */
    public String _getNumOne() {
        // Returns null while totalCount is 0, even if the map still holds counts.
        if (emoCountMap != null && totalCount != 0) {
            return _getNumOne(emoCountMap);
        }
        return null;
    }

    /**
     * 从给定的投票内容中获得最大值表情ID
     *
     * @param srcMap : 给定的投票内容
     */
    String _getNumOne(HashMap<String, Integer> srcMap) {
        if (srcMap != null && srcMap.size() > 0) {
            // Starting at 0 with a strict greater-than means only a positive count can win, so a
            // map of all zeros yields null; on a tie the first entry met in HashMap order, which
            // is unspecified, is kept.
            Integer firstCount = 0;
            String emoId = null;
            Integer count;
            for (Map.Entry<String, Integer> entry : srcMap.entrySet()) {
                String key = entry.getKey();
                count = entry.getValue();
                if (count > firstCount) {
                    emoId = key;
                    firstCount = count;
                }
            }
            return emoId;
        }
        return null;
    }

    public ArrayList<String> _getFirstThree() {
        if (emoCountMap == null || totalCount == 0) {
            return null;
        }
        // Works on a copy so removing each winner leaves emoCountMap intact. For
        // {"1":5,"2":0,"3":2} the loop picks "1", then "3", then finds no positive count and
        // stops, giving ["1","3"].
        HashMap<String, Integer> copyedCountMap = new HashMap<>();
        copyedCountMap.putAll(emoCountMap);
        ArrayList<String> sortedIds = new ArrayList<>();
        int needSortCount = 3;
        for (int i = 0; i < needSortCount; i++) {
            String topEmoId = _getNumOne(copyedCountMap);
            if (topEmoId == null) {
                break;
            }
            sortedIds.add(topEmoId);
            copyedCountMap.remove(topEmoId);
        }
        return sortedIds;
    }

    public void disLike(int emoId) {
        //  只能取消自己的点赞
        if (currentUserEmo != emoId) {
            return;
        }

        int curCount = _getEmotionCount(emoId);
        // With nothing to take back the method returns before clearing currentUserEmo, so the
        // user's pick stays set.
        if (curCount == 0) {
            return;
        }

        if (emoCountMap == null) {
            emoCountMap = new HashMap<>();
        }
        emoCountMap.put("" + emoId, curCount - 1);
        //  取消自己的点赞
        currentUserEmo = NO_LIKE_EMOTION_ID;
        // The total is floored at zero so it never goes negative here.
        totalCount = totalCount > 0 ? totalCount - 1 : totalCount;

    }

    public void like(int emoId) {
        // Liking the same emotion again changes nothing, so repeated calls do not inflate counts.
        if (currentUserEmo == emoId) {
            return;
        }
        // Switching emotions first withdraws the old like, so the total grows only on a first
        // like. Example: pick 2 with counts 2:3 and 4:1, total 4; like(4) leaves 2:2, 4:2, total
        // 4, pick 4.
        if (currentUserEmo != NO_LIKE_EMOTION_ID) {
            //  取消自己的点赞
            disLike(currentUserEmo);
        }

        // No range check here: an id outside 1..6 starts from 0 and is stored as a new key with
        // count 1.
        int curCount = _getEmotionCount(emoId);

        if (emoCountMap == null) {
            emoCountMap = new HashMap<>();
        }
        emoCountMap.put("" + emoId, ++curCount);

        currentUserEmo = emoId;
        totalCount++;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeInt(totalCount);
        dest.writeSerializable(emoCountMap);
        dest.writeInt(currentUserEmo);
        dest.writeString(currentUserName);
    }
}
