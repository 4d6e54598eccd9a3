/*
 * Keeps upcoming videos preloaded by ProgramsManager and mirrors them in a static PlaybackCache
 * keyed by tvid. Adding pushes each valid request to the manager and puts it in the cache. When
 * the cache reports a removal, the forwarder calls onCacheEvicted, which deletes that program from
 * the manager. Manager callbacks arrive on ProgramsHandler, drop cache entries by result code and
 * feed per-tvid status to PreloadChecker. The delete, remove, add and playing operations run on
 * new threads and return at once, and they and queryStatus stop early once the application context
 * has been collected.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.norvabex.player.programsmanager.IMctoProgramsManagerHandler;
import com.norvabex.player.programsmanager.ProgramsManager;
import com.norvabex.player.programsmanager.ProgramsManagerInvalidException;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 播放列表预缓存管理器<br>
 * <br>
 * 基于 ProgramsManager 做了一级封装，完成了增加，删除，查询等方法。
 */
public class PreloadAdapter {
  public static String logTag = "PumaPreloadAdapter";
  /** key: tvid */
  static PlaybackCache<String, PlaybackRequest> preloadCache = new PlaybackCache<>(10);

  static PreloadAdapter instance = null;
  protected WeakReference<Context> contextRef;

  int maxPreloadCount = 10;
  ProgramsManager programsManager = null;
  PreloadChecker statusReporter = null;

  CacheCallbackForwarder cacheListener;

  /**
   * Returns the shared adapter. The context is used only when the adapter is created, and later
   * arguments are ignored until release clears the instance.
   */
  public static PreloadAdapter getInstance(Context context) {
    if (instance == null)
      instance = new PreloadAdapter(context);
    return instance;
  }

  private PreloadAdapter(Context context) {
    if (context != null)
      contextRef = new WeakReference<Context>(context.getApplicationContext());

    cacheListener = new CacheCallbackForwarder();
    cacheListener.setOwner(this);
    // The cache is static, so each new adapter points its listener at itself, and release detaches
    // the old forwarder.
    preloadCache.setListener(cacheListener);

    programsManager =
        (ProgramsManager) ProgramsManager.CreateMctoProgramsManager(new ProgramsHandler());
    try {
      // The manager limit is four times maxPreloadCount, which is 40 with the default of 10.
      programsManager.SetMax(maxPreloadCount * 4);
    } catch (Exception e) {
      e.printStackTrace();
    }
    statusReporter = new PreloadChecker();
  }

