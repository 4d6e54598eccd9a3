/*
 * Feeds a ViewPager with one page per group of alternative login ways, taking each group from a
 * SparseArray by page position. Each page inflates a fixed layout with four icon-and-label slots
 * and fills them in list order. An item that matches the last login type, or that carries the
 * recommended type, gets an extra badge image added next to its icon. Every icon and label carries
 * its item's type as tag and sends clicks to the one shared OtherWayView listener.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.OtherWayView.LoginWayItem;

import org.velreren.android.video.ui.account.R;

import java.util.List;

/**
 * 其它登录方式ViewPager适配器
 */
public class OtherLoginWayAdapter extends PagerAdapter {

    /**
     * Used both to build the inflater and to create each badge ImageView in instantiateItem.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set as the click listener on every icon and label, so OtherWayView must implement
     * View.OnClickListener.
     */
    private OtherWayView clickListener;
    /**
     * Page position maps to that page's items; instantiateItem reads get(position), so keys must
     * run from 0 to size()-1, because an absent key yields null and the loop over it would throw.
     */
    private SparseArray<List<LoginWayItem>> wayGroups;

    public OtherLoginWayAdapter(Context context, SparseArray<List<LoginWayItem>> array, OtherWayView listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The array reference is stored as given, so later changes to it show up in getCount and
        // on newly created pages.
        this.wayGroups = array;
        this.clickListener = listener;
    }

    // 该登录方式是否与上次登录方式一致
    private boolean isWayAvailable(LoginWayItem aux) {
        // Each handled item type pairs with exactly one last-login-type code, for example type 3
        // is marked only when getLastLoginType() returns 2; any type without a case, such as 2, 6
        // or 15, stays false.
        Boolean available = false;
        switch (aux.type) {
            case 0:
                if (LoginConfig.getLastLoginType() == 29) {
                    available = true;
                }

                break;
            case 1:
                if (LoginConfig.getLastLoginType() == 4) {
                    available = true;
                }

                break;
            case 3:
                if (LoginConfig.getLastLoginType() == 2) {
                    available = true;
                }

                break;
            case 4:
                if (LoginConfig.getLastLoginType() == 30) {
                    available = true;
                }

                break;
            case 5:
                if (LoginConfig.getLastLoginType() == 1) {
                    available = true;
                }

                break;
            case 7:
                if (LoginConfig.getLastLoginType() == 28) {
                    available = true;
                }

                break;
            case 8:
                if (LoginConfig.getLastLoginType() == 32) {
                    available = true;
                }

                break;
        }

        return available;
    }

    private boolean isRecommendedWay(LoginWayItem aux) {
        // Type 15 has no case in isWayAvailable, so such an item always gets the recommend badge
        // and never the last-used one.
        return aux.type == 15;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added and returned, so removing it undoes
        // that addView.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return wayGroups.size() == 0 ? 0 : wayGroups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the container's layout params apply, and it is added
        // only once, by container.addView at the end.
        View itemView = inflater.inflate(R.layout.psdk_other_login_way_item, container, false);
        List<LoginWayItem> item = wayGroups.get(position);
        // pointer counts items already placed and picks the slot: 0, 1 and 2 map to slots one to
        // three, and 3 or more map to slot four. A page therefore shows at most four ways, and a
        // fifth item replaces slot four's icon, text and tag.
        int pointer = 0;
        ImageView imgView;
        TextView txtView;

        for (LoginWayItem aux : item) {
            // A fresh params object and badge view for each item, so each badge is added at most
            // once; when the item doesn't qualify the image is never attached.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView image = new ImageView(this.context);
            switch (pointer) {
                case 0:
                    imgView = (ImageView) itemView.findViewById(R.id.img_one);
                    txtView = (TextView) itemView.findViewById(R.id.tv_one);

                    // 有推荐登录
                    if (isWayAvailable(aux) || isRecommendedWay(aux)) {
                        AccountItemView aiv = (AccountItemView) itemView.findViewById(R.id.rl_one);
                        // The badge lines up its left edge with the icon's and then moves 60
                        // pixels further right.
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_one);
                        params.leftMargin = 60;
                        image.setLayoutParams(params);
                        // isWayAvailable is tested first, so the last-used corner image wins over
                        // the recommend image.
                        int resId = isWayAvailable(aux) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        image.setImageResource(resId);
                        aiv.addView(image);
                    }

                    break;

                case 1:
                    imgView = (ImageView) itemView.findViewById(R.id.img_two);
                    txtView = (TextView) itemView.findViewById(R.id.tv_two);

                    // 有推荐登录
                    if (isWayAvailable(aux) || isRecommendedWay(aux)) {
                        AccountItemView aiv = (AccountItemView) itemView.findViewById(R.id.rl_two);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_two);
                        params.leftMargin = 60;
                        image.setLayoutParams(params);
                        int resId = isWayAvailable(aux) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        image.setImageResource(resId);
                        aiv.addView(image);
                    }

                    break;

                case 2:
                    imgView = (ImageView) itemView.findViewById(R.id.img_three);
                    txtView = (TextView) itemView.findViewById(R.id.tv_three);

                    // 有推荐登录
                    if (isWayAvailable(aux) || isRecommendedWay(aux)) {
                        AccountItemView aiv = (AccountItemView) itemView.findViewById(R.id.rl_three);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_three);
                        params.leftMargin = 60;
                        image.setLayoutParams(params);
                        int resId = isWayAvailable(aux) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        image.setImageResource(resId);
                        aiv.addView(image);
                    }

                    break;

                default:
                    imgView = (ImageView) itemView.findViewById(R.id.img_four);
                    txtView = (TextView) itemView.findViewById(R.id.tv_four);

                    // 有推荐登录
                    if (isWayAvailable(aux) || isRecommendedWay(aux)) {
                        AccountItemView aiv = (AccountItemView) itemView.findViewById(R.id.rl_four);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_four);
                        params.leftMargin = 60;
                        image.setLayoutParams(params);
                        int resId = isWayAvailable(aux) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        image.setImageResource(resId);
                        aiv.addView(image);
                    }

                    break;
            }

            // iconRes and titleRes are resource ids, applied to whichever slot the switch picked.
            imgView.setImageResource(aux.iconRes);
            txtView.setText(aux.titleRes);

            // The icon and its label both carry the type as their tag, so a touch on either opens
            // that way.
            imgView.setTag(aux.type);
            txtView.setTag(aux.type);
            txtView.setOnClickListener(this.clickListener);
            imgView.setOnClickListener(this.clickListener);
            pointer++;
        }

        // Runs after all slots and badges are set, so the theme pass sees the finished page.
        ThemeHelper.applyTheme(itemView);

        // The pager needs instantiateItem to attach the view itself; the same view is returned as
        // the key that isViewFromObject and destroyItem compare against.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

}
