/*
 * Runs a search screen made of an input box, a suggestion list and a fragment container that first
 * holds a middle fragment and, after a search, a result fragment pushed on the back stack. Text
 * changes go through afterTextChanged, which asks the presenter for suggestions; onQueryUpdated
 * then shows the list only when the reply matches the current text. The IME search key, the search
 * button and SearchEvent messages all reach showSearchResult, which saves history, hides the
 * middle fragment and adds or updates the result fragment. Clearing the box, the delete icon or
 * Back dismisses results and restores the middle fragment. The fields keyboardShown, lastQuery and
 * resultFragment carry state between these paths.
 */
package com.iqiyi.feeds.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.card.R;
import com.iqiyi.feeds.R2;
import com.iqiyi.feeds.DispatchHost;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.SearchEvent;
import com.iqiyi.feeds.SearchHistoryStore;
import com.iqiyi.feeds.SearchPresenter;
import com.iqiyi.feeds.SearchSuggestAdapter;
import com.iqiyi.feeds.StatusBarCompat;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.SearchTypes;
import com.iqiyi.feeds.ui.search.fragment.SearchMiddleFragmentV2;
import com.iqiyi.feeds.ui.search.fragment.SearchResultFragment;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends SwipeBackActivity
        implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Extras key for the input box hint: written by startSearchWithHint and read in initViews.
     */
    public static final String SEARCH_HINT_KEY = "search_hint";
    public static final String PERFORM_SEARCH_KEY = "perform_search";
    private static final String TAG = SearchActivity.class.getSimpleName();
    @BindView(R2.id.statusbar_view)
    View vStatusBar;
    @BindView(R2.id.tv_search)
    TextView mSearchTv;
    @BindView(R2.id.et_search)
    EditText mSearchContent;
    @BindView(R2.id.iv_delete)
    ImageView mContentDel;
    @BindView(R2.id.search_suggest)
    RecyclerView mSearchSuggestView;
    @BindView(R2.id.search_ll)
    View searchLL;

    /**
     * Built in initViews over the presenter's suggest list; onQueryUpdated passes it the current
     * query.
     */
    SearchSuggestAdapter suggestAdapter;
    /**
     * 快速输入查询词，初次提供
     */
    SearchMiddleFragmentV2 middleFragment;

    /**
     * 搜索泛化结果容器
     */
    SearchResultFragment resultFragment;

    /**
     * 上次成功查询关键词，用于处理输入框重复输入问题
     */
    String lastSearched;
    /**
     * Last text sent for suggestions. afterTextChanged skips a request when the new text equals it
     * ignoring case, so typing "Abc" after "abc" sends nothing.
     */
    String lastQuery;

    SearchPresenter presenter;

    /**
     * Kept so onPause can cancel the delayed keyboard show before it runs.
     */
    Runnable showKeyboardRunnable;
    /**
     * Set by toggleKeyboard and by any non-empty text change; setQueryText clears it so text set
     * from code does not fetch suggestions.
     */
    boolean keyboardShown;

    @NonNull
    static Intent newIntent(Context context, String s2, String s3, String s4) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("s4", s4);
        return intent;
    }

    /**
     * A null activity makes this a no-op; sharedView is passed with the transition name
     * "sharedView" for the shared element animation.
     */
    public static void startSearch(AppCompatActivity activity, View sharedView, String s2, String s3, String s4) {
        if (activity == null) {
            return;
        }
        ActivityCompat.startActivity(activity,
                newIntent(activity, s2, s3, s4),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        new Pair<>(sharedView, "sharedView")).toBundle());

    }

    /**
     * Same as startSearch, plus a hint that initViews later puts into the input box.
     */
    public static void startSearchWithHint(AppCompatActivity activity, View sharedView, String searchHint, String s2, String s3,
                                           String s4) {
        if (activity == null) {
            return;
        }
        Intent intent = newIntent(activity, s2, s3, s4);
        intent.putExtra(SEARCH_HINT_KEY, searchHint);
        ActivityCompat.startActivity(activity,
                intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        new Pair<>(sharedView, "sharedView")).toBundle());


    }

    /**
     * Sizes the status bar placeholder to the system status bar height; the cast requires its
     * parent to be a RelativeLayout.
     */
    void setupStatusBar() {
        setStatusBarFontStyle(true);
        //noinspection ConstantConditions
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) vStatusBar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = StatusBarCompat.getStatusBarHeight();
        }
        // Reassigning the params makes the view lay itself out again at the new height.
        vStatusBar.setLayoutParams(layoutParams);
    }

    /**
     * 展示suggest列表
     *
     * @param length       为0时不展示
     * @param isSuccessRes 返回结果对应的请求词
     */
    public void onQueryUpdated(int length, String isSuccessRes) {
        // Example: with box text "cat", a reply for "Cat" with 5 items shows the list because case
        // is ignored; if the user has since typed "cats", the older reply hides it, and a length
        // of 0 always hides it.
        if (suggestAdapter != null) {
            suggestAdapter.setQuery(getQueryText());
        }
        String query = getQueryText();

        setSuggestVisible(
                length != 0
                        && !TextUtils.isEmpty(query)
                        && query.equalsIgnoreCase(isSuccessRes));
    }

    public void setSuggestVisible(Boolean hasSuggest) {
        ViewUtil.setVisibility(mSearchSuggestView, hasSuggest ? View.VISIBLE : View.GONE);
    }

    public void setQueryText(String query) {
        if (query == null) {
            return;
        }
        // Cleared before setText so the afterTextChanged it fires hides suggestions instead of
        // requesting them, then sets the flag back to true.
        keyboardShown = false;
        mSearchContent.setText(query);
        // Puts the cursor after the last character.
        mSearchContent.setSelection(query.length());
        if (mSearchSuggestView.getVisibility() == View.VISIBLE) {
            setSuggestVisible(false);
        }
    }

    public void performSearch(String rpage, String block, String rseat) {
        String token = getQueryText();
        // With no typed text the hint is searched; if the hint is empty too, nothing happens and
        // no pingback is sent.
        if (TextUtils.isEmpty(token)) {
            // 用户没输入时，使用hint
            token = getHintText();
            // 用户输入为空，并且没有热词时候禁止搜索
            if (TextUtils.isEmpty(token)) {
                return;
            }
        }

        showSearchResult(token, true, SearchTypes.TypeNames.INPUT);

        if (!TextUtils.isEmpty(token)) {
            // rpage, block and rseat are used only for this click pingback, which carries the
            // searched token as s_token.
            new ClickPbParam(rpage)
                    .setCe(getCe())
                    .setBlock(block)
                    .setRseat(rseat)
                    .setParam("s_token", token)
                    .send();
        }
    }

    public void showSearchResult(String query, boolean aiSuggest, String searchType) {
        // Hides the keyboard even when the query turns out to be empty.
        toggleKeyboard(false);
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Stored without a leading "@": "@abc" is saved and shown as "abc", while the result
        // fragment receives "@abc" unchanged.
        SearchHistoryStore.add(stripLeadingAt(query));
        SearchHistoryStore.save();

        if (middleFragment != null) {
            middleFragment.loadHistory();
        }

        setQueryText(stripLeadingAt(query));

        // The button now reads as cancel; onDeleteClick compares its label to choose between
        // searching and dismissing.
        mSearchTv.setText(R.string.cancel);
        mSearchTv.setTextColor(Color.parseColor("#222222"));
        // With lastSearched null, isNewQuery treats every query as new until setLastSearched is
        // called.
        lastSearched = null;
        // First search: hide the middle fragment and add the result fragment with a back stack
        // entry that dismissResultFragment later pops; later searches reuse it through
        // onNewSearch.
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance(query, aiSuggest, searchType, getIntent()
                    .getExtras());
            if (middleFragment != null) {
                super.getSupportFragmentManager()
                        .beginTransaction()
                        .hide(middleFragment)
                        .commitAllowingStateLoss();
                middleFragment.setUserVisibleHint(false);
            }
            super.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, resultFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            resultFragment.onNewSearch(query, aiSuggest, searchType);
        }
    }

    private String stripLeadingAt(String query) {
        // Removes only one leading "@": "@@a" becomes "@a".
        if (query.startsWith("@")) {
            return query.substring(1);
        }
        return query;
    }

    public void toggleKeyboard(boolean open) {
        // When no input manager is returned, keyboardShown is left unchanged.
        InputMethodManager inputManager = (InputMethodManager) super.getSystemService(Context.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        if (inputManager == null) {
            return;
        }
        if (open) {
            // Focuses the input box first, since showSoftInput acts on the focused view.
            mSearchContent.requestFocusFromTouch();
            inputManager.showSoftInput(mSearchContent,
                    InputMethodManager.SHOW_IMPLICIT);
            keyboardShown = true;
        } else {
            inputManager.hideSoftInputFromWindow(mSearchContent.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            keyboardShown = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is strictly greater, so only API 22 and up get the 150 ms ChangeBounds shared
        // element enter transition.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            TransitionSet set = new TransitionSet();
            ChangeBounds changeBounds = new ChangeBounds();
            set.addTransition(changeBounds);

            AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            set.setInterpolator(accelerateDecelerateInterpolator);
            set.setDuration(150);
            window.setSharedElementEnterTransition(set);
        }
        super.setContentView(R.layout.search_activity_v2);
        setupStatusBar();
        // Created before initViews, which reads the presenter's suggest list.
        presenter = new SearchPresenter(this);
        initViews();
        if (super.getSwipeController() != null) {
            // Installs a listener that ignores touches; onDestroy removes it.
            super.getSwipeController().setDispatchListener(new DispatchHost.DispatchListener() {
                @Override
                public void dispatchTouchEvent(MotionEvent ev) {
                }
            });
        }
    }

    void initViews() {
        mSearchContent.addTextChangedListener(this);
        mSearchContent.setOnFocusChangeListener(this);
        mSearchContent.setOnEditorActionListener(this);

        suggestAdapter = new SearchSuggestAdapter(this, presenter.getSuggestList());
        mSearchSuggestView.setLayoutManager(new LinearLayoutManager(this));
        mSearchSuggestView.setAdapter(suggestAdapter);

        Intent intent = super.getIntent();

        if (intent != null) {
            // replace with no back stack entry, so Back with no result fragment finishes the
            // activity.
            middleFragment = SearchMiddleFragmentV2.newInstance(intent.getExtras());
            super.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, middleFragment)
                    .commitAllowingStateLoss();

            String searchHint = intent.getStringExtra(SEARCH_HINT_KEY);
            if (!TextUtils.isEmpty(searchHint)) {
                mSearchContent.setHint(searchHint);
            }
        }
        // Opens the keyboard 600 ms later through the main thread handler.
        scheduleKeyboardShow();
    }

    void scheduleKeyboardShow() {
        showKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                toggleKeyboard(true);
            }
        };

        MainThreadHandler.handler.postDelayed(showKeyboardRunnable, 600);
    }

    public void setLastSearched(String token) {
        this.lastSearched = token;
    }

    void dismissResultFragment() {
        if (middleFragment != null) {
            super.getSupportFragmentManager()
                    .beginTransaction()
                    .show(middleFragment)
                    .commitAllowingStateLoss();
            middleFragment.setUserVisibleHint(true);
        }
        super.getSupportFragmentManager()
                .beginTransaction()
                .remove(resultFragment)
                .commitAllowingStateLoss();

        // Nulled before setQueryText(""): the resulting empty-text callback sees no result
        // fragment and so does not call this method again.
        resultFragment = null;

        setQueryText("");
        // 弹出结果页所在的回退栈
        super.onBackPressed();
    }

    public boolean isNewQuery(String query) {
        // Exact, case-sensitive comparison with lastSearched.
        return !query.equals(lastSearched);
    }

    @OnClick(R2.id.cancel_iv)
    public void onBackIconClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible suggestion list, then dismisses results, and only then
        // finishes.
        if (mSearchSuggestView.getVisibility() == View.VISIBLE) {
            setSuggestVisible(false);
            return;
        }
        if (resultFragment != null) {
            dismissResultFragment();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard and releases the presenter and touch listener before the base
        // teardown.
        toggleKeyboard(false);
        if (presenter != null) {
            presenter.destroy();
        }
        if (super.getSwipeController() != null) {
            super.getSwipeController().setDispatchListener(null);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSearchEvent(SearchEvent event) {
        if (TextUtils.isEmpty(event.query)) {
            return;
        }
        showSearchResult(event.query, event.aiSuggest, event.searchType);
        if (!TextUtils.isEmpty(event.query)) {
            new ClickPbParam("search_transition")
                    .setCe(getCe())
                    .setBlock("search_word")
                    .setRseat("search_word")
                    .setParam("s_token", event.query)
                    .send();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false lets other actions keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch("search_transition", "search_word", "search_word");
            return true;
        }
        return false;
    }


    /**
     * 搜索框输入监听
     *
     * @param editable Editable | eidit text
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Non-empty text shows the delete icon and fetches suggestions when allowed; empty text
        // hides both, dismisses results and reopens the keyboard.
        int length = editable.length();
        if (length > 0) {
            ViewUtil.setVisibility(mContentDel, View.VISIBLE);
            String query = editable.toString();
            // 唤起搜索窗口后，用户未输入时不用展示suggest
            if (keyboardShown && presenter != null && !query.equalsIgnoreCase(lastQuery)) {
                lastQuery = query;
                presenter.requestSuggest(query);
            } else {
                setSuggestVisible(false);
            }
            // Set after the first change, so the next user edit following setQueryText can request
            // suggestions.
            keyboardShown = true;
        } else {
            ViewUtil.setVisibility(mContentDel, View.GONE);
            setSuggestVisible(false);
            if (!isNoResultFragment()) {
                if (resultFragment != null) {
                    dismissResultFragment();
                } else {
                    mSearchContent.setText("");
                }
                toggleKeyboard(true);
            }
            // 清空搜索框后，恢复搜索按钮文字
            mSearchTv.setText(R.string.searching);
            mSearchTv.setTextColor(
                    getResources().getColor(R.color.search_tv_color));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public boolean isNoResultFragment() {
        return resultFragment == null;
    }

    /**
     * 删除取消被点击
     *
     * @param view View
     */
    @OnClick({R2.id.iv_delete, R2.id.tv_search})
    public void onDeleteClick(View view) {
        // tv_search searches while its label is the searching string and otherwise acts like the
        // delete icon; both views reopen the keyboard afterwards, and any other id does nothing.
        int i = view.getId();
        if (i == R.id.tv_search) {
            CharSequence hintText = mSearchTv.getText();
            if (hintText.equals(getString(R.string.searching))) {
                setSuggestVisible(false);
                performSearch("search_transition", "search_word", "search_word");
                return;
            } else {
                if (resultFragment == null) {
                    // 点击删除按钮，清除文本
                    mSearchContent.setText("");
                } else {
                    dismissResultFragment();
                }
            }
        } else if (i == R.id.iv_delete) {
            if (resultFragment == null) {
                // 点击删除按钮，清除文本
                mSearchContent.setText("");
            } else {
                dismissResultFragment();
            }
        } else {
            return;
        }
        toggleKeyboard(true);
    }

    /**
     * 搜索框焦点变化监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @OnClick({R2.id.et_search})
    public void onEditContentClick(View view) {
        if (presenter != null) {
            // A tap asks again for suggestions on the current text, even when it equals lastQuery.
            presenter.requestSuggest(getQueryText());
        }
    }

    public String getQueryText() {
        // Trimmed, so text of only spaces counts as empty in performSearch and onQueryUpdated.
        return mSearchContent.getText().toString().trim();
    }

    public String getHintText() {
        // Trimmed hint text; performSearch falls back to it when the box is empty.
        return mSearchContent.getHint().toString().trim();
    }

    public SearchMiddleFragmentV2 getMiddleFragment() {
        return middleFragment;
    }

    @Override
    public String getRpage() {
        return "search";
    }

    @Override
    public String getS2() {
        // Returns "" only when there is no intent; a missing extra gives null.
        return getIntent() != null ? getIntent().getStringExtra("s2") : "";
    }

    @Override
    public String getS3() {
        return getIntent() != null ? getIntent().getStringExtra("s3") : "";
    }

    @Override
    public String getS4() {
        return getIntent() != null ? getIntent().getStringExtra("s4") : "";
    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        // Adds page and s2 to s4 values to the map returned by the base class and returns that
        // same map.
        Map<String, String> map = super.onGetPingbackParams();
        map.put("rpage", getRpage());
        map.put("s2", getS2());
        map.put("s3", getS3());
        map.put("s4", getS4());
        return map;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending keyboard show so it cannot fire while paused; this class does not post
        // it again on resume.
        if (showKeyboardRunnable != null) {
            MainThreadHandler.handler.removeCallbacks(showKeyboardRunnable);
        }
    }

}
