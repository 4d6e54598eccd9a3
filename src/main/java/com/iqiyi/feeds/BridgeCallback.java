/*
 * Callback contract through which a bridge reports status, progress, messages, named events,
 * errors, request results, cancellation and readiness.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

public interface BridgeCallback {

  void onStatus(int status);

  void onProgress(int progress);

  void onMessage(String msg);

  void onEvent(String eventName, String eventData);

  void onError(String errorMsg);

  void onResult(int requestCode, Bundle res);

  void onCancel();

  void onReady();
}
