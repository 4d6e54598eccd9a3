/*
 * Controls a toolbar entry that takes the user back to the recommend feed, plus a one-time hint
 * popup anchored to it. setFromPage decides whether the entry is visible, setPingbackParams sends
 * a single show pingback for it, and onContentConsumed shows the hint and schedules its dismissal
 * on a main-thread handler. The entry text and the hint both go through handleOnBackClick, which
 * backs out of the activity and posts a BackToRecommendEvent; each then sends its own click
 * pingback. The activity is held weakly, and onActivityDestroy drops any pending dismissal and
 * closes the popup.
 */
package com.iqiyi.news.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.BackToRecommendEvent;
import com.iqiyi.news.ChestRewardPage;
import com.iqiyi.news.IntentHelper;
import com.iqiyi.news.DensityUtils;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.EventBusHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ToolbarToRecommendHelper {
    /**
     * Milliseconds the hint popup stays up before the delayed dismiss runs.
     */
    final int DELAY = 4000;
    final String RSEAT = "guide_click";
    final String BLOCK_GUIDE_AREA = "back_guide_area";
    final String BLOCK_GUIDE_TIPS = "back_guide_tips";

    /**
     * Held weakly so the helper does not keep a destroyed activity alive; every use checks get()
     * for null first.
     */
    WeakReference<Activity> refActivity;
    RelativeLayout rlBack2Recommend;
    TextView tvBack2Recommend;
    /**
     * Pingback extras: s2 is the entry source and also decides visibility, while rpage and
     * contentId come from setPingbackParams; any of them may still be null when a pingback is
     * sent.
     */
    String s2, rpage, contentId;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread; set to null in
     * onActivityDestroy.
     */
    Handler handler;

    Back2RecommendPopupWindow hintPopUpWindow;
    /**
     * One-shot guard for onContentConsumed, set even when the hint could not be shown.
     */
    boolean popWindowShown;
    /**
     * One-shot guard so the entry's show pingback is sent at most once per helper.
     */
    boolean blockPingbackSend;

    public ToolbarToRecommendHelper(Activity activity, View toolbar) {
        refActivity = new WeakReference<>(activity);
        handler = new Handler(Looper.getMainLooper());
        // A null toolbar or missing ids leave the view fields null; later methods check for that
        // before touching them.
        if (toolbar != null) {
            rlBack2Recommend = (RelativeLayout) toolbar.findViewById(R.id.rl_back_to_recommend);
            tvBack2Recommend = (TextView) toolbar.findViewById(R.id.tv_back_to_recommend);
            if (tvBack2Recommend != null) {
                tvBack2Recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleOnTextClick();
                    }
                });
            }
        }
    }

    private void handleOnBackClick() {
        if (refActivity != null && refActivity.get() != null) {
            // Leaves the current page first, then notifies listeners; the event is posted even if
            // the activity is already gone.
            refActivity.get().onBackPressed();
        }
        BackToRecommendEvent backToRecommendEvent = new BackToRecommendEvent(0);
        EventBusHelper.getInstance().post(backToRecommendEvent);
    }


    /**
     * Click on the hint popup: same back action as the entry text, but reported under the tips
     * block.
     */
    final void handleOnHintClick() {
        handleOnBackClick();

        Map<String, String> clickMap = new HashMap<>();
        clickMap.put("s2", s2);
        clickMap.put("contentid", contentId);
        App.getActPingback().sendClickPingback("", rpage, BLOCK_GUIDE_TIPS, RSEAT, clickMap);
    }

    final void handleOnTextClick() {
        handleOnBackClick();

        Map<String, String> clickMap = new HashMap<>();
        clickMap.put("s2", s2);
        clickMap.put("contentid", contentId);
        App.getActPingback().sendClickPingback("", rpage, BLOCK_GUIDE_AREA, RSEAT, clickMap);
    }

    /**
     * True only for the exact value "push"; null or empty gives false.
     */
    private boolean isFromOutSide(String s2) {
        return !TextUtils.isEmpty(s2) && s2.equals("push");
    }

    /**
     * True only when the page before this one is still alive, is at page index 1 and its current
     * channel has id 500.
     */
    private boolean isSecondInStack() {
        ChestRewardPage chestRewardPage = IntentHelper.getInstance().getPreviousPage();
        return chestRewardPage != null && !chestRewardPage.isFinishing() &&
                (chestRewardPage.getPageIndex() == 1)
                && (chestRewardPage.getCurrentChannel() != null)
                && (chestRewardPage.getCurrentChannel().id == 500);
    }

    public void onActivityDestroy() {
        if (handler != null) {
            // Removing all callbacks drops a pending auto-dismiss; nulling the handler also stops
            // later calls from scheduling one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (hintPopUpWindow != null && hintPopUpWindow.isShowing()) {
            hintPopUpWindow.dismiss();
        }
    }

    // Shows the back hint popup once, only while the back area is visible
    public void onContentConsumed() {
        // The flag is set before the visibility check, so a first call while the entry is hidden
        // uses up the only chance to show the hint.
        if (popWindowShown) return;
        popWindowShown = true;
        if (refActivity != null &&
                refActivity.get() != null &&
                rlBack2Recommend != null &&
                rlBack2Recommend.getVisibility() == View.VISIBLE) {
            // Created on the first showing attempt and reused afterwards.
            if (hintPopUpWindow == null) {
                hintPopUpWindow = new Back2RecommendPopupWindow(refActivity.get());
                hintPopUpWindow.setListener(new Back2RecommendPopupWindow.OnBackClickListener() {
                    @Override
                    public void onClick() {
                        handleOnHintClick();
                    }
                });
            }
            // For a finishing activity the popup, its show pingback and its timer are all skipped.
            if (!refActivity.get().isFinishing()) {
                // Anchored under the entry text, offset 5 dp left and up after conversion to
                // pixels.
                hintPopUpWindow.showAsDropDown(tvBack2Recommend,
                        DensityUtils.dp2px(App.get(), -5f),
                        DensityUtils.dp2px(App.get(), -5f));
                Map<String, String> showMap = new HashMap<>();
                showMap.put("s2", s2);
                showMap.put("contentid", contentId);
                App.getActPingback().sendShowPingback("", rpage, BLOCK_GUIDE_TIPS, "", showMap);

                if (handler != null) {
                    // After DELAY ms the hint is dismissed, unless the activity is gone or
                    // finishing by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hintPopUpWindow != null &&
                                    refActivity != null &&
                                    refActivity.get() != null &&
                                    !refActivity.get().isFinishing()) {
                                hintPopUpWindow.dismiss();
                            }
                        }
                    }, DELAY);
                }
            }
        }
    }

    public void setBack2RecommendVisibility(int visibility) {
        ViewDisplayUtils.setVisibility(rlBack2Recommend, visibility);
    }

    /**
     * Call before setPingbackParams, since this sets the visibility that gates the entry's show
     * pingback and the s2 sent with it. Example: s2 "push" with a live channel-500 page at index 1
     * behind it shows the entry; any other s2 hides it.
     */
    public void setFromPage(String s2) {
        this.s2 = s2;
        if (isFromOutSide(s2) && isSecondInStack()) {
            ViewDisplayUtils.setVisibility(rlBack2Recommend, View.VISIBLE);
        } else {
            ViewDisplayUtils.setVisibility(rlBack2Recommend, View.GONE);
        }
    }

    /**
     * Dark mode uses white text; otherwise the text takes the colour resource.
     */
    public void setIsDardMode(boolean isDarkMode) {
        if (tvBack2Recommend != null) {
            if (isDarkMode) {
                tvBack2Recommend.setTextColor(Color.WHITE);
            } else {
                tvBack2Recommend.setTextColor(App.get().getResources().getColor(R.color.cm));
            }
        }
    }

    public void setPingbackParams(String rpage, String contentId) {
        this.rpage = rpage;
        this.contentId = contentId;
        // Only a visible entry counts as shown; rpage and contentId are still stored when it is
        // hidden.
        if (rlBack2Recommend != null &&
                rlBack2Recommend.getVisibility() == View.VISIBLE &&
                !blockPingbackSend) {
            blockPingbackSend = true;
            Map<String, String> showMap = new HashMap<>();
            showMap.put("s2", s2);
            showMap.put("contentid", contentId);
            App.getActPingback().sendShowPingback("", rpage, BLOCK_GUIDE_AREA, "", showMap);
        }
    }

    static class Back2RecommendPopupWindow extends PopupWindow {
        OnBackClickListener listener;

        public Back2RecommendPopupWindow(Context context) {
            super(context);
            // With a null context the popup gets no content view and no click listener.
            if (context != null) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.cc, null);
                super.setContentView(contentView);
                super.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                super.setBackgroundDrawable(null);
                // Not focusable, so the activity window keeps key input while the hint is shown.
                super.setFocusable(false);

                View backTv = contentView.findViewById(R.id.tv_back);
                // Taps on tv_back are forwarded to the listener from setListener; with none set
                // they are ignored.
                backTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
            }
        }

        public void setListener(OnBackClickListener listener) {
            this.listener = listener;
        }

        public interface OnBackClickListener {
            void onClick();
        }
    }
}
