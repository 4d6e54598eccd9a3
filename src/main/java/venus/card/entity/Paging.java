package venus.card.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Paging block of a feed list response.
 */
@Keep
public class Paging implements Serializable {
}
