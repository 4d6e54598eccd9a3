/*
 * Holds the list of bottom-page buttons for an episode, each with its display styling and a jump
 * action whose meaning depends on jumpType.
 */
package venus.episode;

import java.util.List;

public class EpisodeButton {
    public static final int TYPE_JUMP_SCHEMA = 1;
    public static final int TYPE_JUMP_PAY = 2;


    public List<Button> button;


    /**
     * Read jump together with jumpType: value 1 means jump holds a link, and value 2 means it
     * holds purchase parameters as JSON.
     */
    public static class Button {
        public String text;
        public String textColor;
        public String lineColor;
        public String buttonColor;
        public String font;
        // 底部按钮页展示状态，true为展示，false为不展示
        public boolean showButton;
        //1：schema跳转
        //2：购买服务
        public int jumpType;

        /**
         * jumpType为1的时候。
         * 跳转链接（http）。
         * jumpType为2的时候。
         * {
         * "bizId": "<biz-id>",
         * "bizSubId": "<biz-sub-id>",
         * "bizExtParams": "stuff1",
         * "autosign": true
         * }
         */
        public String jump;
    }
}
