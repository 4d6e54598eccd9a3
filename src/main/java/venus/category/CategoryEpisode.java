/*
 * Binds BaseDataBean's payload to a list of Episode objects and adds nothing else.
 */
package venus.category;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.BaseDataBean;
import venus.episode.Episode;

@Keep
public class CategoryEpisode extends BaseDataBean<List<Episode>> implements Serializable {


}
