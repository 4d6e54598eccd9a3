/*
 * Holds a push message as plain fields with getters and setters and no logic. There are four
 * top-level values and a nested MessageEntity, which in turn declares two nested types for
 * business parameters. Every class here is marked @Keep, so code shrinking keeps their members and
 * names, which a mapper that fills fields by name relies on.
 */
package com.iqiyi.cpush.fgpush.msg;

import android.support.annotation.Keep;

@Keep
public class FGMessageModel {

  private int style;
  private String imageUrl;
  private String loc;
  private String verCon;
  /**
   * Stays null until it is set, so callers must check it before reading its fields.
   */
  private MessageEntity message;

  public int getStyle() {
    return style;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getLoc() {
    return loc;
  }

  public void setLoc(String loc) {
    this.loc = loc;
  }

  public String getVerCon() {
    return verCon;
  }

  public void setVerCon(String verCon) {
    this.verCon = verCon;
  }

  public MessageEntity getMessage() {
    return message;
  }

  public void setMessage(MessageEntity message) {
    this.message = message;
  }

  @Keep
  public static class MessageEntity {

    private String exinfo;
    private String content_cf;
    private String title_cf;
    /**
     * This is a primitive long, so an unset id reads as 0, not null.
     */
    private long id;
    private String title;
    private String content;



    public String getExinfo() {
      return exinfo;
    }

    public void setExinfo(String exinfo) {
      this.exinfo = exinfo;
    }

    public String getContent_cf() {
      return content_cf;
    }

    public void setContent_cf(String content_cf) {
      this.content_cf = content_cf;
    }

    public String getTitle_cf() {
      return title_cf;
    }

    public void setTitle_cf(String title_cf) {
      this.title_cf = title_cf;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    /**
     * Declared inside MessageEntity, but no field of MessageEntity or FGMessageModel has this
     * type. It is therefore never filled as part of those objects.
     */
    @Keep
    public static class BizParamsWrapper{

      private String biz_plugin;
      /**
       * Stays 0 when not set.
       */
      private int biz_id;
      /**
       * Holds the structured BizParamsEntity, whose own biz_params field is a String. The two
       * fields share a name at different levels.
       */
      private BizParamsEntity biz_params;

      public String getBiz_plugin() {
        return biz_plugin;
      }

      public void setBiz_plugin(String biz_plugin) {
        this.biz_plugin = biz_plugin;
      }

      public int getBiz_id() {
        return biz_id;
      }

      public void setBiz_id(int biz_id) {
        this.biz_id = biz_id;
      }

      public BizParamsEntity getBiz_params() {
        return biz_params;
      }

      public void setBiz_params(BizParamsEntity biz_params) {
        this.biz_params = biz_params;
      }
    }

    @Keep
    public static class BizParamsEntity {

      private String biz_dynamic_params;
      private String biz_statistics;
      /**
       * Stays 0 when not set.
       */
      private int biz_sub_id;
      private String biz_params;
      private String biz_extend_params;

      public String getBiz_dynamic_params() {
        return biz_dynamic_params;
      }

      public void setBiz_dynamic_params(String biz_dynamic_params) {
        this.biz_dynamic_params = biz_dynamic_params;
      }

      public String getBiz_statistics() {
        return biz_statistics;
      }

      public void setBiz_statistics(String biz_statistics) {
        this.biz_statistics = biz_statistics;
      }

      public int getBiz_sub_id() {
        return biz_sub_id;
      }

      public void setBiz_sub_id(int biz_sub_id) {
        this.biz_sub_id = biz_sub_id;
      }

      public String getBiz_params() {
        return biz_params;
      }

      public void setBiz_params(String biz_params) {
        this.biz_params = biz_params;
      }

      public String getBiz_extend_params() {
        return biz_extend_params;
      }

      public void setBiz_extend_params(String biz_extend_params) {
        this.biz_extend_params = biz_extend_params;
      }
    }
  }
}
