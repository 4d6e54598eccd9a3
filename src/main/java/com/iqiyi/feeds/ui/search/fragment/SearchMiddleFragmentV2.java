/*
 * Drives the search page shown before a result, which has a history block of up to five recent
 * queries as tags and a tab pager of hot lists. After the view is created, reloadContent hides the
 * hot block, asks SearchRepository to read cached data for this fragment's task id and loads
 * history. Two main-thread event handlers, both filtered by that id, feed bindHotData: the cache
 * reply, which then calls cacheSearchMiddleData, and the network reply, which also reloads
 * history. bindHotData rebuilds hotFragments with one fragment per non-empty billboard, and the
 * pager adapter reads that list directly.
 */
package com.iqiyi.feeds.ui.search.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.R2;
import com.iqiyi.feeds.SearchMiddleDataHolder;
import com.iqiyi.feeds.SearchMiddleDataEvent;
import com.iqiyi.feeds.SearchRepository;
import com.iqiyi.feeds.StringListStore;
import com.iqiyi.feeds.SearchHistoryStore;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.SearchTypes;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.PagerSlidingTabStrip;
import org.teldetix.android.widgets.tagview.DetailTagEntity;
import org.teldetix.android.widgets.tagview.TagGroup;

import venus.search.SearchMidHotEntity;
import venus.search.SearchMiddleDataEntity;

