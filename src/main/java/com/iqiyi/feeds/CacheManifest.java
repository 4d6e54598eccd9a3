/*
 * Plain holder for a list of cache entries, each a key, value and file, plus a property map; both
 * fields start null, and the getters return the stored references themselves.
 */
package com.iqiyi.feeds;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CacheManifest {

    public static class CacheEntry{
        String key;
        String value;
        File file;

        public String getKey(){
            return key;
        }
        public String getValue(){
            return value;
        }
        public File getFile(){
            return file;
        }
    }

    List<CacheEntry> entries = null;
    Map<String,String> properties = null;

    public List<CacheEntry> getEntries(){
        return entries;
    }
    public Map<String,String> getProperties(){
        return properties;
    }

}
