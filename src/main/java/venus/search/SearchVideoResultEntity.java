package venus.search;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Payload of a video search reply.
 */
@Keep
public class SearchVideoResultEntity implements Serializable {
}
