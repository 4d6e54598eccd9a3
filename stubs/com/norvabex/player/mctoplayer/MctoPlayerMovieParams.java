// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** What to play: the video ids or file, where to start and how. */
public class MctoPlayerMovieParams {
    public String tvid;
    public long start_time;
    public int type;
    public String filename;
    public boolean is_charge;
    public String vid;
    public int cupid_vvid;
    public boolean is_video_offline;
    public String vrs_param;
    public String vrs_vd_data;
    public String extend_info;
    public MctoPlayerMovieSetting player_movie_setting;
}
