/*
 * Hosts the long-video tab: a top bar with a rotating search hint and a "find video" button, above
 * one LongVideoListContentFragment child placed in content_view. The child is created once, from
 * onActivityCreated or from setUserVisibleHint, and receives this fragment's visibility hint.
 * Visibility is kept in userVisible, which getUserVisibleHint returns; setting it starts or stops
 * the flipper and passes the value to every child fragment. Both clicks build a JoinPoint from
 * static parts made in the static initializer and hand a closure to ViewClickAspect.aroundClick,
 * and the static *Body methods do the work. Search hint words are requested only when none are
 * saved, and the response is filtered by task id.
 */
package com.iqiyi.feeds.ui.fragment.longVideoList;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.feeds.BasePageLifecycleFragment;
import com.iqiyi.feeds.Factory;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.GrowthUIControllerProvider;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.LongVideoListFragmentInvoker;
import com.iqiyi.feeds.LongVideoListFragmentViewInvoker;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.PageSelectListener;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SearchFlipperHelper;
import com.iqiyi.feeds.SearchMiddleDataEvent;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.feeds.TabUtils;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.activity.CategoryDetailActivity;
import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.ChannelInfo;

public class LongVideoListFragment extends BasePageLifecycleFragment implements GrowthUIControllerProvider, PageSelectListener {

    public String logTag = getClass().getSimpleName();
    /**
     * Null until createContentFragment runs; the null check in ensureContentFragment keeps it to
     * one child.
     */
    Fragment contentFragment;
    /**
     * Backs the getUserVisibleHint override, so the reported hint is the last value passed to
     * setUserVisibleHint.
     */
    boolean userVisible = false;

    @OnClick(R.id.tv_find_video)
    public void onClickFindVideo() {
        // The join point records this fragment as both this and target; onClickFindVideoBody is
        // reached only through the invoker given to the aspect.
        JoinPoint joinPoint = Factory.makeJP(findVideoPoint, this, this);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.aroundClick(new LongVideoListFragmentInvoker(args).linkClosureAndJoinPoint(69648));
    }

    // 点击“找片”的实际逻辑，由切面闭包回调
    public static final void onClickFindVideoBody(LongVideoListFragment fragment, JoinPoint joinPoint) {
        // Sends the click pingback with the tab, head and choose keys and the ce of tvFindVideo,
        // then opens the category page with the same keys.
        new ClickPbParam(StatKeys.longVideoTabKey).setBlock(StatKeys.headKey).setRseat(StatKeys.chooseLongVideoKey).setCe(PingbackHelper.getInstance().getCe(fragment.tvFindVideo)).send();
        CategoryDetailActivity.start(fragment.getContext(), StatKeys.longVideoTabKey,StatKeys.headKey,StatKeys.chooseLongVideoKey, -1);
    }
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind, so these are null outside
     * that window.
     */
    @BindView(R.id.tv_find_video)
    View tvFindVideo;
    @BindView(R.id.trans_label_layout)
    RelativeLayout transLabelLayout;

    @BindView(R.id.search_flipper_view)
    ViewFlipper searchFlipper;

    public LongVideoListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's returned view is ignored; this layout is inflated without attaching, and
        // the container adds it.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.long_video_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Every call makes a new child with a fixed channel id and title and overwrites
     * contentFragment.
     */
    public final Fragment createContentFragment() {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.id = 10022L;
        Bundle args = new Bundle();
        args.putSerializable("channel_info", channelInfo);
        args.putString("Title", "看正片");
        contentFragment = new LongVideoListContentFragment();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    /**
     * 将可见状态同步给所有子Fragment
     */
    void setChildrenVisible(boolean visible) {
        // Does nothing while detached from an activity or when there are no child fragments.
        if (super.getActivity() == null)
            return;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() <= 0)
            return;
        for (Fragment f : fragments)
            f.setUserVisibleHint(visible);
    }

