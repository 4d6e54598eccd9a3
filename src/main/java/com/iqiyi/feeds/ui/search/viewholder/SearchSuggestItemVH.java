package com.iqiyi.feeds.ui.search.viewholder;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.article.R;
import com.iqiyi.feeds.HighlightTextHelper;
import com.iqiyi.feeds.SearchEvent;
import com.iqiyi.feeds.SearchTypes;
import com.iqiyi.feeds.EventBus;

/**
 * View holder for one search suggestion row. Clicking the row posts a SUGGEST-type search event
 * for the bound text.
 */
public class SearchSuggestItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.search_suggest)
    TextView mTextView;

    protected String suggestText;
    private String keyword;
    private int position;
    private View rootView;

    public SearchSuggestItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;

    }

    /**
     * 去除英文或者中文标点符号
     *
     * @param str 原字符串
     * @return 去除标点后的字符串，str 为 null 时返回 null
     */
    public static String stripPunctuation(String str) {
        if (str != null) {
            String punctuation = "[`~ !@#$%^&*()+=|{}':;',\\[\\].<>/?~\uFF01@#\uFFE5%\u2026\u2026&;*\uFF08\uFF09\u2014\u2014+|{}\u3010\u3011\u2018\uFF1B\uFF1A\u201D\u201C\u2019\u3002\uFF0C\u3001\uFF1F|-]";
            return str.replaceAll(punctuation, "");
        }
        return null;
    }

    /**
     * The text and position are stored before the empty check, so a row with text but no filter
     * can still be clicked to search. The text view shows plain text when filterText is empty, and
     * highlighted text when both text and filterText are non-empty.
     */
    public void bindData(String text, int position, String filterText) {
        this.suggestText = text;
        this.position = position;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(filterText)) {
            mTextView.setText(text);
            return;
        }
        this.keyword = filterText;
        SpannableString spannableString = new SpannableString(text);
        // Punctuation is stripped from the filter only. The displayed text keeps its punctuation,
        // and the highlight is computed against the stripped filter.
        HighlightTextHelper.highlight(spannableString, text, stripPunctuation(filterText));
        mTextView.setText(spannableString);
    }

    @CallSuper
    public void onRecycled() {
    }

    @CallSuper
    public void onPreBind() {
    }

    @CallSuper
    public void onPostBind() {
    }

    @OnClick(R.id.search_suggest)
    public void onSuggestItemClick(View view) {

        // Rows with null or empty text post nothing.
        if (TextUtils.isEmpty(suggestText)) {
            return;
        }
        EventBus.post(new SearchEvent(suggestText, true, SearchTypes.TypeNames.SUGGEST));
    }
}
