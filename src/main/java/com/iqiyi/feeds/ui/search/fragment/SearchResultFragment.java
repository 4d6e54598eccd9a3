/*
 * Hosts the search results: a tab strip over a ViewPager of channel pages built from
 * SearchPresenter's channels, plus a spelling-correction (qc) hint bar and a feedback prompt. A
 * search starts after onViewCreated creates the presenter and sets up the pager, and again through
 * onNewSearch or onErrorRetry; each rebuilds the pager and shows the progress view until
 * onSearchDataLoaded reveals the results. EventBus events set the qc state and the feedback
 * prompt. Taps on the hint, the feedback text and the close button are packed into closures for
 * ViewClickAspect, and the static advice methods hold the resulting work: posting a new
 * SearchEvent, hiding the prompt or opening a route.
 */
package com.iqiyi.feeds.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedbackClickClosure;
import com.iqiyi.feeds.FeedbackCloseClosure;
import com.iqiyi.feeds.SearchFeedbackPromptEvent;
import com.iqiyi.feeds.HighlightTextHelper;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LockableViewPager;
import com.iqiyi.feeds.QcClickClosure;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.SearchEvent;
import com.iqiyi.feeds.SearchGlobalEvent;
import com.iqiyi.feeds.SearchPagerAdapter;
import com.iqiyi.feeds.SearchPresenter;
import com.iqiyi.feeds.SearchChannelResultFragment;
import com.iqiyi.feeds.SearchTypes;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.feeds.ui.search.SearchNoResultViewHelper;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

import venus.search.SearchChannelBean;
import venus.search.SearchGlobalEntity;

public class SearchResultFragment extends BaseFeedFragment implements ViewPager.OnPageChangeListener {
    private static JoinPoint.StaticPart qcSearchJoinPoint;
    private static JoinPoint.StaticPart feedbackCloseJoinPoint;
    private static JoinPoint.StaticPart feedbackClickJoinPoint;
    /**
     * Read each time setupPager builds the adapter, so a value set later only applies from the
     * next rebuild.
     */
    public Map<String, String> extraParams;
    @BindView(R.id.search_result_tab)
    PagerSlidingTabStrip mTab;
    @BindView(R.id.search_result_pager)
    LockableViewPager mPager;
    @BindView(R.id.search_qc_layout)
    ViewGroup mQcSearchLayout;
    @BindView(R.id.search_qc_content)
    TextView mSuggestContentTv;
    @BindView(R.id.search_tab_group)
    ViewGroup mTabGroup;
    @BindView(R.id.search_result_progress)
    ImageView mProgressBar;
    @BindView(R.id.search_no_result_stub)
    ViewStub mSearchNoResultViewStub;
    @BindView(R.id.search_feedback_layout)
    View mFeedbackLayout;
    @BindView(R.id.search_feedback_text)
    TextView mFeedBackTextView;

    SearchPresenter presenter;
    SearchPagerAdapter pagerAdapter;
    SearchNoResultViewHelper noResultHelper;
    /**
     * Set once the user closes or taps the feedback prompt; while it is true, prompt events are
     * ignored. resetArguments clears it for each new search.
     */
    boolean feedbackDismissed = false;

    /**
     * Latest entity from a SearchGlobalEvent; showQcSuggestion and qcSearchAdvice do nothing while
     * it is null.
     */
    SearchGlobalEntity searchEntity;

    /**
     * Page the pager jumps to, without animation, each time it is rebuilt.
     */
    int currentPage = 0;


    /**
     * qc提示类型，0为不显示，1表示提示是否要找纠错词，2表示已按纠错词搜索
     */
    int qcType = 0;

    /**
     * Writes the query, correction flag and source into the given bundle, or into a new one when
     * args is null; a passed bundle is changed in place and its other keys reach the fragment too.
     */
    public static SearchResultFragment newInstance(String queryText, boolean correct, String source,

                                                   Bundle args) {
        SearchResultFragment fragment = new SearchResultFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("search_content_key", queryText);
        args.putBoolean("search_need_correct_key", correct);
        args.putString("search_source", source);
        fragment.setArguments(args);

        return fragment;
    }


    static {
        // Builds the three static parts at class load; each click handler makes its JoinPoint from
        // one of them.
        initJoinPoints();
    }

    @java.lang.Override
    public String getRpage() {
        return "search_result";
    }

