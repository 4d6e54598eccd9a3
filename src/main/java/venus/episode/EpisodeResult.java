/*
 * Binds BaseDataBean to a single Episode payload; it declares no members of its own.
 */
package venus.episode;

import venus.BaseDataBean;

public class EpisodeResult extends BaseDataBean<Episode> {
}
