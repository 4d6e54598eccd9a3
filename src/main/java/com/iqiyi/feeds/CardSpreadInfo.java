package com.iqiyi.feeds;

import java.io.Serializable;

/**
 * The card promotion a bank-card list shows under the cards: title, text, button, link, icon and
 * background.
 */
public class CardSpreadInfo implements Serializable {
    private String title = "";
    private String desc = "";
    private String buttonDesc = "";
    private String linkUrl = "";
    private String iconUrl = "";
    private String bgUrl = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }
}