    // 初始化切面连接点
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("SearchResultFragment.java", SearchResultFragment.class);
        qcSearchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onQcSearchClick", "com.iqiyi.feeds.ui.search.fragment.SearchResultFragment", "android.view.View", "view", "", "void"), 211);
        feedbackCloseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSearchFeedbackClose", "com.iqiyi.feeds.ui.search.fragment.SearchResultFragment", "android.view.View", "view", "", "void"), 344);
        feedbackClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSearchFeedbackClick", "com.iqiyi.feeds.ui.search.fragment.SearchResultFragment", "android.view.View", "view", "", "void"), 351);
    }

    @java.lang.Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    void initPresenter() {
        presenter = new SearchPresenter(this);
        presenter.init();
    }

    /**
     * 以新的搜索参数重置页面并重新搜索
     */
    public void onNewSearch(String query, boolean needCorrect, String source) {
        // The arguments are rewritten first because setupPager hands them to the new pager
        // adapter.
        resetArguments(query, needCorrect, source);
        setupPager();

        // Before onViewCreated the presenter is null, and no search is started here.
        if (presenter != null) {
            presenter.search();
        }
    }

    @java.lang.Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupPager reads presenter.getChannels(), and the search needs the
        // presenter.
        initPresenter();
        setupPager();
        presenter.search();
    }

    void setupPager() {
        ViewUtil.setVisibility(mTab, View.VISIBLE);
        ViewUtil.setVisibility(mPager, View.VISIBLE);
        // Rebuilds the underlined feedback text and hides the prompt for the new search.
        setupFeedbackText();
        try {
            // With no activity, requireNonNull throws NullPointerException, which the catch logs;
            // the pager then keeps its old adapter while the progress view is still shown below.
            pagerAdapter = new SearchPagerAdapter((Objects.requireNonNull(super.getActivity())).getSupportFragmentManager(),
                    presenter.getChannels(), super.getArguments(), extraParams);

            // Keeps up to five pages on each side of the current one alive.
            mPager.setOffscreenPageLimit(5);
            mPager.setAdapter(pagerAdapter);
            mPager.setCurrentItem(currentPage, false);
            // Removing first keeps this fragment registered only once, although setupPager runs
            // again on each new search or retry.
            mPager.removeOnPageChangeListener(this);
            mPager.addOnPageChangeListener(this);
            // Runs after the adapter is set, so the strip reads the new pages.
            mTab.setViewPager(mPager);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The progress view stays until onSearchDataLoaded hides it; the qc bar stays hidden until
        // a SearchGlobalEvent asks for it.
        ViewUtil.setVisibility(mProgressBar, View.VISIBLE);
        ViewUtil.setVisibility(mQcSearchLayout, View.GONE);
        if (noResultHelper != null) {
            noResultHelper.hide();
        }
    }

    void resetArguments(String query, boolean needCorrect, String source) {
        Bundle args = super.getArguments();
        if (args != null) {
            // Clearing drops every earlier key, including extras passed to newInstance, before the
            // three search keys are written back.
            args.clear();
            args.putString("search_content_key", query);
            args.putBoolean("search_need_correct_key", needCorrect);
            args.putString("search_source", source);
        }

        // Each new search may show the feedback prompt again even if it was dismissed before.
        feedbackDismissed = false;
    }

    void setupFeedbackText() {
        SpannableString text = new SpannableString(App.get().getString(R.string.search_feedback_prompt));
        // Underlines characters 9 to 12 of the prompt string, since the end index is exclusive;
        // the string needs at least 13 characters or setSpan throws.
        text.setSpan(new UnderlineSpan(), 9, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (mFeedBackTextView != null) {
            mFeedBackTextView.setText(text);
        }

        setFeedbackVisibility(View.GONE);
    }

    /**
     * 显示qc纠错提示
     */
    public void showQcSuggestion() {
        // Without an entity there is no qc word to show.
        if (searchEntity == null) {
            return;
        }

        switch (qcType) {
            case 1:
                // qcType 1: asks whether the user meant the corrected word, shown highlighted
                // after passing through HighlightTextHelper.ellipsize.
                mSuggestContentTv.setText(Html.fromHtml(String.format("您是否要找:“<font color=\"#ffb500\">%s</font>”",
                        HighlightTextHelper.ellipsize(searchEntity.qc, 0, 8, "..."))));
                break;
            case 2:
                // qcType 2: the search already used the corrected word, so the activity's search
                // box is set to it and the highlighted part offers the original query instead.
                if ((super.getActivity()) instanceof SearchActivity) {
                    ((SearchActivity) (super.getActivity())).setQueryText(searchEntity.qc);
                }

                mSuggestContentTv.setText(Html.fromHtml(String.format("已为您搜索“%s”，仍搜索<font color=\"#ffb500\">%s</font>",
                        HighlightTextHelper.ellipsize(searchEntity.qc, 0, 8, "..."),

                        HighlightTextHelper.ellipsize(searchEntity.real_query, 0, 8, "...")
                )));
                break;
            default:
                break;
        }

        ViewUtil.setVisibility(mQcSearchLayout, View.VISIBLE);
    }

    public void onSearchDataLoaded() {
        ViewUtil.setVisibility(mProgressBar, View.GONE);
        hideError();
        if (noResultHelper != null) {
            noResultHelper.hide();
        }

        ViewUtil.setVisibility(mTab, View.VISIBLE);
        ViewUtil.setVisibility(mPager, View.VISIBLE);
        if (mTab != null) {
            mTab.populateTabs();
        }

        if (presenter != null) {
            List<SearchChannelBean.ChannelEntity> entities = presenter.getChannels();
            // The tab group shows only with more than one channel; one channel or a null list
            // hides it.
            if (entities != null && entities.size() > 1) {
                ViewUtil.setVisibility(mTabGroup, View.VISIBLE);
            } else {
                ViewUtil.setVisibility(mTabGroup, View.GONE);
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    public void sendShowPingback() {
        // The show pingback is anchored on the tab strip and uses the params from
        // onGetPingbackParams.
        new ShowPbParam(mTab)
                .setParams(onGetPingbackParams())
                .send();
    }

    /**
     * 意见反馈显示和隐藏的统一接口
     */
    void setFeedbackVisibility(int visibility) {
        ViewUtil.setVisibility(mFeedbackLayout, visibility);

    }

    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view; a later onViewCreated creates a new one.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @java.lang.Override
    public void onErrorRetry() {
        super.onErrorRetry();
        setupPager();

        if (presenter != null) {
            presenter.search();
        }
    }

    @java.lang.Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> params = super.onGetPingbackParams();
        // Sets rpage to this page's "search_result" and adds s2 to s4 from the base getters on top
        // of the base map.
        params.put("rpage", getRpage());
        params.put("s2", getS2());
        params.put("s3", getS3());
        params.put("s4", getS4());
        return params;
    }

    @java.lang.Override
    public void onPageStart() {
        super.onPageStart();
        sendShowPingback();
    }

    @OnClick(R.id.search_qc_layout)
    public void onQcSearchClick(View view) {
        // Does no work itself: packs this, the view and a JoinPoint into a QcClickClosure for
        // ViewClickAspect.aroundClick, and qcSearchAdvice holds the click work.
        JoinPoint joinPoint = JoinPointFactory.makeJP(qcSearchJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new QcClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * 接收意见反馈提示
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onReceiveFeedbackEvent(SearchFeedbackPromptEvent event) {
        // Once the prompt is closed or tapped, later prompt events are ignored until
        // resetArguments clears the flag.
        if (feedbackDismissed) {
            return;
        }

        if (event != null) {
            // event.type is used directly as a View visibility value, e.g. View.VISIBLE shows the
            // prompt and View.GONE hides it.
            setFeedbackVisibility(event.type);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onRecevieSearchGlobalEvent(SearchGlobalEvent event) {
        // An event without an entity leaves the previous entity and qc state unchanged.
        if (event.searchEntity == null) {
            return;
        }

        searchEntity = event.searchEntity;

        if (searchEntity.need_qc && !TextUtils.isEmpty(searchEntity.qc)) {
            // isreplaced true gives 2 (the corrected word was already searched), otherwise 1 (ask
            // the user); when need_qc is false or qc is empty, qcType keeps its old value and the
            // bar is not shown here.
            qcType = searchEntity.isreplaced ? 2 : 1;
            showQcSuggestion();
        }
    }

    @OnClick(R.id.search_feedback_text)
    public void onSearchFeedbackClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(feedbackClickJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new FeedbackClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.search_feedback_close)
    public void onSearchFeedbackClose(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(feedbackCloseJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new FeedbackCloseClosure(args).linkClosureAndJoinPoint(69648));
    }

    @java.lang.Override
    public void onPageScrollStateChanged(int state) {
    }

    @java.lang.Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @java.lang.Override
    public void onPageSelected(int position) {
        if (pagerAdapter != null) {
            // The newly selected channel page, if the adapter has one at that position, gets
            // onEmptyRefresh.
            SearchChannelResultFragment fragment = pagerAdapter.getFragment(position);
            if (fragment != null) {
                fragment.onEmptyRefresh();
            }
        }
        // Switching pages hides the feedback prompt.
        setFeedbackVisibility(View.GONE);
    }

    /**
     * qc提示点击的实际处理逻辑，由切面通过闭包回调
     */
    public static final void qcSearchAdvice(SearchResultFragment parameter, View view, JoinPoint jp) {
        String query = "";
        boolean isqc = false;
        // With no qc state (qcType 0 or no entity), no search event is posted.
        if (parameter.searchEntity != null && parameter.qcType != 0) {
            switch (parameter.qcType) {
                case 1:
                    // Example: with qcType 1 the tap searches the corrected word qc with isqc
                    // true; with qcType 2 it goes back to the user's real_query with isqc false.
                    query = parameter.searchEntity.qc;
                    isqc = true;
                    break;
                case 2:
                    query = parameter.searchEntity.real_query;
                    isqc = false;
                    break;
                default:
                    break;
            }
            // Posted as an INPUT-type search.
            EventBusUtils.post(new SearchEvent(query, isqc, SearchTypes.TypeNames.INPUT));
        }
    }

    /**
     * 关闭意见反馈的实际处理逻辑，由切面通过闭包回调
     */
    public static final void feedbackCloseAdvice(SearchResultFragment parameter, View view, JoinPoint jp) {

        parameter.setFeedbackVisibility(View.GONE);
        // Marked dismissed, so later SearchFeedbackPromptEvent posts no longer show the prompt.
        parameter.feedbackDismissed = true;

    }

    /**
     * 点击意见反馈的实际处理逻辑，由切面通过闭包回调
     */
    public static final void feedbackClickAdvice(SearchResultFragment parameter, View view, JoinPoint jp) {
        RouteNavigator.postcardForViewType(101000);
        // Tapping the prompt opens the route and also suppresses later prompts, just as closing it
        // does.
        parameter.feedbackDismissed = true;
    }
}
