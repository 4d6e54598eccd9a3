/*
 * Models a category response whose payload, bound through BaseDataBean's type parameter, is a Data
 * object grouping mode tags, channels and a tag tree. The tree nests only one level: each
 * TagTreeEntity holds a flat list of TagEntity items.
 */
package venus.category;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.BaseDataBean;
import venus.BaseEntity;

@Keep
public class CategoryBean extends BaseDataBean<CategoryBean.Data> implements Serializable {

    @Keep
    public static class TagTreeEntity extends BaseEntity {
        public List<TagEntity> items;
    }

    @Keep
    public static class TagEntity extends BaseEntity {
        public String itemName;
        public int itemId;
        public boolean defaultSelected;
        public boolean ignore;
        /**
         * Only itemName appears in the string form, so two tags with different ids or flags print
         * identically.
         */
        @Override
        public String toString() {
            return "TagEntity{" +
                    "itemName='" + itemName + '\'' +
                    '}';
        }
    }

    @Keep
    public static class ChannelEntity extends BaseEntity {

        public String name;
        public String icon;
        public long channelId;
        public int order;
        @Override
        public String toString() {
            return "ChannelEntity{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }

    @Keep
    public static class Data extends BaseEntity {
        public List<TagEntity> mode;
        public List<ChannelEntity> channels;
        public List<TagTreeEntity> tagTree;
    }
}
