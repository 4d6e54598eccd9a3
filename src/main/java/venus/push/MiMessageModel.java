/*
 * Holds one push message with the same fields as IQiyiMessageModel.MessageEntity plus a sound
 * flag, but flat rather than nested. Its content field carries JSON that getContentObj turns into
 * a MessageContentModel on first call and caches in mContent for later calls.
 */
package venus.push;

import android.support.annotation.Keep;

import com.iqiyi.feeds.FastJsonUtils;

@Keep
public class MiMessageModel {

    /**
     * Cache for the parsed content; stays null until getContentObj parses successfully.
     */
    MessageContentModel mContent;
    String content;
    String url;
    long id;
    String title;
    String ext;
    String fc;
    int g;
    int source;
    long t;
    int type;


    int s_lc;
    int s_s;
    int s_t;
    int sound;

    public String getContent() {
        return content;
    }

    @Keep
    public MessageContentModel getContentObj() {
        if (mContent == null) {
            try {
                mContent = FastJsonUtils.parseAs(content, MessageContentModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mContent;
    }

    public String getExt() {
        return ext;
    }

    public String getFc() {
        return fc;
    }

    public int getG() {
        return g;
    }

    public long getId() {
        return id;
    }

    public int getS_lc() {
        return s_lc;
    }

    public int getS_s() {
        return s_s;
    }

    public int getS_t() {
        return s_t;
    }

    public int getSound() {
        return sound;
    }

    public int getSource() {
        return source;
    }

    public long getT() {
        return t;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Leaves mContent untouched, so content set after the first successful getContentObj call is
     * not re-parsed.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setS_lc(int s_lc) {
        this.s_lc = s_lc;
    }

    public void setS_s(int s_s) {
        this.s_s = s_s;
    }

    public void setS_t(int s_t) {
        this.s_t = s_t;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
