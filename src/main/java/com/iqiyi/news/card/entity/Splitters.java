/*
 * Describes the dividers above and below a list item. _mergeStyle turns the server top and bottom
 * JSON into SplitterBean values using the shared style templates. The getters expose color,
 * height, pixel margins and priority through DivideCallback. divideCheckPre and divideCheckAfter
 * compare priorities with a neighbour, so that where two items meet, only one of the two touching
 * dividers is shown. Visibility is decided once per side: the first set call locks it, and later
 * calls are ignored.
 */
package com.iqiyi.news.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.DpConverter;
import com.iqiyi.news.DivideCallback;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.SplitterBean;
import com.iqiyi.news.card.baseEntity.BaseFeedListEntity;

import java.io.Serializable;

@Keep
public class Splitters implements DivideCallback, Serializable {

    public static final int DEFAULT_HEIGHT = 1;
    public static final int DEFAULT_MARGIN = 20;
    public static final String DEFAULT_COLOR_5DP = "#ffeeeeee";
    public static final String DEFAULT_COLOR = "#ffdddddd";
    public static final String SPLITTER_PRIORITY = "priority";
    public static final String SPLITTER_HEIGHT = "height";
    public static final String SPLITTER_COLOR = "color";
    public static final String SPLITTER_MARGINLEFT = "marginleft";
    public static final String SPLITTER_MARGINRIGHT = "marginright";
    public static final String SPLITTER_STYLE = "styleClass";
    @JSONField(deserialize = false)
    public transient SplitterBean bottomBean, topBean;

    /**
     * Raw server JSON for each side. A side produces a bean only if it has a priority and a
     * styleClass that names a style template.
     */
    public JSONObject bottom;
    public JSONObject top;
    /**
     * Set once the matching visibility is decided. From then on, the setter ignores new values.
     */
    @JSONField(deserialize = false)
    public transient boolean isBottomChecked;
    @JSONField(deserialize = false)
    public transient boolean isTopChecked;
    @JSONField(deserialize = false)
    protected transient boolean isBottomVisiable;
    @JSONField(deserialize = false)
    protected transient boolean isTopVisiable;

    /**
     * merge splitters body
     */
    protected void _mergeStyle(BaseFeedListEntity stylesEntity) {

        //1. refill SplitterBean from top & bottom templates

        if (stylesEntity == null || stylesEntity.styleTemplate == null || stylesEntity.styleTemplate.isEmpty()) {
            return;
        }
        // All three conditions are required. Otherwise topBean keeps what it had, which may be
        // null.
        if (top != null && top.containsKey(SPLITTER_PRIORITY) && top.containsKey(SPLITTER_STYLE)
                && stylesEntity.styleTemplate.containsKey(top.getString(SPLITTER_STYLE))) {

            // The bean is reused across calls, so a field the template lacks keeps its earlier
            // value.
            if (topBean == null) {
                topBean = new SplitterBean();
            }
            // The priority comes from the splitter JSON itself, while the visual values come only
            // from the named template.
            topBean.priority = top.getIntValue(SPLITTER_PRIORITY);
            JSONObject style = (JSONObject) stylesEntity.styleTemplate.get(top.getString(SPLITTER_STYLE));
            if (style.containsKey(SPLITTER_COLOR)) {
                topBean.color = style.getString(SPLITTER_COLOR);
            }
            if (style.containsKey(SPLITTER_MARGINLEFT)) {
                // Margins are stored as given and are only halved and converted to pixels in the
                // getters.
                topBean.marginLeft = style.getIntValue(SPLITTER_MARGINLEFT);
            }
            if (style.containsKey(SPLITTER_MARGINRIGHT)) {
                topBean.marginRight = style.getIntValue(SPLITTER_MARGINRIGHT);
            }
            if (style.containsKey(SPLITTER_HEIGHT)) {
                topBean.height = style.getIntValue(SPLITTER_HEIGHT);
            }
        }
        if (bottom != null && bottom.containsKey(SPLITTER_PRIORITY) && bottom.containsKey(SPLITTER_STYLE)
                && stylesEntity.styleTemplate.containsKey(bottom.getString(SPLITTER_STYLE))) {
            if (bottomBean == null) {
                bottomBean = new SplitterBean();
            }
            bottomBean.priority = bottom.getIntValue(SPLITTER_PRIORITY);
            JSONObject style = (JSONObject) stylesEntity.styleTemplate.get(bottom.getString(SPLITTER_STYLE));
            if (style.containsKey(SPLITTER_COLOR)) {
                bottomBean.color = style.getString(SPLITTER_COLOR);
            }
            if (style.containsKey(SPLITTER_MARGINLEFT)) {
                bottomBean.marginLeft = style.getIntValue(SPLITTER_MARGINLEFT);
            }
            if (style.containsKey(SPLITTER_MARGINRIGHT)) {
                bottomBean.marginRight = style.getIntValue(SPLITTER_MARGINRIGHT);
            }
            if (style.containsKey(SPLITTER_HEIGHT)) {
                bottomBean.height = style.getIntValue(SPLITTER_HEIGHT);
            }
        }

    }

