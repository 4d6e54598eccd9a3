/*
 * Parsed lib section holding two strings, h5_player and kernel.
 */
package venus.initlogin;

public class InitLoginEntity$ContentBean$LibBean {

                public String h5_player;
                public String kernel;

}
