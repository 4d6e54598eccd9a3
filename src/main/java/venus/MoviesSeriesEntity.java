package venus;

import android.support.annotation.Keep;

/**
 * Movie series of the movie channel.
 */
@Keep
public class MoviesSeriesEntity extends BaseEntity {
}
