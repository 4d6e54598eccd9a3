/*
 * Serializable holder of five billboard lists, one each for all, movie, TV, variety and wemedia. A
 * list stays null when nothing assigns it.
 */
package venus.search;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchMiddleDataEntity implements Serializable {
    public List<SearchMidHotEntity> billboardAll;
    public List<SearchMidHotEntity> billboardMovie;
    public List<SearchMidHotEntity> billboardTV;
    public List<SearchMidHotEntity> billboardVariety;
    public List<SearchMidHotEntity> billboardWemedia;
}
