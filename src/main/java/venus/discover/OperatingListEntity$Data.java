/*
 * Operating list row: a title and a haveNew flag that the constructor sets to false.
 */
package venus.discover;

public class OperatingListEntity$Data {
    public String title;
    public boolean haveNew;

    public OperatingListEntity$Data(String _title) {
        title = _title;
        haveNew = false;
    }
}
