/*
 * Binds BaseDataBean to an EpisodeButton payload; it declares no members of its own.
 */
package venus.episode;

import venus.BaseDataBean;

public class EpisodeButtonResult extends BaseDataBean<EpisodeButton> {
}
