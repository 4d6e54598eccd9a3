/*
 * Holder for a single element view within a block: it applies an ElementEntity's flexBox and basic
 * attributes, fills TextView text and SimpleDraweeView images from the entity's data map, toggles
 * visibility, binds the SingleClick action and sends the element's AreaShow event. The parent
 * block comes from getPresenter cast to CardActionItem; setPingbacks and onPingbackParams read it,
 * so the element must be attached to a CardActionItem before they run. The map-based bind and
 * rebind calls route to the empty onElementBound and onElementRebound hooks.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import venus.card.cardUtils.ViewAttrParser;
import venus.card.entity.ElementEntity;

public class ElementHolder<T extends View> extends CardContext {
    public ElementHolder(View view, String key, String type) {
        super(view, key, type);
        this.view = view;
    }

    /**
     * Throws ClassCastException if the presenter is not a CardActionItem.
     */
    public CardActionItem getBlock() {
        return (CardActionItem) super.getPresenter();
    }

    @Override
    public void setEntity(ElementEntity entity) {
        super.setEntity(entity);
    }

    public void onElementBound(ElementEntity entity, @NonNull Map<String, String> pageSource2Rseat) {
    }

    @Override
    public void setEntityObject(Object model) {
        setEntity((ElementEntity) model);
    }

    @Override
    public void bindHolderObject(Object model) {
        // Applies only layout and basic attributes; data such as text and images is handled in
        // onBindEntity.
        bindElementAttrs((ElementEntity) model);
    }

    public void onElementRebound(ElementEntity entity, @NonNull Map<String, String> pageSource2Rseat) {
    }

    @Override
    public void rebindElementWithMap(Object model, @NonNull Map pageSource2Rseat) {
        onElementRebound((ElementEntity) model, pageSource2Rseat);
    }

    @Override
    public void bindElementWithMap(Object model, @NonNull Map pageSource2Rseat) {
        onElementBound((ElementEntity) model, pageSource2Rseat);
    }

    @Override
    public BlockViewHolder getPresenter() {
        return getBlock();
    }

    @Override
    public void setPingbacks(Map pageSource2Rseat) {
        // Click binding uses the parent block's feedsInfo.
        CardClickHelper.bindClickListener(this.view, this, "SingleClick", pageSource2Rseat, getBlock().feedsInfo, null);
    }

    public void bindElementAttrs(ElementEntity elementModel) {
        View elementView = this.view;
        JSONObject flexBox = elementModel.flexBox;
        JSONObject basic = elementModel.basic;
        if (!(flexBox == null || elementView == null || flexBox.size() == 0)) {
            for (String key : flexBox.keySet()) {
                // Flex values are passed without the "" prefix, so a null value stays null here,
                // unlike the basic attributes.
                ViewAttrParser.setYogaNodeAttr(elementView, key, flexBox.getString(key), 3);
            }
        }
        if (!(basic == null || elementView == null || basic.size() == 0)) {
            for (String key : basic.keySet()) {
                ViewAttrParser.setBaseAttr(elementView, key, "" + basic.getString(key), 3, basic);
            }
        }
    }

    @Override
    public void onBindEntity(Object model) {
        // Nothing changes when the model is not an ElementEntity or carries no data map.
        if ((model instanceof ElementEntity) && ((ElementEntity) model).data != null) {
            if ((this.view instanceof TextView) && ((ElementEntity) model).data.containsKey("text")) {
                ((TextView) this.view).setText(((ElementEntity) model).data.getString("text"));
            }
            if (this.view instanceof SimpleDraweeView) {
                if (((ElementEntity) model).data.containsKey("imageUrl")) {
                    String imageUrl = ((ElementEntity) model).data.getString("imageUrl");
                    String type = ((ElementEntity) model).data.getString("imageUrl_type");
                    if (TextUtils.isEmpty(type)) {
                        ((SimpleDraweeView) this.view).setImageURI(imageUrl);
                    } else if ("1".equalsIgnoreCase(type)) {
                        // Type "1" means the value names a local drawable resource
                        int resId = this.view.getResources().getIdentifier(imageUrl, "drawable", this.view.getContext().getPackageName());
                        ((SimpleDraweeView) this.view).setImageURI(Uri.parse("res:///" + resId));
                    }
                }
                if (((ElementEntity) model).data.containsKey("imageRatio")) {
                    ((SimpleDraweeView) this.view).setAspectRatio(((ElementEntity) model).data.getFloatValue("imageRatio"));
                }
            }
            // Visibility changes only when "hidden" is present: true hides the view as GONE,
            // otherwise it is made VISIBLE.
            if (((ElementEntity) model).data.containsKey("hidden")) {
                if (((ElementEntity) model).data.getBooleanValue("hidden")) {
                    this.view.setVisibility(View.GONE);
                } else if (!((ElementEntity) model).data.getBooleanValue("hidden")) {
                    this.view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPingbackParams(Map query) {
        // Sends only when the parent block has already sent its own event; CardActionItem calls
        // its elements before marking itself sent, so the first call for a block sends nothing,
        // and later calls send each time, since the element keeps no sent flag.
        if (this.entity != null && this.entity.pingbacks != null && getBlock().isPingbackSent()) {
            JSONObject showPb = this.entity.pingbacks.get("AreaShow");
            if (showPb != null && !"true".equalsIgnoreCase(showPb.getString("notSend"))) {
                ClickInfo block = new ClickInfo();
                ClickInfoBuilder.fillTrackingParams(this.view, this, null, null, null, block, null);
                CardConfig.getCallback().onSimpleEvent(block.rpage, block.block, block.getParamsWithoutSeat());
            }
        }
    }

    @Override
    public void setSeatParams(@NonNull Map query) {
    }

    @Override
    public void setBlockParams(@NonNull Map query) {
    }
}
