/*
 * Holds one font glyph parsed from JSON: its character, size, advance width, style, font family
 * and the shape items that draw it. GlyphParser reads the fields and builds each shape through
 * ShapeItem.fromJson with the shared composition. The static hash combines character, family and
 * style exactly as hashCode does, so a lookup key can be computed without building an instance.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlyphData {
    private final List<ShapeItem> shapes;
    private final char character;
    private final int size;
    private final double width;
    private final String style;
    private final String fontFamily;

    GlyphData(List<ShapeItem> shapes, char character, int size, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    /**
     * Standard 31-multiplier combination; e.g. 'A' with empty family and style gives 31 * (31 * 65
     * + 0) + 0 = 62465. A null family or style throws NullPointerException.
     */
    public static int hash(char character, String fontFamily, String style) {
        int result = 0;
        result = 31 * result + (int) character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    public List<ShapeItem> getShapes() {
        return shapes;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return hash(character, fontFamily, style);
    }

    public static class GlyphParser {
        public static GlyphData parse(JSONObject json, ArticleComposition composition) {
            // optString yields an empty string for a missing key, so charAt(0) throws
            // StringIndexOutOfBoundsException when "ch" is absent or empty.
            String ch = json.optString("ch");
            char character = ch.charAt(0);
            int size = json.optInt("size");
            // A missing "w" gives NaN and a missing "size" gives 0.
            double width = json.optDouble("w");
            String style = json.optString("style");
            String fontFamily = json.optString("fFamily");
            JSONObject data = json.optJSONObject("data");

            // Stays an immutable empty list when "data" or "shapes" is missing, so callers must
            // not add to it.
            List<ShapeItem> shapes = Collections.emptyList();
            if (data != null) {
                JSONArray shapesJson = data.optJSONArray("shapes");
                if (shapesJson != null) {
                    shapes = new ArrayList<>(shapesJson.length());
                    for (int i = 0; i < shapesJson.length(); i++) {
                        JSONObject s = shapesJson.optJSONObject(i);
                        // The cast requires each entry to parse as a ShapeItem, or a
                        // ClassCastException is thrown.
                        shapes.add((ShapeItem) ShapeItem.fromJson(s, composition));
                    }
                }
            }

            return new GlyphData(shapes, character, size, width, style, fontFamily);
        }
    }
}
