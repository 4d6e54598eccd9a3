package venus.search;

import android.support.annotation.Keep;

import java.util.List;

import venus.BaseDataBean;

/**
 * Response bean of the suggestion words for a typed input; _input is the input they answer.
 */
@Keep
public class SearchSuggestBean extends BaseDataBean<List<String>> {
    public String _input;
}
