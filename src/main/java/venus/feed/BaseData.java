package venus.feed;

import android.support.annotation.Keep;

import venus.BaseDataBean;

/** An older API's answer: a code, a message and its data. */
@Keep
public class BaseData<T> extends BaseDataBean<T> {
}
