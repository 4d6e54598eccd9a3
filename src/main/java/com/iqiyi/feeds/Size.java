/*
 * Immutable width and height pair defaulting to 1x1, with a singleton parser that reads a JSON
 * array of percentages and scales them.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;

public class Size {
    private final float width;
    private final float height;

    public Size() {
        this(1f, 1f);
    }

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }

    /**
     * transform is the generic entry point through Resolver.ValueTransformer and delegates to
     * parseSize.
     */
    public static class SizeParser implements Resolver.ValueTransformer {

        public static final SizeParser INSTANCE = new SizeParser();

        private SizeParser() {
        }

        public Size parseSize(Object value, float scale) {
            JSONArray size = (JSONArray) value;
            // Each entry is divided by 100 and multiplied by scale, e.g. [50, 200] at scale 2
            // gives 1.0x4.0; a missing entry counts as 1 and gives 0.01 times scale.
            float width = (float) size.optDouble(0, 1.0f) / 100f * scale;
            float height = (float) size.optDouble(1, 1.0f) / 100f * scale;
            return new Size(width, height);
        }

        @Override
        public Object transform(Object value, float scale) {
            return parseSize(value, scale);
        }
    }
}
