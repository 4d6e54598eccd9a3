/*
 * Builds ARouter Postcards for the app's pages and opens incoming links. Most builders take their
 * route from RouteNavigator.postcardForViewType, which turns a numeric view type into a path and
 * adds the viewType extra. The user-related builders name fixed /app/... paths through
 * ServiceLocator instead. Extras go in either as one Bundle or as chained with-calls, and the s2,
 * s3 and s4 strings are carried through unchanged. navigateTo opens registered fragment view types
 * directly, and any other link only after the home page.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.iqiyi.routeapi.routerapi.ViewType;

 public class PageLauncher {
  @ViewType.Def
  public static int getViewType(Intent intent) {
      Object viewTypeParam = intent.getExtras() != null ? intent.getExtras().get("viewType") : null;
      @ViewType.Def int realViewType = 0;

      try {
          if (viewTypeParam instanceof String) {
              realViewType = Integer.valueOf((String)viewTypeParam);
          } else {
              realViewType = (Integer) viewTypeParam;
          }
      } catch (Exception e) {
      }

      return realViewType;
  }

    /**
     * Only assembles extras, and several keys differ from the parameter names: isTopping goes
     * under "show_comment_list", feedid under "contentId" and tvid under "tv_id". Readers must use
     * those keys.
     */
    public static Bundle buildCommentBundle(long qitianId, long contId, boolean isTopping, boolean showKeyboad,
                                            boolean isToCommentShow, String s2, String s3, String s4, String feedid, long tvid, String channelId) {
        Bundle bundle = new Bundle();

        bundle.putLong("contId", contId);
        bundle.putLong("qitianId", qitianId);
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("s4", s4);
        bundle.putString("contentId", feedid);
        bundle.putBoolean("show_comment_list", isTopping);
        bundle.putBoolean("showKeyboad", showKeyboad);
        bundle.putBoolean("to_comment_show", isToCommentShow);
        bundle.putLong("tv_id", tvid);
        bundle.putString("channelid", channelId);
        return bundle;
    }

    public static Postcard defaultPagePostcard() {
        return RouteNavigator.postcardForViewType(1004);
    }

    /**
     * albumId and videoId are stored as Strings, not longs, so the receiving page has to read them
     * as strings.
     */
    public static Postcard buildAlbumPostcard(long albumId, long videoId, boolean historyGet,
                                      String video_title, long contId, String s2, String s3, String s4, String ftype) {
        Bundle bundle = new Bundle();

        bundle.putLong("contId", contId);
        bundle.putString("albumId", String.valueOf(albumId));
        bundle.putString("episodeId", String.valueOf(videoId));
        bundle.putBoolean("historyGet", historyGet);
        bundle.putString("albumTitle", video_title);
        bundle.putLong("contId", contId);
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("s4", s4);
        bundle.putString("ftype", ftype);

        return RouteNavigator.postcardForViewType(1013).with(bundle);
    }

    public  static Postcard buildEpisodePostcard(long contId, String s2, String s3, String s4, String ftype) {
        Bundle bundle = new Bundle();
        bundle.putLong("contId", contId);
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("s4", s4);
        bundle.putString("ftype", ftype);
        return RouteNavigator.postcardForViewType(1003).with(bundle);
    }

    public static Postcard buildUserPostcard(String userId, int subType, String s2, String s3, String s4) {
        // Unlike the view-type builders, this postcard carries no viewType extra.
        return ServiceLocator.getInstance().build("/app/1007").withString("userId", userId)
                .withInt("subType", subType)
                .withString("s2", s2)
                .withString("s3", s3)
                .withString("s4", s4);
    }

    public static Postcard buildAlbumTypePostcard(String channelId, int tabId, String cnl, String s2, String s3, String s4) {
        Bundle bundle = new Bundle();
        bundle.putString("albumId", channelId);
        bundle.putInt("episodeType", tabId);
        bundle.putString("albumTitle", cnl);
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("s4", s4);

        return RouteNavigator.postcardForViewType(1014).with(bundle);
    }

    public static Postcard buildWebPostcard(String url, String title) {
        return RouteNavigator.postcardForViewType(1005)
                .withString("url", url)
                .withString("title", title);
    }

    public static Postcard buildPagePostcard(String pageId, String pageType, String s) {
        return RouteNavigator.postcardForViewType(1006);
    }

    /**
     * Passes rePageId, rseat and bstp on as s2, s3 and s4, with subType 0.
     */
    public static Postcard buildDefaultPostcard(String userId, String rePageId, String rseat, String bstp) {
        return buildUserPostcard(userId, 0, rePageId, rseat, bstp);
    }

    public static void navigateTo(final Context context, final Uri uri) {
        // A null link is ignored.
        if (uri == null) {
            return;
        }

        Log.d("Pages", "outer nav :" + uri);
        String typeString = uri.getQueryParameter("viewType");
        // withFlags replaces any earlier flags and each addFlags adds one more, so the page opens
        // with SINGLE_TOP, CLEAR_TOP and NEW_TASK set.
        if (FragmentRegistry.isRegisteredFragment(typeString)) {
            RouteNavigator.postcardForUri(uri)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);
        } else {
            // 先打开首页，再跳转到目标页面
            buildHomePostcard().navigation(context, new NavCallback() {
                // The target page is opened only after the home page has arrived, so it sits on
                // top of home.
                @Override
                public void onArrival(final Postcard postcard2) {
                    RouteNavigator.postcardForUri(uri)
                        .navigation();
                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    RouteNavigator.postcardForUri(uri)
                        .navigation();
                }
            });
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing home page forward and closes pages above it.
     * NEW_TASK lets this start from a non-Activity context.
     */
    public static Postcard buildHomePostcard() {
        return RouteNavigator.postcardForViewType(1001)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Postcard buildDetailPostcard(long contId, String s2, String s3, String s4, String ftype) {
        Bundle bundle = new Bundle();
        bundle.putLong("contId", contId);
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("s4", s4);
        bundle.putString("ftype", ftype);
        return RouteNavigator.postcardForViewType(1002).with(bundle);
    }

    public static Postcard buildUserInfoPostcard(String userId, String s2, String s3, String s4) {
        return ServiceLocator.getInstance().build("/app/1008").withString("userId", userId)
                .withString("s2", s2)
                .withString("s3", s3)
                .withString("s4", s4);
    }

    /** The accounts userId follows (route /app/1008). */
    public static Postcard buildFollowListPostcard(String userId, String s2, String s3, String s4) {
        // Reuses the user info route, so both pages get the same postcard.
        return buildUserInfoPostcard(userId, s2, s3, s4);
    }

    /** The fans of userId (route /app/1009). */
    public static Postcard buildFansListPostcard(String userId, String s2, String s3, String s4) {
        return ServiceLocator.getInstance().build("/app/1009").withString("userId", userId)
                .withString("s2", s2)
                .withString("s3", s3)
                .withString("s4", s4);
    }

    /**
     * Uses the same three flags as the home postcard, for view type 1017.
     */
    public static Postcard buildMainPostcard() {
        return RouteNavigator.postcardForViewType(1017)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Postcard buildSettingsPostcard(String userId, String s2, String s3, String s4) {
        return ServiceLocator.getInstance().build("/app/1100").withString("userId", userId)
                .withString("s2", s2)
                .withString("s3", s3)
                .withString("s4", s4);
    }
}
