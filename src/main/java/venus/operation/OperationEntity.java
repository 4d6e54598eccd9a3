package venus.operation;

import android.support.annotation.Keep;

import java.io.Serializable;

/** The older feed model's a feed's operation extension; nothing reads its fields yet. */
@Keep
public class OperationEntity implements Serializable {
}
