/*
 * Response bean whose Data holds a set of configuration entries. Several Data setters take a
 * List<String>, use only its first element, and parse that element as JSON into a typed field: an
 * UpgradeEntity, a list of DynamicEntity, a TaskListModuleEntity or a LongVideoGuideEntity. @Keep
 * on each setter keeps it from being stripped or renamed, so reflection can still find it.
 * setTaskListUrl also copies a non-empty URL into the static TaskWebHolder.taskListUrl. The static
 * getUGCStaticEntity parses the ugc list the same way on request.
 */
package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

import venus.wemedia.TaskListModuleEntity;

public class DynamicBean extends BaseDataBean<DynamicBean.Data> {

    @Keep
    public static class Data {
        public FeatureEntity feature;
        public TaskListModuleEntity taskListUrl;
        public List<String> shareMiniProgram;
        public List<String> refresh_interval;
        public List<String> ugc;
        public List<String> preFix;
        public List<String> videoDetailPageContinuePlay;
        public LongVideoGuideEntity longVideoGuide;

        public List<String> xcrashSwitch;

        public UpgradeEntity upgrade;
        public List<DynamicEntity> module;


        @Keep
        public void setUpgrade(List<String> upgrade) {
            // A null or empty list leaves upgrade unchanged; a parse error in JSON.parseObject is
            // not caught here and reaches the caller.
            if (null != upgrade && upgrade.size() > 0) {
                String dataMapString = upgrade.get(0);
                this.upgrade = JSON.parseObject(dataMapString, UpgradeEntity.class);
            }
        }

        @Keep
        public void setModule(List<String> module) {
            if (null == module || module.isEmpty()) {
                return;
            }

            // Builds the runtime type List<DynamicEntity> so fastjson creates DynamicEntity items
            // instead of plain JSONObjects; the unchecked cast depends on that.
            this.module = (List<DynamicEntity>) JSON.parseObject(
                    module.get(0),
                    new ParameterizedTypeImpl(
                            new Type[]{DynamicEntity.class},
                            null,
                            List.class
                    ));
        }

        /**
         * Reuses an existing entity and copies only TaskListUrl, which the task page then loads; a
         * JSONException is printed and TaskListUrl keeps its previous value.
         */
        @Keep
        public void setTaskListUrl(List<String> taskListUrl) {
            if (null != taskListUrl && !taskListUrl.isEmpty()) {
                String dataMapString = taskListUrl.get(0);
                if (this.taskListUrl == null) {
                    this.taskListUrl = new TaskListModuleEntity();
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(dataMapString);
                    // getString gives null for a missing key, so TaskListUrl can become null; the
                    // isEmpty check below then leaves the static value as it was.
                    this.taskListUrl.TaskListUrl = jsonObject.getString("TaskListUrl");
                    if (!android.text.TextUtils.isEmpty(this.taskListUrl.TaskListUrl)) {
                        // A static field, so the last non-empty URL parsed by any instance is the
                        // one every reader of TaskWebHolder sees.
                        com.iqiyi.feeds.TaskWebHolder.taskListUrl = this.taskListUrl.TaskListUrl;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        @Keep
        public void setLongVideoGuide(List<String> longVideoGuide) {
            if (null != longVideoGuide && longVideoGuide.size() > 0) {
                String dataMapString = longVideoGuide.get(0);
                if (this.longVideoGuide == null) {
                    this.longVideoGuide = new LongVideoGuideEntity();
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(dataMapString);
                    this.longVideoGuide.isShow = jsonObject.getBoolean("isShow");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSONException the guide is set to hidden, whereas setTaskListUrl keeps
                    // its earlier value in that case.
                    this.longVideoGuide.isShow = false;
                }
            }
        }

        @Override
        public String toString() {
            // Prints only module and upgrade.
            return "DynamicBean{" +
                    "module=" + module +
                    ", upgrade=" + upgrade +
                    '}';
        }

    }

    public static UGCStaticEntity getUGCStaticEntity(List<String> ugc) {
        // Parses only the first element; null or empty input gives null, and parse errors are not
        // caught.
        if (ugc != null && !ugc.isEmpty()) {
            UGCStaticEntity entity = JSON.parseObject(ugc.get(0), UGCStaticEntity.class);
            return entity;
        }
        return null;
    }
}
