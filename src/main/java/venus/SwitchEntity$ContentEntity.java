package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The switches' content block; the discover operating list reads its toutiao texts.
 */
@Keep
public class SwitchEntity$ContentEntity implements Serializable {
    public SwitchEntity$ContentEntity$ToutiaoEntity toutiao;
}
