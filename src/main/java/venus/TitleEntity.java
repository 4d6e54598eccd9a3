/*
 * Title texts for an item (display name, summary, fantasyTitle) on top of BaseEntity.
 */
package venus;

public class TitleEntity extends BaseEntity{
    public String displayName;
    public String summary;
    public String fantasyTitle;

}
