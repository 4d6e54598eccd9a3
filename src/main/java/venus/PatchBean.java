/*
 * A patch list with a status code. Each entry supplies its download field as the
 * DownloadAddressProvider address and its id as the file name.
 */
package venus;

import android.support.annotation.Keep;

import com.iqiyi.feeds.DownloadAddressProvider;

import java.util.List;

/**
 * 补丁包信息
 */
@Keep
public class PatchBean {

    public int code;
    public List<PatchesEntity> patches;

    public static class PatchesEntity implements DownloadAddressProvider {
        public String id;
        public String download;
        public String sig;
        public String version;

        @Override
        public String getDownLoadFileAddr() {
            return download;
        }

        public String getDownLoadFileName() {
            return id;
        }
    }
}
