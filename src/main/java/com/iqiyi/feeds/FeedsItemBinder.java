/*
 * Binds feed data to content-card holders and supplies pingback parameters, passing both straight
 * through to BaseFeedsBinder with nothing added.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.Map;

import venus.FeedsInfo;

public class FeedsItemBinder extends BaseFeedsBinder<ContentCardViewHolder> {
  @Override
  public void bindData(ContentCardViewHolder holder, FeedsInfo feedsInfo) {
    super.bindData(holder, feedsInfo);
  }

  @Override
  public void onPingbackParams(@NonNull Map<String, String> params) {
    super.onPingbackParams(params);
  }
}
