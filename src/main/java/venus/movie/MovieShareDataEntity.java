package venus.movie;

import java.io.Serializable;

/**
 * The shared movie of a square interaction (InteractEntity.shareData); nothing reads a field of it.
 */
public class MovieShareDataEntity implements Serializable {
}
