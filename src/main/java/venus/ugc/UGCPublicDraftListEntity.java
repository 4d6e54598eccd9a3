/*
 * Serializable wrapper holding a list of public draft entries.
 */
package venus.ugc;

import java.io.Serializable;
import java.util.List;

public class UGCPublicDraftListEntity  implements Serializable {
    public List<UGCPublicDraftEntity> drafts;
}
