/*
 * Holds a single template string for verification display.
 */
package venus.msgcenter;

public class VerifyInfoEntity {
    public String spaceShowTemplate;
}
