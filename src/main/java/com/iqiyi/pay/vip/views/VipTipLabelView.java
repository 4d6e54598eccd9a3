/*
 * Shows a list of ResourceLocationGroup items in one of two ways: as a rotating text ticker in a
 * ViewFlipper, or as an auto-advancing image ViewPager. Taps on an item are reported through
 * TipClickListener. Callers set the list with setContentList and then call refresh, which reads
 * the style, interval and auto-scroll flag from the first item in applyConfig and builds that
 * style in applyStyle. Each style tears down the other first, and both share viewCache, keyed by
 * list index, to reuse item views between refreshes; reset drops both styles and the cache.
 */
package com.iqiyi.pay.vip.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iqiyi.basepay.view.FocusPagerAdapter;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.TimerHelper;
import com.iqiyi.feeds.ResourceLocationGroup;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.pay.R;

public class VipTipLabelView extends FrameLayout {
    /**
     * STYLE_TEXT and STYLE_BANNER are the two values applyStyle switches on; any other style value
     * builds nothing.
     */
    public static final int STYLE_TEXT   = 0x00;
    public static final int STYLE_BANNER = 0x01;


    private View textContainer;
    private View bannerContainer;
    private ViewPager bannerPager;
    private ViewFlipper textFlipper;

    /**
     * Milliseconds between flips or pages; applyConfig overwrites it from the first item, and a
     * value of zero or less turns automatic rotation off in both styles.
     */
    private int flipInterval = 5000;
    /**
     * Only the banner style reads this; the text flipper rotates whenever it has more than one
     * item and a positive interval.
     */
    private boolean autoPlay = true;
    private int style = STYLE_TEXT;
    private List<ResourceLocationGroup> contentList = null;
    private FocusPagerAdapter pagerAdapter;
    /**
     * Holds an ImageView per index for the banner and a TipItemHolder per index for text; the
     * instanceof checks make a style switch rebuild an entry instead of reusing the other style's
     * object.
     */
    private SparseArray<Object> viewCache = new SparseArray<>();

    public VipTipLabelView(@NonNull Context context) {
        super(context);
    }

