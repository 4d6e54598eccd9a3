package com.iqiyi.news.sharelib.model;

/**
 * Content type 2. A path is stored as url; raw bytes are stored as thumbnail.
 */
public class ShareContentImage extends ShareContent{
    public ShareContentImage(String path){
        this.url = path;
    }
    public ShareContentImage(byte[] array){
        thumbnail = array;
    }

    @Override
    public int getContentType() {
        return 2;
    }

}
