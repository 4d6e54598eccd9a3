package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Base of the parsed response entities: serializable, kept from obfuscation.
 */
@Keep
public class BaseEntity implements Serializable {
}
