/*
 * Narrows BaseAnimation so that both of its type parameters are the same T.
 */
package com.iqiyi.feeds;

import java.util.List;

public abstract class CompositeLoader<T> extends BaseAnimation<T, T> {

  CompositeLoader(List<? extends Keyframe<T>> loaders) {
    super(loaders);
  }
}
