/*
 * Serializable payload holding a list of message results from the data source.
 */
package venus.msgcenter;

import android.support.annotation.Keep;

import com.iqiyi.datasource.events.message.MessageResultEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class MessageDataEntity implements Serializable {

    public List<MessageResultEntity> results;

}
