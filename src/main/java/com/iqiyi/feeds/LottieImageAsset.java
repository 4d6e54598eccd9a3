/*
 * Holds one image entry of a Lottie animation's JSON. It is built only through the nested parser
 * from the keys w, h, id, p and u, and only id and path are exposed.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class LottieImageAsset {
    private final int width;
    private final int height;
    private final String id;
    private final String path;
    private final String url;

    private LottieImageAsset(int width, int height, String id, String path, String url) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.path = path;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    static class JsonParser {
        /**
         * The keys map in order to width, height, id, path and url. A null jsonObject throws
         * NullPointerException here.
         */
        static LottieImageAsset parse(JSONObject jsonObject) {
            // Missing keys do not throw; optInt yields 0 and optString a default value.
            return new LottieImageAsset(jsonObject.optInt("w"), jsonObject.optInt("h"), jsonObject.optString("id"), jsonObject.optString("p"), jsonObject.optString("u"));
        }
    }
}
