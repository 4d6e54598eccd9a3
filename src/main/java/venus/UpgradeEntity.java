/*
 * Describes one available upgrade: a title and description, the version code and name, an archive
 * string and its content length.
 */
package venus;

public class UpgradeEntity extends BaseEntity {

    public String title;
    public String desc;
    public int versionCode;
    public String versionName;
    public String archive;
    public long contentLength;

    @Override
    public String toString() {
        return "UpgradeEntity{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", archive='" + archive + '\'' +
                ", contentLength=" + contentLength +
                '}';
    }
}
