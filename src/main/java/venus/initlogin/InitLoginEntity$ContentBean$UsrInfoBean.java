/*
 * Parsed usr_info section; profile is a String while old_user and live_record are ints.
 */
package venus.initlogin;

public class InitLoginEntity$ContentBean$UsrInfoBean {
                /**
                 * old_user : 0
                 * profile : 0
                 * live_record : 0
                 */

                public int old_user;
                public String profile;
                public int live_record;

}
