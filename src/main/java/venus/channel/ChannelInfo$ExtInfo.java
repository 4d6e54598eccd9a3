/*
 * Serializable extra channel data holding a style string.
 */
package venus.channel;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ChannelInfo$ExtInfo implements Serializable {
    public String style;

    @Override
    public String toString() {
        // Prints the style in single quotes, for example ExtInfo{style='grid'}.
        return "ExtInfo{style='" + this.style + '\'' + '}';
    }
}
