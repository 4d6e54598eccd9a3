/*
 * Binds the views of NewsArticleActivity by id and releases them again, implementing Butter
 * Knife's Unbinder. The constructors fill five fields on the activity from a source view, and
 * unbind() nulls those same fields. unbind() may succeed only once per binding.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.article.R;
import com.iqiyi.feeds.NestedWebContainer;
import com.iqiyi.feeds.PlayerModeView;
import com.iqiyi.feeds.ScrollWebLayout;

public class NewsArticleActivity_ViewBinding implements Unbinder {
  private NewsArticleActivity target;

  @UiThread
  public NewsArticleActivity_ViewBinding(NewsArticleActivity target) {
    // Searches the window's decor view, so the whole window is covered; the content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsArticleActivity_ViewBinding(NewsArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, naming the field
    // in the error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    target.newsScrollView = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'newsScrollView'", ScrollWebLayout.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mWebViewContainer'", NestedWebContainer.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'mPlayerView'", PlayerModeView.class);
    target.mNewsActicalBottomLayout = Utils.findRequiredViewAsType(source, R.id.recyclerview_bottom_layout, "field 'mNewsActicalBottomLayout'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsArticleActivity target = this.target;
    // A second unbind() throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.newsScrollView = null;
    target.mWebViewContainer = null;
    target.mPlayerView = null;
    target.mNewsActicalBottomLayout = null;
  }
}
