package venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.FastJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import venus.album.AlbumDataEntity;
import venus.feed.DetailTagEntity;
import venus.movie.StateCountMapDataEntity;

/**
 * The beans read and write the server's keys through the app's serializer (FastJsonUtils, fastjson):
 * a field named apart from its key (a tag's "name", the watch counts "0"/"1"/"2") comes back under
 * that key, and a local-only field is not taken from the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanKeysTest {

    @Test
    public void renamedFieldsGoBothWaysUnderTheServersKeys() {
        DetailTagEntity tag = FastJsonUtils.parseAs("{\"name\":\"cats\",\"schema\":\"app://tag/1\"}", DetailTagEntity.class);
        assertEquals("cats", tag.tag);
        DetailTagEntity back = FastJsonUtils.parseAs(FastJsonUtils.toJson(tag), DetailTagEntity.class);
        assertTrue(DetailTagEntity.isDetailTagEntityEqual(tag, back));
        assertEquals("cats", JSON.parseObject(FastJsonUtils.toJson(tag)).getString("name"));

        StateCountMapDataEntity counts = FastJsonUtils.parseAs("{\"0\":5,\"1\":3,\"2\":9}", StateCountMapDataEntity.class);
        assertEquals(5, counts.wantToWatch);
        assertEquals(3, counts.watching);
        assertEquals(9, counts.haveWatched);
        assertEquals(9, JSON.parseObject(FastJsonUtils.toJson(counts)).getIntValue("2"));
    }

    @Test
    public void localOnlyFieldsAreNotReadFromTheAnswer() {
        AlbumDataEntity album = FastJsonUtils.parseAs("{\"title\":\"Cats\",\"_type\":4,\"_hasSendBlockPingback\":true}", AlbumDataEntity.class);
        assertEquals("Cats", album.title);
        assertEquals(0, album._type);
        assertEquals(false, album._hasSendBlockPingback);
    }
}
