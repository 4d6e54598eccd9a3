/*
 * Pager adapter that shows banner images and makes the list loop by padding it: with more than one
 * banner, setBanners adds a copy of the last banner in front and a copy of the first at the end.
 * Pages are inflated per position and load their background image through Fresco. On click, a page
 * reports a real index to the listener and opens the banner's jump URL through RouteNavigator.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import venus.usergrowth.BannerEntity;

public class BannerPagerAdapter extends PagerAdapter {
    OnBannerClickListener clickListener;

    /**
     * Held weakly so the adapter does not keep the context alive; instantiateItem inflates with
     * whatever the reference still returns.
     */
    WeakReference<Context> contextRef;
    private List<BannerEntity> banners = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public BannerPagerAdapter(Context context, List<BannerEntity> banners) {
        this.contextRef = new WeakReference<>(context);
        setBanners(banners);
    }

    /**
     * Position is a padded index. With more than one banner the listener gets position minus 1, so
     * page 1 (the first real banner) reports 0; a single banner is unpadded and reports its own
     * index. The jump URL is read from the padded list at the same position, so the copies at both
     * ends navigate like the banners they copy. Any exception, such as one from parsing the URL,
     * is printed and swallowed.
     */
    private void onItemClick(int position, View itemView) {
        try {
            if (clickListener != null) {
                //判断是否是1张图
                if (getCount() == 1) {
                    clickListener.onBannerClick(itemView, position);
                } else {
                    clickListener.onBannerClick(itemView, position - 1);
                }
            }
            RouteNavigator.postcardForUri(Uri.parse(banners.get(position).jumpUrl)).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes the padded list and returns null outside 0..size-1.
     */
    public BannerEntity getBanner(int position) {
        if (banners != null && position >= 0 && position < banners.size()) {
            return banners.get(position);
        }
        return null;
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBanners(List<BannerEntity> banners) {
        BannerDataHelper.prepare(banners);
        this.banners.clear();
        this.banners.addAll(banners);

        //setData之前真实的数量
        int size = 0;
        if (this.banners != null) {
            size = this.banners.size();
        }
        //大于1，将最后一张图片放到第一个位置，将第一张图片放到再后一张
        if (size > 1) {
            BannerEntity firstBanner = this.banners.get(0);
            BannerEntity lastBanner = this.banners.get(size - 1);
            this.banners.add(0, lastBanner);
            this.banners.add(firstBanner);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return banners != null ? banners.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = View.inflate(contextRef.get(), R.layout.banner_item_view, null);
        SimpleDraweeView imageView = itemView.findViewById(R.id.banner_img);
        if (banners != null && banners.get(position) != null) {
            if (imageView != null)
                imageView.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(banners.get(position).bgImage)
                        .setAutoPlayAnimations(true)
                        .build());
        }
        // The lambda captures the padded position this page was created for.
        itemView.setOnClickListener(v -> onItemClick(position, v));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnBannerClickListener {
        void onBannerClick(View itemView, int position);
    }
}
