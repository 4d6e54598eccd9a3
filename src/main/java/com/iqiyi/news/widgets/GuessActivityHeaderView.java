/*
 * Shows a guessing-round header that switches between two inflated panels, a start panel for
 * betting or closed rounds and an end panel for published results. Both panels are added and
 * hidden during construction, and showContainer picks one by status code and fills its text from a
 * GuessChanceInfo. While attached to a window, the view is registered on the event bus, so an
 * UpdateInfoEvent refreshes it on the main thread. Static helpers format timestamps as a relative
 * day plus HH:mm, and coin or person counts with grouping or in units of 亿.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.feeds.R;
import com.iqiyi.news.DateFormatUtils;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.GoldCountView;
import com.iqiyi.news.ViewDisplayUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.guess.GuessChanceInfo;

public class GuessActivityHeaderView extends FrameLayout {

    public static final int TYPE_BET = 1;//投注时间
    public static final int TYPE_CLEARING = 2;//封盘时间
    public static final int TYPE_PUBLISH = 3;//发表时间
    public static final String GUESS_INTRODUTION = "https://news.example/guess_intro.html?onlyfeed=1";

    /**
     * Views of the start panel, inflated from R.layout.y5.
     */
    View startContainer;
    GoldCountView startTvGoldCount;
    TextView startTvContent;

    /**
     * Views of the end panel, inflated from R.layout.y4.
     */
    View endContainer;
    TextView endTvContent;
    TextView endTvWinnerCount;
    GoldCountView endTvWinnerGoldCount;
    TextView endTvLoserCount;
    GoldCountView endTvLoserGoldCount;


    public GuessActivityHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public GuessActivityHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessActivityHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * attrs and defStyleAttr are not read; the call only inflates the panels.
     */
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate();
    }

    /**
     * 添加布局
     */
    protected void inflate() {
        // The start panel is added before the end panel, and both stay hidden until showContainer
        // chooses one.
        inflateStartGuess();
        inflateEndGuess();
        hideAllContainer();
    }

    /**
     * 添加上一次猜测结局布局
     */
    protected void inflateEndGuess() {
        // Inflating with this as parent but without attaching creates FrameLayout layout params,
        // and addView then attaches the panel.
        endContainer = LayoutInflater.from(getContext()).inflate(R.layout.y4, this, false);
        endTvContent = (TextView) endContainer.findViewById(R.id.header_guess_end_content);
        endTvWinnerCount = (TextView) endContainer.findViewById(R.id.header_guess_end_winner_count);
        endTvWinnerGoldCount = (GoldCountView) endContainer.findViewById(R.id.header_guess_end_winner_gold_count);
        endTvLoserCount = (TextView) endContainer.findViewById(R.id.header_guess_end_loser_count);
        endTvLoserGoldCount = (GoldCountView) endContainer.findViewById(R.id.header_guess_end_winner_loser_count);
        addView(endContainer);
    }

    /**
     * 添加开始时间布局
     */
    protected void inflateStartGuess() {
        startContainer = LayoutInflater.from(getContext()).inflate(R.layout.y5, this, false);
        startTvGoldCount = (GoldCountView) startContainer.findViewById(R.id.header_guess_start_gold_count);
        startTvContent = (TextView) startContainer.findViewById(R.id.header_guess_start_content);
        addView(startContainer);
    }

    /**
     * 展开Container
     */
    public void showContainer(GuessChanceInfo info) {
        // A null info leaves the current panel visibility unchanged.
        if (info == null) return;
        if (isStartGuess(info.statusCode)) {//本轮在投注时间
            showStartContainer(info);
        } else {
            showEndContainer(info);
        }
    }

    /**
     * 展示发表状态
     */
    protected void showEndContainer(GuessChanceInfo info) {
        if (info == null) return;
        ViewDisplayUtils.setVisibility(startContainer, View.GONE);
        ViewDisplayUtils.setVisibility(endContainer, View.VISIBLE);

        if (endTvContent != null) {
            String content = "";
            // A nextBetStartTime of 0 means no next round is scheduled, so the text says the start
            // time is still to be decided.
            if (info.nextBetStartTime != 0) {
                content = "今天第一场已公布榜单，下一轮在" + parseOffsetTime(info.nextBetStartTime) + "开始";
            } else {
                content = "本轮已公布榜单，下一轮开始时间待定";
            }
            endTvContent.setText(content);
        }

        if (endTvWinnerCount != null) {
            // Counts go through parseDecimalFormat, so 12345 hits become "12,345人".
            String content = parseDecimalFormat(info.hit) + "人";
            endTvWinnerCount.setText(content);
        }

        if (endTvWinnerGoldCount != null) {
            String content = "瓜分" + parseDecimalFormat(info.totalCoins) + "金币";
            endTvWinnerGoldCount.setText(content);
        }

        if (endTvLoserCount != null) {
            String content = parseDecimalFormat(info.miss) + "人";
            endTvLoserCount.setText(content);
        }

        if (endTvLoserGoldCount != null) {
            String content = "贡献" + parseDecimalFormat(info.rewardNext) + "金币";
            endTvLoserGoldCount.setText(content);
        }
    }

    /**
     * 展现投注/封盘状态
     */
    protected void showStartContainer(GuessChanceInfo info) {
        // Visibility switches before the null check, so a null info still shows the empty start
        // panel.
        ViewDisplayUtils.setVisibility(startContainer, View.VISIBLE);
        ViewDisplayUtils.setVisibility(endContainer, View.GONE);
        if (info == null) return;

        if (startTvGoldCount != null && info.totalCoins > 0) {
            // The cast binds before the division, so totalCoins 5005.7 counts from 5005 / 10 = 500
            // up to 5005 over 2000 ms, and only positive totals animate.
            startTvGoldCount.setNumberRange((int) info.totalCoins / 10, (int) info.totalCoins);
            startTvGoldCount.setDuration(2000);
            startTvGoldCount.startCount();
        }

        if (startTvContent != null) {
            String content = "";
            // Status 1 is betting and status 2 is closed; the texts differ only by the added
            // stop-betting phrase.
            if (info.statusCode == 1) {//正在投注
                content = info.participantsNum + "人正在参与，" + parseOffsetTime(info.publishTime) + "公布榜单";
            } else if (info.statusCode == 2) {//正在封盘
                content = info.participantsNum + "人正在参与，停止投注，" + parseOffsetTime(info.publishTime) + "公布榜单";
            }

            SpannableString text = new SpannableString(content);
            // Colours only the leading participant number; for example, participantsNum 1234
            // colours the first four characters.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb500")), 0, ("" + info.participantsNum).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            startTvContent.setText(text);
        }

    }


    /**
     * 判断本轮是否在投注时间
     */
    public static boolean isStartGuess(int status) {
        // Returns true for statuses 1 and 2, the betting and closed states; every other status
        // counts as a published round.
        if (status == 1 || status == 2) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏所有Header
     */
    public void hideAllContainer() {
        ViewDisplayUtils.setVisibility(startContainer, View.GONE);
        ViewDisplayUtils.setVisibility(endContainer, View.GONE);
    }


    /**
     * 解析时间偏移量
     */
    public static String parseOffsetTime(long time) {
        // The prefix comes from the difference in day of year between time and now: 0 gives 今天, 1
        // gives 明天, 2 gives 后天, and anything else gives DateFormatUtils.formatDate. HH:mm is then
        // appended, so tomorrow at 20:30 gives "明天20:30".
        String minute = getMinute(time);
        String version = "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int day2 = now.get(Calendar.DAY_OF_YEAR);

        if (day == day2) {
            version = "今天";
        } else if ((day - day2) == 1) {
            version = "明天";
        } else if ((day - day2) == 2) {
            version = "后天";
        } else {
            version = DateFormatUtils.formatDate(time);
        }

        return version + minute;
    }

    /**
     * 格式化时间
     */
    public static String getMinute(long time) {
        // A zero time yields no clock part, although parseOffsetTime still computes a day prefix
        // for it.
        if (time == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 解析瓜分、贡献金币数
     */
    public static String parseDecimalFormat(float count) {
        // Counts above 100,000,000 are shown as whole 亿 with DecimalFormat's default half-even
        // rounding, so 350,000,000 gives 3.5 and "4亿". Smaller counts are grouped by thousands, so
        // 1234567 gives "1,234,567".
        if (count > 100000000) {
            return new DecimalFormat("#亿").format(count / 100000000.0);
        }
        return new DecimalFormat("##,###,###").format(count);
    }

    public TextView getEndTvContent() {
        return endTvContent;
    }

    /**
     * event
     */
    public static class UpdateInfoEvent {
        public GuessChanceInfo info;
    }

    /**
     * Delivered on the main thread, so posting from any thread can update the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(UpdateInfoEvent event) {
        if (event == null) return;
        showContainer(event.info);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers on attach and unregisters on detach, so a detached header receives no
        // UpdateInfoEvent.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

}
