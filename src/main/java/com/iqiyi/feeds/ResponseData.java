/*
 * Plain result holder: a success flag (false by default), message, token, url and a list of typed
 * items.
 */
package com.iqiyi.feeds;

import java.util.List;

public class ResponseData {

    public static class DataItem {
        public String type;
        public String name;
        public String value;
        public String id;
    }

    public boolean success = false;
    public String message;
    public String token;
    public String url;
    public List<DataItem> items;
}
