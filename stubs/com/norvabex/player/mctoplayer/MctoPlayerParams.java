// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** The engine's start parameters. */
public class MctoPlayerParams {
    public String business_user;
    public String config_root_directory;
    public String data_root_directory;
    public String device_id;
    public String extend_info;
    public String log_path_file;
    public int max_memory_size;
    public String module_path_json;
    public int p1_id;
    public int p2_id;
    public int platform;
    public String platform_code;
    public boolean print_in_console;
}
