package com.iqiyi.news.greendao;

/** A row of the NEWS_HOST_QOS_MODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class NewsHostQosModel {

    private Long id;

    public NewsHostQosModel() {
    }

    public NewsHostQosModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
