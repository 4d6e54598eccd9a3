/*
 * Caches one DataInitBean in a singleton that is built lazily. getDataEntity records the caller's
 * task id and returns the cached bean. If there is none, it parses the JSON stored in
 * SharedPreferences, and if that yields nothing it asks DataInitLoader to load data for the task.
 * The main-thread dataInit handler later keeps the event data only when its task id matches the
 * last requested one. saveData stores a bean as JSON for the next local load.
 */
package venus.datainit;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.news.DataInitEvent;
import com.iqiyi.news.DataInitLoader;
import com.iqiyi.news.utils.JSON;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataInitManager {

    static final String TAG = "DataInitManager";
    int mCurrentTaskId;

    public static final String PREFERENCE = "data_init_preference";
    public static final String DATA_GSON = "data_init_gson";

    DataInitBean mDataInitEntity;

    static DataInitManager sDataInitManager;
    SharedPreferences mPreferences;
    SharedPreferences.Editor mEditor;

    DataInitManager(Context context) {
        if (mPreferences == null && context != null) {
            mPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }
    }

    /**
     * Only the first call's context is used, and later contexts are ignored.
     */
    public static DataInitManager getDefault(Context context) {
        if (sDataInitManager == null) {
            sDataInitManager = new DataInitManager(context);
        }
        return sDataInitManager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataInit(DataInitEvent event) {
        // Events for any other task id are dropped.
        if (event.taskId == mCurrentTaskId) {
            mDataInitEntity = event.data;

        }
    }

    /**
     * Returns null when neither the cache nor the stored JSON gives a bean.
     */
    public DataInitBean getDataEntity(int taskId) {
        mCurrentTaskId = taskId;
        if (mDataInitEntity == null) {

            loadFromLocal();

        }
        return mDataInitEntity;
    }

    public void loadFromLocal() {
        mDataInitEntity = JSON.parseObject(mPreferences.getString(DATA_GSON, ""), DataInitBean.class);
        if (mDataInitEntity == null) {
            loadFromNetIfNeed();
        }
    }

    public void loadFromNetIfNeed() {
        DataInitLoader.loadData(mCurrentTaskId);
    }


    public void saveData(DataInitBean data) {
        mEditor.putString(DATA_GSON, JSON.toJSONString(data));
        mEditor.commit();
    }
}
