package venus;

import android.os.Build;
import android.support.annotation.Keep;

/**
 * The device's hardware, sent as the dev_hw request parameter: CPU, core count, ABIs.
 */
@Keep
public class DevHwEntity extends BaseEntity {
    public String cpu = Build.HARDWARE;
    public int cores = Runtime.getRuntime().availableProcessors();
    public String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
}
