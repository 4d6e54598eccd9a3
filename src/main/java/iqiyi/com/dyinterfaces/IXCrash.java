/*
 * Declares a crash-capture plugin with an init call and an open call, each taking a Context.
 */
package iqiyi.com.dyinterfaces;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public interface IXCrash {

    void init(Context context);

    /**
     * 打开xCrash
     */
    void open(Context context);
}