  private String buildPreloadJson(boolean simple, List<PlaybackRequest> list) {
    if (list == null || list.isEmpty())
      return null;
    JSONArray array = new JSONArray();
    for (int i = 0; i < list.size(); i++) {
      try {
        array.put(i, list.get(i).toJson(simple));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Returns null for a null or empty list and for an empty array.
    if (array.length() > 0)
      return array.toString();
    return null;
  }

  private boolean isContextAlive() {
    return contextRef != null && contextRef.get() != null;
  }

  private String emptyIfNull(String value) {
    return TextUtils.isEmpty(value) ? "" : value;
  }

  public class ProgramsHandler implements IMctoProgramsManagerHandler {
    @Override
    public void OnProgramPushed(String result) {
      DebugLog.info(logTag, "<preload list OnProgramPushed result-------> <--  " + result);

      handlePushed(result);
    }

    @Override
    public void OnProgramPreloaded(String info) {}

    @Override
    public void OnProgramDeleted(String result) {
      DebugLog.info(logTag, "<preload list OnProgramDeleted result-------> <--  " + result);

      // A deletion refreshes the status report, then removes the cache entry on a background
      // thread.
      queryStatus();

      removeFromCache(result);
    }

    @Override
    public void OnProgramPlaying(String result) {
      DebugLog.info(logTag, "<preload list  OnProgramPlaying result-------> <--  " + result);

      onProgramPlaying(result);
    }
  }

  private void handlePushed(String result) {
    if (!TextUtils.isEmpty(result)) {
      List<PlayInfoParsers.ResultInfo> list = PlayInfoParsers.ResultInfo.parseList(result);
      if (list != null) {
        for (PlayInfoParsers.ResultInfo resultInfo : list) {
          if (resultInfo != null) {
            // Only entries with result 0 leave the cache, but each parsed entry is recorded with
            // the status reporter as 0.
            if (resultInfo.result == 0) {
              preloadCache.remove(emptyIfNull(resultInfo.tvId));
            }
          }
          if (statusReporter != null) statusReporter.addPreload(emptyIfNull(resultInfo.tvId), 0);
        }
      } else {
        DebugLog.info(logTag, "<preload checkAddResult-------> <--  mAddresult null");
      }
    } else {
      DebugLog.info(logTag, "<preload checkAddResult-------> <--  result null");
    }
  }

  /** 返回 预缓存状态列表 */
  public List<PlayInfoParsers.FailedItemInfo> queryStatus() {
    // Returns null when the context is gone or there is no manager. If GetStatus throws, the empty
    // string is parsed instead.
    if (!isContextAlive())
      return null;
    String resultData = "";
    if (programsManager != null) {
      try {
        resultData = programsManager.GetStatus();
      } catch (ProgramsManagerInvalidException e) {
        e.printStackTrace();
      }
      List<PlayInfoParsers.FailedItemInfo> array = PlayInfoParsers.FailedItemInfo.parseList(resultData);
      if (array != null) {
        for (PlayInfoParsers.FailedItemInfo info : array) {
          if (info != null) {
            // An entry is recorded as 1 when its bufferTimespan is positive and as 0 otherwise.
            if (statusReporter != null) statusReporter.addPreload(emptyIfNull(info.tvId), info.bufferTimespan > 0 ? 1 : 0);
          }
        }
        DebugLog.info(logTag, "<preload list GetStatus() result-------> <--  " + array.size());
      }
      return array;
    }
    return null;
  }

  public void deleteProgram(final PlaybackRequest request) {
    if (!isContextAlive())
        return;
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                // The native Delete runs on a thread named after logTag, and requests without a
                // tvid are skipped.
                if (programsManager != null && request != null && !TextUtils.isEmpty(request.tvid)) {
                  try {
                    programsManager.Delete(request.toMovieParams());
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              }
            },
            logTag)
        .start();
  }

  /** Removes the program from the preload cache when the delete result is 1. */
  public void removeFromCache(final String result) {
    if (!isContextAlive())
      return;

    if (TextUtils.isEmpty(result)) return;

    new Thread(
            new Runnable() {
              @Override
              public void run() {
                PlayInfoParsers.DeleteInfo info = PlayInfoParsers.DeleteInfo.parse(result);
                if (info != null) {
                  // Only result 1 removes the entry, and other results leave it cached.
                  if (1 == info.result) {
                    preloadCache.remove(emptyIfNull(info.tvId));
                  }
                }
              }
            },
            logTag)
        .start();
  }

  public void addPreloadList(final List<PlaybackRequest> list) {
    new Thread(
            new Runnable() {
              @Override
              public void run() {

                // The context is checked on the worker thread, so it is tested when the work
                // starts, not when it is queued.
                if (!isContextAlive()) return;
                if (list == null || list.isEmpty())
                  return;
                if (list.size() > maxPreloadCount) {
                  // Keeps only the last maxPreloadCount requests by clearing the head of the
                  // caller's list. For example, 13 requests with the default 10 lose the first 3.
                  // This and the removals below change the caller's list in place, so it must be
                  // mutable.
                  list.subList(0, list.size() - maxPreloadCount).clear();
                }
                // The JSON is built before invalid ids are dropped and is used only for the log
                // line.
                String json = buildPreloadJson(true, list);

                DebugLog.info(logTag, "<add preload list-------> <--  " + json);

                // Invalid ids are removed and neither pushed nor cached. A valid request is cached
                // even if its push threw.
                for (Iterator<PlaybackRequest> it = list.listIterator(); it.hasNext(); ) {
                  PlaybackRequest request = it.next();
                  String tvId = request.getTvid();
                  if (!isValidId(tvId)) {
                    it.remove();
                    continue;
                  }

                  if (programsManager != null) {
                    try {
                      programsManager.PushFront(request.toMovieParams());
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                  preloadCache.put(emptyIfNull(tvId), request);
                }
              }
            },
            logTag)
        .start();
  }

  public boolean isValidId(String tvId) {
    // Empty, "0" and "-1" count as invalid ids.
    return !TextUtils.isEmpty(tvId) && !"0".equals(tvId) && !"-1".equals(tvId);
  }

  public void onCacheEvicted(boolean removed, String key1, PlaybackRequest value) {
    // Only removal events with a value delete the program from the manager, and events with
    // removed false are ignored.
    if (removed && value != null) {
      deleteProgram(value);
    }
  }

  public void release() {
    preloadCache.reset();
    if (statusReporter != null)
      statusReporter.reportAndClear();

    if (cacheListener != null) {
      cacheListener.detach();
      cacheListener = null;
    }

    // Clearing the singleton makes the next getInstance create a new adapter and manager, while
    // the same static cache is kept and re-wired.
    instance = null;
  }

  public void onProgramPlaying(final String result) {
    if (!isContextAlive())
        return;
    if (TextUtils.isEmpty(result))
      return;
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                PlayInfoParsers.CacheInfo info = PlayInfoParsers.CacheInfo.parse(result);
                if (info != null && statusReporter != null) {
                                    // The playing program's hitCache value is recorded as its
                                    // status.
                                    statusReporter.addPreload(emptyIfNull(info.tvId), info.hitCache);
                }
              }
            },
            logTag)
        .start();
  }

  /**
   * Passes cache item events to its owner. Because the static cache keeps the forwarder, detach
   * cuts the link to a released adapter, and events arriving after that are dropped.
   */
  static class CacheCallbackForwarder implements PlaybackCache.ItemListener {
    public PreloadAdapter getOwner() {
      return owner;
    }

    public void setOwner(PreloadAdapter owner) {
      this.owner = owner;
    }

    private PreloadAdapter owner;

    public void detach() {
      setOwner(null);
    }

    @Override
    public void onItemChanged(boolean removed, String key1, PlaybackRequest value) {
      if (getOwner() != null) getOwner().onCacheEvicted(removed, key1, value);
    }

    private CacheCallbackForwarder() {}
  }
}
