/*
 * Inputs that goTaskDetail reads for its web page, share and invite-code tasks.
 */
package com.iqiyi.news.plugin.bridge;

import android.support.annotation.Keep;

import venus.invitecode.ShareDataEntity;

@Keep
public class ScoreBridge$Params {

    public String h5Title;
    public String h5Url;
    public ShareDataEntity share;
    public String inviteCode;
}
