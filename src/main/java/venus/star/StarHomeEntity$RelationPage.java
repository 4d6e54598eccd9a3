package venus.star;

import java.io.Serializable;

/**
 * A searched star's relation page (StarSearchInfo.starRelation); nothing reads a field of it.
 */
public class StarHomeEntity$RelationPage implements Serializable {
}
