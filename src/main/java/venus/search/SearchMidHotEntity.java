/*
 * One billboard entry: order, type, name, tag and background colour, all kept as strings.
 */
package venus.search;

import venus.BaseEntity;

public class SearchMidHotEntity extends BaseEntity {

    public String order;
    public String type;
    public String name;
    public String tag;
    public String bgColor;
}
