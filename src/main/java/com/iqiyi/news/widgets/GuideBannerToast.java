/*
 * Shows a floating guide banner added straight to the WindowManager just above the footer bar,
 * inviting the user to the discover or follow tab. Eligibility checks read dates kept in
 * LocalStorage: each guide key is offered at most once per calendar day, and not on a day whose
 * date is stored under its click key. A passing check also stamps today's date and sets an
 * in-memory flag that show() consumes to choose text, icon and pingback. show() attaches the view
 * and asks MyHandler to dismiss it after five seconds, while cancel() detaches it and drops that
 * pending message. A check must therefore come before show(), or no text is chosen.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.LocalStorage;
import com.iqiyi.news.app.AppConfig;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 通过WindowManager在底部栏上方悬浮展示的引导横幅，引导用户进入发现或关注tab
 */

public class GuideBannerToast {


    // 是不是第一次显示发现，按key区分
    public static final String DISCOVER_KEY = "DISCOVER_KEY";

    public static final String FOLLOW_KEY = "FOLLOW_KEY";

    // 记录点击日期的key

    public static final String CLICK_DISCOVER_KEY = "CLICK_DISCOVER_KEY";

    public static final String CLICK_FOLLOW_KEY = "CLICK_FOLLOW_KEY";

    /**
     * Set by show() and cleared by cancel(); it blocks a second banner in isCanShowBanner and lets
     * the delayed dismiss skip an already closed banner.
     */
    boolean isShowing;

    MyHandler myHandler;

    View mView;
    TextView bannerTv;
    ImageView bannerImg;
    FrameLayout bannerLayout;
    Context mContext;
    String mRpage = "";

    /**
     * Raised by setShowMark() and cleared by show() once used; when both are set, discover is
     * shown first and follow stays pending.
     */
    boolean isCanShowDiscovery = false;
    boolean isCanShowFollow = false;


    WindowManager.LayoutParams wmParams;
    WindowManager windowManager;

    BannerOnClickListener mListener;

    /**
     * Used only for the vertical window offset, so it must be set before initWindowParams() runs.
     */
    int mFooterBarHeight;

    /**
     * The order matters: the view is inflated before initView() looks up its children, and
     * mFooterBarHeight is stored before initWindowParams() reads it.
     */
    public GuideBannerToast(final Context context, int footerBarHeight) {
        this.mContext = context;
        windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(context).inflate(R.layout.layout_guide_banner, null);
        mFooterBarHeight = footerBarHeight;
        myHandler = new MyHandler(mContext, this);
        // 设置LayoutParams(全局变量）相关参数
        initWindowParams();

        initView();
    }

    /**
     * Removing message 0 stops a pending five-second dismiss from closing a banner shown later;
     * the parent check skips views never attached, and WindowManager errors are swallowed.
     */
    public void cancel() {
        isShowing = false;
        if (myHandler != null) {
            myHandler.removeMessages(0);
        }
        try {
            if (mView != null && mView.getParent() != null) {
                windowManager.removeViewImmediate(mView);
            }
        } catch (Exception e) {
        }
    }


