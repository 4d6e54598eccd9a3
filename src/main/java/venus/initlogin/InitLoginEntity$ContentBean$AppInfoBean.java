/*
 * Parsed app_info section holding a release flag and a channel name.
 */
package venus.initlogin;

public class InitLoginEntity$ContentBean$AppInfoBean {
                public int released; //是否为全渠道发布 1是全渠道  0否
                public String channel_name;

}