    public VipTipLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reuses the cached ImageView at this list index or creates a full-size FIT_XY one, sets the
     * item's image URL as its tag before asking ImageLoaderHelper to load it, and rebinds the
     * click listener so a reused view reports the current item.
     */
    private View createBannerItem(ResourceLocationGroup item, int position) {
        ImageView imageView;
        if (viewCache.get(position) != null && viewCache.get(position) instanceof ImageView) {
            imageView = (ImageView) viewCache.get(position);
        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            viewCache.put(position, imageView);
        }
        imageView.setTag(item.imgUrl);
        ImageLoaderHelper.loadImage(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClick(item.url, item.text);
            }
        });
        return imageView;
    }

    private void notifyItemClick(String url, String title) {
        if (clickListener != null) {
            clickListener.onItemClick(url, title);
        }
    }

    /**
     * Caches like createBannerItem but stores a TipItemHolder, so the p_vip_actinfo_item row and
     * its two TextViews are looked up once per index.
     */
    private View createTextItem(ResourceLocationGroup item, int position) {
        TipItemHolder holder;
        View itemView;
        if (viewCache.get(position) != null && viewCache.get(position) instanceof TipItemHolder) {
            holder = (TipItemHolder) viewCache.get(position);
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent so the flipper can add it afterwards; passing this view as
            // root would attach the row here instead.
            itemView = inflater.inflate(R.layout.p_vip_actinfo_item, null);

            holder = new TipItemHolder();
            holder.rootView = itemView;
            holder.titleText = itemView.findViewById(R.id.title_data1);
            holder.subtitleText = itemView.findViewById(R.id.title_data2);
            viewCache.put(position, holder);
        }
        holder.titleText.setText(item.text);
        // The second line shows only when the item has a link URL.
        holder.subtitleText.setVisibility((CommonUtils.isEmpty(item.url) ? GONE:VISIBLE));
        holder.rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClick(item.url, item.text);
            }
        });
        return holder.rootView;
    }

    private void applyStyle() {
        switch (style) {
            case STYLE_BANNER: showBanner();break;
            case STYLE_TEXT:   showTextFlipper();break;
        }
    }

    private void showBanner() {
        releaseFlipper();
        // Requires contentList to be set. An item becomes a page only when it is non-null with a
        // non-empty imgUrl, yet its cache key stays its list index, so with items 0 and 2 valid
        // the pager gets two pages cached at keys 0 and 2.
        final int size = contentList.size();
        if (bannerPager == null) {
            // Inflating with this as root attaches the layout and returns this view itself, so
            // bannerContainer is this view and findViewById searches the whole label.
            bannerContainer = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_tip_banner_item, this);
            bannerPager = (ViewPager) bannerContainer.findViewById(R.id.viewPager);
        } else {
            bannerPager.removeAllViews();
        }
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (contentList.get(i) != null && !CommonUtils.isEmpty(contentList.get(i).imgUrl)) {
                views.add(createBannerItem(contentList.get(i), i));
            }
        }
        if (pagerAdapter == null) {
            pagerAdapter = new FocusPagerAdapter(views);
            bannerPager.setAdapter(pagerAdapter);
        } else {
            // Setting the adapter again covers a pager freshly inflated after releasePager; the
            // reused adapter then takes the new views and the pager returns to the first page.
            bannerPager.setAdapter(pagerAdapter);
            pagerAdapter.setViews(views);
            pagerAdapter.notifyDataSetChanged();
            bannerPager.setCurrentItem(0);
        }
        bannerPager.requestLayout();
        bannerPager.invalidate();
        // Auto-advance runs only with at least two pages, autoPlay set and a positive interval.
        if (views.size() > 1 && autoPlay && flipInterval > 0) {
            // Advances the banner on every tick and wraps back to the first page.
            TimerHelper.startTimer(1000, flipInterval, 1000, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The handler runs on the main looper and skips a tick once releasePager has
                    // set bannerPager to null.
                    if (bannerPager != null) {
                        if (bannerPager.getCurrentItem() < (views.size() - 1)) {
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                        } else if (bannerPager.getCurrentItem() == (views.size() - 1)) {
                            bannerPager.setCurrentItem(0);
                        }
                    }
                }
            });
        }
    }


    /**
     * Stops and empties an existing flipper before refilling it, so the in and out animations are
     * set once, when the flipper is first inflated.
     */
    private void showTextFlipper() {
        releasePager();
        if (textFlipper == null) {
            // As with the banner, textContainer is this view, so the visibility set below hides or
            // shows the whole label.
            textContainer = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_tip_text_style, this);
            textFlipper = textContainer.findViewById(R.id.tip_text_vf);
            textFlipper.setInAnimation(getContext(), R.anim.p_vip_tip_anim_in);
            textFlipper.setOutAnimation(getContext(), R.anim.p_vip_tip_anim_out);
        } else {
            if (textFlipper.isFlipping()) {
                textFlipper.stopFlipping();
            }
            textFlipper.removeAllViews();
        }
        // Stays true when no item has non-empty text, which collapses the label to GONE.
        boolean shouldHide = true;
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i) != null && !CommonUtils.isEmpty(contentList.get(i).text)) {
                textFlipper.addView(createTextItem(contentList.get(i), i));
                shouldHide = false;
            }
        }
        if (textContainer != null) {
            textContainer.setVisibility((shouldHide ? GONE : VISIBLE));
        }
        // With an interval of 3 from applyConfig, two or more text items flip every 3000 ms; a
        // single item or a zero interval stays still.
        if (textFlipper.getChildCount() > 1 && !textFlipper.isFlipping() && flipInterval > 0) {
            textFlipper.setFlipInterval(flipInterval);
            textFlipper.startFlipping();
        }
    }

    /**
     * Removing all children of this view also discards the inflated text layout, so the next
     * showTextFlipper inflates it afresh.
     */
    private void releaseFlipper() {
        if (textFlipper != null) {
            textFlipper.stopFlipping();
            textFlipper.clearAnimation();
            textFlipper.removeAllViews();
            removeAllViews();
        }
        textFlipper = null;
        textContainer = null;
    }

    /**
     * Also cancels the TimerHelper timer that showBanner starts for auto-advance.
     */
    private void releasePager() {
        if (bannerPager != null) {
            bannerPager.clearOnPageChangeListeners();
            removeAllViews();
        }
        bannerPager = null;
        bannerContainer = null;

        TimerHelper.cancelTimer();
    }

    /**
     * Reads only the first item; an empty list or a null first item keeps the previous style,
     * interval and autoPlay. That item's type and autoScroll must be non-null, since equals is
     * called on them, and an interval of 3 gives a flipInterval of 3000.
     */
    private void applyConfig() {
        // Type "2" selects the image banner; the interval is given in seconds.
        if (contentList.size() > 0 && contentList.get(0) != null) {
                style = contentList.get(0).type.equals("2")?STYLE_BANNER:STYLE_TEXT;
                flipInterval = contentList.get(0).interval * 1000;
                autoPlay = contentList.get(0).autoScroll.equals("1");
        }
    }

    /**
     * Clears both styles and the cached item views; a later refresh inflates everything anew.
     */
    public void reset() {
        releaseFlipper();
        releasePager();
        viewCache.clear();
        removeAllViews();
    }

    /**
     * Does nothing unless a text flipper with at least two items exists; an argument of 0 starts a
     * stopped flipper, and otherwise a running flipper is stopped.
     */
    public void setFlipping(int isflipping) {
        if (textFlipper == null || textFlipper.getChildCount() < 2) {
            return;
        }
        if (isflipping == 0 && !textFlipper.isFlipping()) {
            textFlipper.startFlipping();
        } else if (textFlipper.isFlipping()) {
            textFlipper.stopFlipping();
        }
    }

    /**
     * setContentList must come first, as applyConfig and the show methods read contentList without
     * a null check.
     */
    public void refresh() {
        applyConfig();
        applyStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TipClickListener clickListener;


    public interface TipClickListener {
        void onItemClick(String url, String title);
    }

    public void setClickListener(TipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list is kept by reference and read on the next refresh.
     */
    public void setContentList(@NonNull List<ResourceLocationGroup> contentList) {
        this.contentList = contentList;
    }

    /**
     * Caches the row views of one text item; the private constructor keeps creation inside the
     * enclosing class.
     */
    static class TipItemHolder {
        View rootView;
        TextView titleText;
        TextView subtitleText;

        private TipItemHolder() {}
    }
}
