/*
 * Binds a feed to a DetailVideoInfoView inside a Robolectric activity and checks the uploader name
 * and the shortened comment count. It then taps the comment button twice, once before a
 * VideoParamProvider is set and once after. A CommentTaps subscriber on the bus shows that only
 * the second tap is posted, and that it carries the provider's rx task id.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView;
import com.iqiyi.libraries.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import venus.FeedJSONObject;

/**
 * The detail page's info row: who uploaded the video, its comment count, and the comment button
 * that tells its own page (by rx task id) to open the comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailVideoInfoRowTest {

    /**
     * Plays the detail page on the bus, keeping the value of every ValueHolder it receives in
     * arrival order.
     */
    public static class CommentTaps {
        final List<Integer> taskIds = new ArrayList<>();

        @Subscribe
        public void onTap(ValueHolder tap) {
            // The holder's value is the task id of the page the tap is meant for.
            taskIds.add(tap.value);
        }
    }

    @Test
    public void showsTheUploaderAndCountAndItsCommentTapCarriesThePageTaskId() {
        Application app = RuntimeEnvironment.getApplication();
        // Context holders, utils and Fresco are set up the way the app's start does it, before the
        // view is constructed.
        AppContextHolder.init(app);
        Utils.init(app);
        Fresco.initialize(app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        DetailVideoInfoView row = new DetailVideoInfoView(activity);
        activity.setContentView(row);

        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 77L);
        // 12345 is shown in units of ten thousand with one decimal, giving "1.2万".
        feed.put("commentCount", 12345);
        feed.put("weMedia", JSON.parseObject("{\"nickName\":\"Uploader\",\"uploaderId\":9}"));
        row.bindData(feed);
        assertEquals("Uploader", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        TextView count = (TextView) row.findViewById(R.id.comment_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1.2万", count.getText().toString());

        // No page yet: a tap tells nobody. Then the page gives its params and a tap reaches it.
        CommentTaps page = new CommentTaps();
        // Registered before the first tap, so an empty list at the next check means that tap was
        // never posted.
        EventBus.register(page);
        row.findViewById(R.id.btn_comment).performClick();
        assertEquals(0, page.taskIds.size());
        row.setVideoParamProvider(new VideoParamProvider() {
            public int getRxTaskID() {
                return 42;
            }

            public String getS2() {
                // Only the task id is asserted; the other params just have to be non-null.
                return "";
            }

            public String getCe() {
                return "ce";
            }

            public String getRpage() {
                return "video_detail";
            }

            public Context getContext() {
                return activity;
            }
        });
        // Past the click throttle's 400 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        row.findViewById(R.id.btn_comment).performClick();
        // Unregistered before asserting, so this subscriber does not stay on the shared bus into
        // later tests.
        EventBus.unregister(page);
        // Exactly one tap arrived, the one made after the provider was set, and it carried task id
        // 42.
        assertEquals("[42]", page.taskIds.toString());
    }
}
