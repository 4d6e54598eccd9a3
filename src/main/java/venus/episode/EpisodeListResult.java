/*
 * Binds BaseDataBean to an EpisodeList payload; it declares no members of its own.
 */
package venus.episode;

import venus.BaseDataBean;

public class EpisodeListResult extends BaseDataBean<EpisodeList> {
}
