/*
 * Handles a tap on a music row's use button. The click first passes through an aspect hook and a
 * click filter, then posts a UseMusicEvent carrying the row's entity on the event bus and sends a
 * click pingback with the entity's material id and the row's block. The listener holds its
 * MusicItemView and reads entity and block only at click time, so it reports whatever the row
 * holds when tapped.
 */
package com.iqiyi.news.videougc.music;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.videougc.event.UseMusicEvent;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;

import java.util.HashMap;
import java.util.Map;

class MusicItemUseClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by every instance; each click's join point is
     * made from it.
     */
    private static JoinPointStaticPart onClickStaticPart;

    final MusicItemView musicItemView;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("MusicItemView.java", MusicItemUseClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.news.videougc.music.MusicItemView$1", "android.view.View", "v", "", "void"), 89);
    }

    MusicItemUseClickListener(MusicItemView view) {
        this.musicItemView = view;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, which the filter below reads back.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, (Object) this, (Object) this, (Object) v);
        // beforeClick runs for every tap, including ones the filter then rejects.
        AspectManager.aspectOf().beforeClick(joinPoint);
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        AspectManager.aspectOf();
        // The click only runs when the filter does not reject the clicked view
        Object[] args = proceedingJoinPoint.getArgs();
        if (!ClickFilter.shouldIgnoreClick(args.length == 0 ? null : (View) args[0])) {
            try {
                // Any Throwable from the body is printed and swallowed, so a failing post or
                // pingback does not propagate out of the click callback.
                onClickBody(this, v, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private static final void onClickBody(MusicItemUseClickListener listener, View v, JoinPoint joinPoint) {
        // Subscribers receive the entity object itself, and the pingback is sent after the post.
        EventBusHelper.post(new UseMusicEvent(listener.musicItemView.entity));
        Map<String, String> map = new HashMap<>();
        map.put("contentid", listener.musicItemView.entity.materialId);
        UGCPingBackBridge.click("", "select_music", listener.musicItemView.block, "use_music", map);
    }
}