    //true 都是可以展示
    boolean getIsFirstShowGuide(String key) {
        // Returns true and stores today's date when no date is stored or the stored one is another
        // day; returns false on the same day and also when the stored text cannot be parsed. For
        // example, a date from yesterday yields true and is overwritten, so a second call today
        // yields false.
        boolean isShow = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String refreshDate = LocalStorage.get(mContext).getString(key, "");

        // 如果没有缓存时间，即为第一次 显示，并设置时间
        if (refreshDate == null || refreshDate.equals("")) {
            isShow = setShowMark(key, sdf);
        } else {
            try {
                Date lastDate = sdf.parse(refreshDate);
                Date nowDate = new Date();
                //同一天
                if (isSameDay(lastDate, nowDate)) {
                    return false;
                } else {
                    isShow = setShowMark(key, sdf);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isShow;
    }


    public boolean getIsShowing() {
        return isShowing;
    }

    public BannerOnClickListener getmListener() {
        return mListener;
    }

    void initView() {
        bannerTv = (TextView) mView.findViewById(R.id.guide_banner_tv);
        bannerImg = (ImageView) mView.findViewById(R.id.guide_banner_img);
        bannerLayout = (FrameLayout) mView.findViewById(R.id.banner_layout);

        bannerLayout.setOnClickListener(new BannerClickListener(this));
    }

    void initWindowParams() {
        wmParams = new WindowManager.LayoutParams();
        // 设置window type
        wmParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦，窗口外的事件交给其他窗口处理，并保持屏幕常亮
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 宽高包裹内容
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wmParams.x = 0;
        // With BOTTOM gravity, y counts upward from the bottom edge, so a footer bar of 150 px
        // puts the banner at 170 px, 20 px clear of the bar.
        wmParams.y = mFooterBarHeight + 20;

    }

    public boolean isCanShowBanner(int tabMode) {
        // All five conditions must hold: under 20 s since the app timer's timestamp (for example
        // 125000 minus 110000 is 15000 ms, which passes), KitKat or later, nothing showing, and
        // tab mode 3 when the home back behaviour is set. Because && short-circuits, the
        // date-writing per-tab checks run only after the earlier ones pass, and follow is checked
        // only when discover fails.
        boolean result = SystemClock.elapsedRealtime() - App.getInstance().getAppTimer().getTimestamp() < 20 * 1000
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT//版本限制
                && !isShowing//避免重复创建
                && (!AppConfig.isHomeBackBehaviorSet() || tabMode == 3)
                && (isCanShowDiscoveryBanner() || isCanShowFollowBanner());//正常情况下是可以显示的
        return result;
    }

    public boolean isCanShowDiscoveryBanner() {
        return (!isClickDiscoverBtn() && getIsFirstShowGuide(DISCOVER_KEY));
    }

    public boolean isCanShowFollowBanner() {
        return (!isClickFollowBtn() && getIsFirstShowGuide(FOLLOW_KEY));
    }


    /**
     * True only when the date stored under the click key parses and falls on today; a missing or
     * unparsable date gives false.
     */
    boolean isClickBtn(String key) {
        boolean isClick = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String refreshDate = LocalStorage.get(mContext).getString(key, "");

        // 如果有缓存时间
        if (!refreshDate.equals("")) {
            try {
                Date lastDate = sdf.parse(refreshDate);
                Date nowDate = new Date();
                //同一天
                if (isSameDay(lastDate, nowDate)) {
                    isClick = true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isClick;
    }

    boolean isClickDiscoverBtn() {
        return isClickBtn(CLICK_DISCOVER_KEY);
    }

    boolean isClickFollowBtn() {
        return isClickBtn(CLICK_FOLLOW_KEY);
    }

    //    是否同一天
    boolean isSameDay(Date lastDate, Date nowDate) {
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(lastDate);
        int yearLastDate = cNow.get(Calendar.YEAR),
                monthLastDate = cNow.get(Calendar.MONTH),
                dayLastDate = cNow.get(Calendar.DAY_OF_MONTH);
        cNow.setTime(nowDate);
        int yearNowDate = cNow.get(Calendar.YEAR),
                monthNowDate = cNow.get(Calendar.MONTH),
                dayNowDate = cNow.get(Calendar.DAY_OF_MONTH);
        if (yearLastDate == yearNowDate &&
                monthLastDate == monthNowDate &&
                dayLastDate == dayNowDate) {
            return true;
        } else {
            return false;
        }
    }

    public void setListener(BannerOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Besides raising the matching flag, it writes today's date under the key, so the guide is
     * used up for the day even if show() is never called; it always returns true.
     */
    boolean setShowMark(String keyFrom, SimpleDateFormat sdf) {
        if (keyFrom.equals(DISCOVER_KEY))
            isCanShowDiscovery = true;
        else if (keyFrom.equals(FOLLOW_KEY))
            isCanShowFollow = true;
        LocalStorage.get(mContext).putString(keyFrom, sdf.format(new Date()));
        return true;
    }

    public void setmRpage(String mRpage) {
        this.mRpage = mRpage;
    }

    /**
     * If neither flag is set, the text and icon keep their previous values, and
     * BannerClickListener acts on whatever text remains.
     */
    public void show() {
        isShowing = true;

        if (isCanShowDiscovery) {
            isCanShowDiscovery = false;
            bannerTv.setText(mContext.getResources().getString(R.string.guide_banner_discover_text));
            bannerImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.guide_banner_discover_icon));

            // 添加首页引导discover的pingback
            App.getActPingback().sendShowPingback("0", mRpage, "back_pop_d", "0", null);

        } else if (isCanShowFollow) {
            isCanShowFollow = false;
            bannerTv.setText(mContext.getResources().getString(R.string.guide_banner_follow_text));
            bannerImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.guide_banner_follow_icon));

            // 添加首页引导follow的pingback
            App.getActPingback().sendShowPingback("0", mRpage, "back_pop_f", "0", null);
        }

        try {
            // Adding only when the view has no parent avoids attaching the same view twice.
            if (mView != null && mView.getParent() == null) {
                windowManager.addView(mView, wmParams);
            }
        } catch (Exception e) {
        }
        if (myHandler != null) {
            // Message 0 is the dismiss request that MyHandler handles and cancel() removes.
            myHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }

    /**
     * Receives 2 for the discover tab and 1 for the follow tab.
     */
    public interface BannerOnClickListener {
        void onClickTab(int tabIndex);
    }

    // 延迟关闭横幅
    static class MyHandler extends Handler {
        WeakReference<Context> mContext;
        WeakReference<GuideBannerToast> toastRef;

        public MyHandler(Context context, GuideBannerToast toast) {
            super();
            mContext = new WeakReference<Context>(context);
            toastRef = new WeakReference<GuideBannerToast>(toast);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mContext != null) {
                if (msg.what == 0) {
                    // Cancels only while the banner is still open, so a banner already closed by a
                    // tap is left alone.
                    if (toastRef.get() != null && toastRef.get().isShowing) {
                        toastRef.get().cancel();
                    }
                }
            }
            super.handleMessage(msg);
        }
    }
}
