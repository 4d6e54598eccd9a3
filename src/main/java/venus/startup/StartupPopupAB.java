/*
 * Kept entity with no fields of its own, used as the ab part of a startup popup entry.
 */
package venus.startup;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class StartupPopupAB extends BaseEntity {
}
