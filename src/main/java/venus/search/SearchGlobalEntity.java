package venus.search;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The server's word correction for a search: qc is the corrected word, real_query the word the
 * user typed; isreplaced tells that the corrected word was searched instead.
 */
@Keep
public class SearchGlobalEntity implements Serializable {
    public boolean need_qc;
    public boolean isreplaced;
    public String qc;
    public String real_query;
}