    void ensureContentFragment() {
        if (isAdded() && contentFragment == null) {
            contentFragment = createContentFragment();
            // A synchronous commit puts the child in place before this method returns, and
            // allowing state loss keeps the commit from throwing after state was saved.
            getChildFragmentManager().beginTransaction().replace(R.id.content_view, contentFragment).commitNowAllowingStateLoss();
        }

        // Runs even when the child already existed, so every call re-sends the current hint.
        if (contentFragment != null)
            contentFragment.setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child is created here whether or not the tab is visible; a later
        // ensureContentFragment from setUserVisibleHint only updates its hint.
        ensureContentFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarVisibility(true);
        setStatusBarFontStyle(true);
        // The flipper is started first with null words; if nothing is saved, words are requested
        // under this task id and arrive in onReceiveMiddleData.
        SearchFlipperHelper.startSearchFlipper(searchFlipper, null);
        if (!SearchFlipperHelper.hasSavedSearchFlipper())
            SearchFlipperHelper.loadSearchMiddleData(getRxTaskID());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.search_flipper_view)
    public void onSearchClicked(View view) {
        JoinPoint joinPoint = Factory.makeJP(searchPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new LongVideoListFragmentViewInvoker(args).linkClosureAndJoinPoint(69648));
    }

    // 点击搜索框的实际逻辑，由切面闭包回调
    public static final void onSearchClickedBody(LongVideoListFragment fragment, View view, JoinPoint joinPoint) {
        new ClickPbParam(StatKeys.longVideoTabKey).setBlock(StatKeys.headKey).setRseat(StatKeys.searchBoxKey).setCe(PingbackHelper.getInstance().getCe(fragment.transLabelLayout)).send();
        String word = SearchFlipperHelper.getFlipperText((ViewFlipper) view);
        // The hint word read from the flipper is passed into the search page along with the tab,
        // head and search-box keys.
        SearchActivity.startSearchWithHint(((AppCompatActivity) view.getContext()), view, word,StatKeys.longVideoTabKey,StatKeys.headKey,StatKeys.searchBoxKey);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMiddleData(SearchMiddleDataEvent event) {
        if (event.getRxTaskID() != getRxTaskID())
            return;
        // On success the words are saved and the flipper restarts with them; a failed or empty
        // response leaves the current flipper alone.
        if (event.success && event.data != null && event.data.data != null) {
            SearchFlipperHelper.startSearchFlipper(searchFlipper, SearchFlipperHelper.saveSearchFlipperWords(event.data.data.billboardAll));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // searchFlipper is null before view binding, which is why both branches check it.
            if (searchFlipper != null)
                searchFlipper.startFlipping();
        } else {
            if (searchFlipper != null)
                searchFlipper.stopFlipping();
        }

        // Stored before ensureContentFragment, which reads getUserVisibleHint and so hands the new
        // value to the child.
        userVisible = isVisibleToUser;
        if (isVisibleToUser)
            ensureContentFragment();

        // Sent for both true and false, reaching every child, not only the content fragment.
        setChildrenVisible(userVisible);
    }

    @Override
    public void onPageSelected(int pos) {
        Fragment f = TabUtils.findVisibleChildFragment(this);
        // Page selection is forwarded only to the visible child, and only if it is a
        // PageSelectListener.
        if (f != null && f instanceof PageSelectListener)
            ((PageSelectListener) f).onPageSelected(pos);
    }

    @Override
    public String getRpage() {
        return StatKeys.longVideoTabKey;
    }

    @Override
    public boolean getUserVisibleHint() {
        return userVisible;
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        GrowthUIController controller = OperatorFactory.createOperator(getRxTaskID(),this);
        // The factory may return null, which is passed back unconfigured.
        if (controller != null) {
            controller.setVisible(true);
            controller.setInteractive(false);
            controller.setDismissOnTouch(true);
        }
        return controller;
    }

    /**
     * Set once by the static initializer and read by the two click handlers; the method signatures
     * name each handler, its declaring class, parameter types and names, and return type.
     */
    private static JoinPoint.StaticPart findVideoPoint = null;
    private static JoinPoint.StaticPart searchPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("LongVideoListFragment.java", LongVideoListFragment.class);
        findVideoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClickFindVideo","com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment","","","","void"),73);
        searchPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onSearchClicked","com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment","android.view.View","view","","void"),135);

    }

    static {
        initJoinPoints();
    }

}
