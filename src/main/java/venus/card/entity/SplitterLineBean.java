/*
 * Describes one divider line: priority, color, left and right margins and height, plus a
 * visibility flag that is never serialized. Five shared preset beans correspond to the int style
 * codes. copyBean overwrites a bean's line fields with the preset for a given code, falling back
 * to the NORMAL preset.
 */
package venus.card.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SplitterLineBean implements Serializable {

    /**
     * Style codes accepted by copyBean; each one selects a preset bean declared below.
     */
    public static final int NORMAL = 1;
    public static final int BOTH_HIDE = 2;
    public static final int GRAY_5DP = 3;
    public static final int SINGLE_HIDE = 4;
    public static final int LINGHT_NORMAL = 5;

    public static final String DEFAULT_COLOR = "#ffdddddd";
    public static final String DEFAULT_COLOR_5DP = "#ffeeeeee";
    public static final int DEFAULT_MARGIN = 20;
    public static final int DEFAULT_HEIGHT = 1;
    public static final int DEFAULT_5DP_HEIGHT = 10;
    //优先级
    public int priority;
    //颜色
    public String color;
    public int marginleft;
    public int marginright;
    public int height;
    /**
     * Excluded from fastjson output and from Java serialization, so a deserialized bean starts
     * with the flag false.
     */
    @JSONField(serialize = false)
    private transient boolean isVisiable;
    /**
     * The presets carry different priorities, from 1 for SINGLE_HIDE_BEAN to 1000 for
     * BOTH_HIDE_BEAN; NORMAL_BEAN and LIGHT_NORMAL_BEAN hold identical values.
     */
    public static final SplitterLineBean NORMAL_BEAN = new SplitterLineBean(2, DEFAULT_COLOR, DEFAULT_MARGIN,DEFAULT_MARGIN, DEFAULT_HEIGHT);
    public static final SplitterLineBean BOTH_HIDE_BEAN = new SplitterLineBean(1000, DEFAULT_COLOR, DEFAULT_MARGIN,DEFAULT_MARGIN, DEFAULT_HEIGHT);
    public static final SplitterLineBean GRAY_5DP_BEAN = new SplitterLineBean(500, DEFAULT_COLOR_5DP, 0,0, DEFAULT_5DP_HEIGHT);
    public static final SplitterLineBean SINGLE_HIDE_BEAN =  new SplitterLineBean(1, DEFAULT_COLOR, DEFAULT_MARGIN,DEFAULT_MARGIN, DEFAULT_HEIGHT);
    public static final SplitterLineBean LIGHT_NORMAL_BEAN =  new SplitterLineBean(2, DEFAULT_COLOR, DEFAULT_MARGIN,DEFAULT_MARGIN, DEFAULT_HEIGHT);

    public SplitterLineBean(){

    }

    public SplitterLineBean(int priority, String color, int marginleft, int marginright, int height) {
        this.priority = priority;
        this.color = color;
        this.marginleft = marginleft;
        this.marginright = marginright;
        this.height = height;
    }

    /**
     * Copies the five line fields; the visibility flag is left at false.
     */
    public SplitterLineBean(SplitterLineBean bean) {
        this.priority = bean.priority;
        this.color = bean.color;
        this.marginleft = bean.marginleft;
        this.marginright = bean.marginright;
        this.height = bean.height;
    }

    /**
     * Mutates and returns c, or a fresh bean when c is null. NORMAL and any unknown code leave
     * newBean null, so the NORMAL preset is used. For example, style 3 gives color "#ffeeeeee",
     * zero margins, height 10 and priority 500. Each preset is copied before use, so the shared
     * static beans are only read here.
     */
    public static SplitterLineBean copyBean(SplitterLineBean c, int style){
        SplitterLineBean newBean = null;
        if(c == null){
            c = new SplitterLineBean();
        }
        switch (style){
            case SplitterLineBean.NORMAL:
                break;
            case SplitterLineBean.BOTH_HIDE:
                newBean = new SplitterLineBean(BOTH_HIDE_BEAN);
                break;
            case SplitterLineBean.GRAY_5DP:
                newBean = new SplitterLineBean(GRAY_5DP_BEAN);
                break;
            case SplitterLineBean.SINGLE_HIDE:
                newBean = new SplitterLineBean(SINGLE_HIDE_BEAN);
                break;
            case SplitterLineBean.LINGHT_NORMAL:
                newBean = new SplitterLineBean(LIGHT_NORMAL_BEAN);
                break;
        }
        if (newBean == null) {
            newBean = new SplitterLineBean(NORMAL_BEAN);
        }
        // Only the five line fields are replaced; c keeps its visibility flag.
        c.color = newBean.color;
        c.priority = newBean.priority;
        c.marginleft = newBean.marginleft;
        c.marginright = newBean.marginright;
        c.height = newBean.height;
        return c;
    }

    public boolean _getDivideVisiable() {
        return isVisiable;
    }

    public void _setDivideVisiable(boolean vis) {
        this.isVisiable = vis;
    }
}