public class SearchMiddleFragmentV2 extends BaseFeedFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = SearchMiddleFragmentV2.class.getSimpleName();
    @BindView(R2.id.container)
    LinearLayout container;
    @BindView(R2.id.history_container)
    ConstraintLayout historyContainer;
    @BindView(R2.id.tag_group)
    TagGroup mTagGroup;
    @BindView(R2.id.history_title)
    TextView historyTitle;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.hot_container)
    ConstraintLayout hotContainer;
    @BindView(R2.id.hot_indicator)
    PagerSlidingTabStrip hotIndicator;
    @BindView(R2.id.clear_history)
    ImageView clearHistory;
    /**
     * Built in onCreateView over hotFragments and reads the list on every call, so the list must
     * be complete before notifyDataSetChanged.
     */
    FragmentPagerAdapter pagerAdapter;
    /**
     * Rebuilt in place by loadHistory and handed to the tag group by setupTagGroup.
     */
    public List<String> historyWords = new ArrayList<>();
    public List<Fragment> hotFragments = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * The generated binding calls this through a debouncing listener. Clearing the store and
     * reloading empties historyWords, which hides the history container, and then a click pingback
     * is sent.
     */
    @OnClick(R2.id.clear_history)
    @Optional
    public void onClearSearchHistory(View view) {
        SearchHistoryStore.clear();
        loadHistory();
        new ClickPbParam(view)
                .setBlock("search_history")
                .setRseat("delete_history")
                .send();

    }

    public static SearchMiddleFragmentV2 newInstance(Bundle args) {
        SearchMiddleFragmentV2 fragment = new SearchMiddleFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getRpage() {
        return "search_transition";
    }

    /**
     * Returns "" when the group or its list is null or empty or idx is past the end; a negative
     * idx is not checked here, so callers clamp it first, as onHistoryTagClick does.
     */
    String getTagToken(TagGroup group, int idx) {
        if (group == null || group.getTagList() == null || group.getTagList().size() <= 0
                || idx >= group.getTagList().size()) {
            return "";
        } else return group.getTagList().get(idx);
    }

    private void onHistoryTagClick(DetailTagEntity tagEntity, int idx) {
        // A negative index becomes 0, so a tap reported as -1 opens the first tag. The search
        // opens only when the host is SearchActivity, but the pingback is sent either way.
        if (idx < 0) idx = 0;
        if (mTagGroup.getContext() instanceof SearchActivity) {
            ((SearchActivity) mTagGroup.getContext()).toggleKeyboard(false);
            ((SearchActivity) mTagGroup.getContext()).showSearchResult(mTagGroup.getTagList().get(idx), true, SearchTypes.TypeNames.HISTORY);
        }
        new ClickPbParam(mTagGroup)
                .setBlock("search_history")
                .setRseat("history_word")
                .setParam("s_token", getTagToken(mTagGroup, idx))
                .send();

    }

    private void setHotVisible(boolean showHot) {
        ViewUtil.setVisibility(hotContainer, showHot ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener = (v, event) -> {
        return onContainerTouch(v, event);
    };

    /**
     * Hides the keyboard when some view in the activity has focus and a window token, then returns
     * false so the touch is not consumed and child views still receive it.
     */
    private boolean onContainerTouch(View view, MotionEvent event) {
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null &&
                activity.getCurrentFocus().getWindowToken() != null) {
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).toggleKeyboard(false);
            }
        }
        return false;
    }

    /**
     * The hot block stays hidden until one of the event handlers delivers data; tagging the read
     * with getRxTaskID lets those replies be matched to this fragment.
     */
    private void reloadContent() {
        setHotVisible(false);

        SearchRepository.readSearchCache(getRxTaskID());
        loadHistory();

    }

    private void setupTagGroup() {
        mTagGroup.setRadius(3f);
        mTagGroup.setStringBackgroundColor("#f4f4f4");
        mTagGroup.setMaxWidth(SystemScreenUtils.scaleDp(65));
        mTagGroup.setTags(historyWords);
        mTagGroup.setOnTagItemClickListener(this::onHistoryTagClick);
        // Title text and fake bold are applied only while the title is empty, so repeated calls do
        // not redo them.
        if (historyTitle.getText() == null || historyTitle.getText().length() == 0) {
            historyTitle.getPaint().setFakeBoldText(true);
            historyTitle.setText(R.string.search_history);
        }
    }

    public void loadHistory() {
        List<String> history = SearchHistoryStore.getHistory();
        if (historyWords == null) {
            historyWords = new ArrayList<>();
        } else {
            historyWords.clear();
        }
        if (null != history && !history.isEmpty()) {
            // 最多展示最近的5条记录，最新的在前
            int maxCount = history.size() > 5 ? 5 : history.size();
            for (int i = 0; i < maxCount; i++) {
                String it = history.get(history.size() - 1 - i);
                historyWords.add(it);
            }
        }
        // An empty result hides the whole history block; otherwise the tag group is reconfigured
        // with the new words on every load.
        if (historyWords.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            setupTagGroup();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_middle_main_layout_v2, container, false);
        // Bound view fields are valid only from here until unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, root);


        // The tab fragments live in this fragment's child manager, so they end with it.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return hotFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return hotFragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id follows the fragment instance rather than its position, so
                // FragmentPagerAdapter, which tags fragments by item id, adds the new instances
                // after a rebuild instead of reusing the old fragment at that position.
                return System.identityHashCode(hotFragments.get(position));
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the ViewPager drop and recreate every page on
                // notifyDataSetChanged.
                return POSITION_NONE;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The title is the "tab" argument set in bindHotData; a missing argument or any
                // other exception gives an empty title.
                try {
                    if (hotFragments != null && hotFragments.get(position) != null && hotFragments.get(position).getArguments() != null) {
                        if (TextUtils.isEmpty(hotFragments.get(position).getArguments().getSerializable("tab").toString())) {
                            return "";
                        }
                        return hotFragments.get(position).getArguments().getSerializable("tab").toString();
                    }
                    return "";
                } catch (Exception e) {
                    return "";
                }
            }
        };

        viewPager.setAdapter(pagerAdapter);
        hotIndicator.setViewPager(viewPager);

        return root;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; a second call throws.
        unbinder.unbind();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container.setOnTouchListener(touchListener);
        reloadContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMiddleData(SearchMiddleDataEvent event) {
        // Replies for other task ids are ignored. Success with data rebinds history and hot lists,
        // while failure or missing data hides the hot block and leaves history as it is.
        if (event.getRxTaskID() != getRxTaskID()) return;
        if (event.success && event.data != null &&
                event.data.data != null) {
            onDataLoaded(event.data.data);
        } else {
            setHotVisible(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMiddleCacheData(SearchMiddleDataHolder holder) {
        // Cached data, even null, goes to bindHotData, which ignores null, and
        // cacheSearchMiddleData is called in either case.
        if (holder.entityId != getRxTaskID()) return;
        SearchMiddleDataEntity entity = holder.data;
        bindHotData(entity);
        SearchRepository.cacheSearchMiddleData(getRxTaskID());
    }

    void onDataLoaded(@NonNull SearchMiddleDataEntity data) {
        loadHistory();
        bindHotData(data);
    }

    /**
     * Keeps order and duplicates; a null list would throw in the loop, so the caller checks for
     * null first.
     */
    List<String> extractNames(List<SearchMidHotEntity> list) {
        List<String> names = new ArrayList<>();
        for (SearchMidHotEntity searchMidHotEntity : list) names.add(searchMidHotEntity.name);
        return names;
    }

    private void bindHotData(SearchMiddleDataEntity data) {
        if (data == null) return;
        // With no categories the hot block is hidden and the old fragments and tabs stay in place.
        List<String> cateNames = collectCategories(data);
        if (cateNames == null || cateNames.isEmpty()) {
            setHotVisible(false);
            return;
        }
        setHotVisible(true);
        if (hotFragments == null) {
            hotFragments = new ArrayList<>();
        } else {
            hotFragments.clear();
        }

        hotContainer.setVisibility(View.VISIBLE);

        // Each category gets a new fragment with three arguments: "tab" holding the title, "block"
        // holding the pingback block name, and a copy of the billboard stored under the title
        // itself. For the TV tab, the title key maps to that tab's list and "block" is
        // "search_rec_teleplay".
        for (String cate : cateNames) {
            SearchMiddleHotFragment fragment = new SearchMiddleHotFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tab", cate);
            ArrayList<SearchMidHotEntity> searchMidHotEntities;
            switch (cate) {
                case "热门搜索":
                    searchMidHotEntities = new ArrayList<>(data.billboardAll);
                    bundle.putSerializable("block", "search_rec_hot");
                    break;
                case "电视剧":
                    searchMidHotEntities = new ArrayList<>(data.billboardTV);
                    bundle.putSerializable("block", "search_rec_teleplay");
                    break;
                case "综艺":
                    searchMidHotEntities = new ArrayList<>(data.billboardVariety);
                    bundle.putSerializable("block", "search_rec_show");
                    break;
                case "电影":
                    searchMidHotEntities = new ArrayList<>(data.billboardMovie);
                    bundle.putSerializable("block", "search_rec_movie");
                    break;
                case "作者":
                    searchMidHotEntities = new ArrayList<>(data.billboardWemedia);
                    bundle.putSerializable("block", "search_rec_author");
                    break;
                // Titles from collectCategories never reach this branch; any other title gets an
                // empty list.
                default:
                    searchMidHotEntities = new ArrayList<>();
            }
            bundle.putSerializable(cate, searchMidHotEntities);
            fragment.setArguments(bundle);
            hotFragments.add(fragment);
        }

        pagerAdapter.notifyDataSetChanged();
        hotIndicator.populateTabs();
        // Names from the overall hot list are written to StringListStore in list order on every
        // bind.
        if (data.billboardAll != null) {
            StringListStore.getInstance().setValues(extractNames(data.billboardAll));
        }
    }

    /**
     * The order here sets tab order (overall hot, TV, movie, variety, then author) and matches the
     * switch in bindHotData. A null or empty billboard gets no tab, so data with only billboardAll
     * and billboardMovie yields two tabs in that order.
     */
    List<String> collectCategories(SearchMiddleDataEntity data) {
        List<String> list = new ArrayList<>();
        if (data.billboardAll != null && !data.billboardAll.isEmpty()) {
            list.add("热门搜索");
        }
        if (data.billboardTV != null && !data.billboardTV.isEmpty()) {
            list.add("电视剧");
        }
        if (data.billboardMovie != null && !data.billboardMovie.isEmpty()) {
            list.add("电影");
        }
        if (data.billboardVariety != null && !data.billboardVariety.isEmpty()) {
            list.add("综艺");
        }
        if (data.billboardWemedia != null && !data.billboardWemedia.isEmpty()) {
            list.add("作者");
        }
        return list;
    }

    /**
     * Page-change callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        // Adds the page name and the s2 to s4 values to the map from super, which must therefore
        // be mutable.
        Map<String, String> pingbackParams = super.onGetPingbackParams();
        pingbackParams.put("rpage", getRpage());
        pingbackParams.put("s2", getS2());
        pingbackParams.put("s3", getS3());
        pingbackParams.put("s4", getS4());
        return pingbackParams;
    }
}
