/*
 * Turns default search words in a response into lists. Each of the three getters returns a list
 * only when the code matches the success code, ignoring case, and data is present. It then splits
 * its field on underscores and trims each piece. In every other case the getter returns null.
 */
package venus.search;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import venus.BaseDataBean;

@Keep
public class SearchDefaultWordBean extends BaseDataBean<SearchDefaultWordBean.DataBean> {

    static final String SUC_CODE="A00000";
    static final String DELIMITER="_";

    public static class DataBean {
        public String defaultString;
        public String defaultWordDiscovery;
        public String defaultWeMediaString;
    }

    public List<String> _getDefaultWordList(){
        // Assumes code is non-null, since it is dereferenced before data is checked.
        if(code.equalsIgnoreCase(SUC_CODE) && data!=null){
            return _getStringList(data.defaultString);
        }
        return null;
    }

    public List<String> _getDiscoveryWordList(){
        if(code.equalsIgnoreCase(SUC_CODE) && data!=null){
            return _getStringList(data.defaultWordDiscovery);
        }
        return null;
    }

    public List<String> _getMediaNameList() {
        if (code.equalsIgnoreCase(SUC_CODE) && data != null) {
            return _getStringList(data.defaultWeMediaString);
        }
        return null;
    }

    /**
     * Example: " a _ b" gives ["a", "b"], and "a__b" keeps an empty middle entry. String.split
     * drops trailing empties. A null or empty input returns null, not an empty list.
     */
    List<String> _getStringList(String data){
        if(TextUtils.isEmpty(data)) return null;
        String[] stringArray=data.split(DELIMITER);
        List<String> retList=new ArrayList<>(stringArray.length);
        for(String s:stringArray){
            retList.add(s.trim());
        }
        return retList;
    }
}