    @Override
    public boolean _getTopDivideVisiable() {
        return isTopVisiable;
    }

    @Override
    public void _setTopDivideVisiable(boolean isVisiable) {
        // The first call wins: once isTopChecked is set, a later call with a different value has
        // no effect.
        if (!isTopChecked) {
            isTopChecked = true;
            isTopVisiable = isVisiable;
        }
    }

    @Override
    public boolean _getBottomDivideVisiable() {
        return isBottomVisiable;
    }

    @Override
    public void _setBottomDivideVisiable(boolean isVisiable) {
        if (!isBottomChecked) {
            isBottomChecked = true;
            isBottomVisiable = isVisiable;
        }
    }

    @Override
    public String _getTopSplitterColor() {
        // Without a bean, the getters return an empty color and zero for sizes and priority.
        return (topBean != null ? topBean.color : "");
    }

    @Override
    public int _getTopSplitterHeight() {
        return (topBean != null ? topBean.height : 0);
    }

    @Override
    public int _getTopSplitterMarginLeft() {
        // The margin is halved before conversion. A marginLeft of 20 is passed to
        // DpConverter.toPx as 10.0.
        return (topBean != null ? DpConverter.toPx(topBean.marginLeft / 2.0F) : 0);
    }

    @Override
    public int _getTopSplitterMarginRight() {
        return (topBean != null ? DpConverter.toPx(topBean.marginRight / 2.0F) : 0);
    }

    @Override
    public int _getTopSplitterPriority() {
        return (topBean != null ? topBean.priority : 0);
    }

    @Override
    public String _getBottomSplitterColor() {
        return (bottomBean != null ? bottomBean.color : "");
    }

    @Override
    public int _getBottomSplitterHeight() {
        return (bottomBean != null ? bottomBean.height : 0);
    }

    @Override
    public int _getBottomSplitterMarginLeft() {
        return (bottomBean != null ? DpConverter.toPx(bottomBean.marginLeft / 2.0F) : 0);
    }

    public int _getBottomSplitterMarginRight() {
        return (bottomBean != null ? DpConverter.toPx(bottomBean.marginRight / 2.0F) : 0);
    }

    @Override
    public int _getBottomSplitterPriority() {
        return (bottomBean != null ? bottomBean.priority : 0);
    }

    @Override
    public void divideCheckAfter(DivideCallback base) {

        if (base != null) {
            // Here base sits below, so base's top meets this item's bottom. A strictly higher top
            // priority shows base's top. A tie or lower priority shows this bottom, so top 3
            // against bottom 3 shows this bottom.
            if (base._getTopSplitterPriority() > this._getBottomSplitterPriority()) {
                base._setTopDivideVisiable(true);
                this._setBottomDivideVisiable(false);
            } else {
                base._setTopDivideVisiable(false);
                this._setBottomDivideVisiable(true);
            }
        } else {
            // With no neighbour below, this bottom divider is hidden.
            this._setBottomDivideVisiable(false);
        }

    }

    @Override
    public void divideCheckPre(DivideCallback base) {

        if (base != null) {
            // Mirror of divideCheckAfter with base above. The >= makes a tie show base's bottom,
            // which matches the tie rule there, so both checks agree at the same boundary.
            if (base._getBottomSplitterPriority() >= this._getTopSplitterPriority()) {
                base._setBottomDivideVisiable(true);
                this._setTopDivideVisiable(false);
            } else {
                base._setBottomDivideVisiable(false);
                this._setTopDivideVisiable(true);
            }
        } else {
            // With no neighbour above, this top divider is hidden.
            this._setTopDivideVisiable(false);
        }

    }

}
