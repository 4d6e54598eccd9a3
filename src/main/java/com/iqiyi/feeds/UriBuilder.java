/*
 * Builds a Uri from a base string, an optional ready-made query string and the public fields of an
 * object. Each field is added as a name=value query parameter unless the query string already sets
 * that name.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UriBuilder {

    interface FieldVisitor {
        void visit(String name, Object value);
    }

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ExcludeFromQuery {

    }

    public static Uri buildUri(String base, String partialQS) {
        return buildUri(base, null, partialQS);
    }

    public static Uri buildUri(String base, Object object, String partialQS) {
        final StringBuilder builder = new StringBuilder(base);
        builder.append("?");
        if (!TextUtils.isEmpty(partialQS)) {
            builder.append(partialQS);
        }

        final Uri baseUri = Uri.parse(builder.toString());
        builder.append("&");

        forEachField(object, new FieldVisitor() {
            @Override
            public void visit(String name, Object value) {
                if (value != null && (baseUri == null || TextUtils.isEmpty(baseUri.getQueryParameter(name)))) {
                    builder.append(String.format("%s=%s&", name, Uri.encode(String.valueOf(value))));
                }
            }
        });

        try {
            return Uri.parse(builder.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, String> forEachField(Object obj, FieldVisitor visitor) {
        Map<String, String> outSidePair = new HashMap<>();
        if (obj == null)
            return outSidePair;

        // getFields returns only public fields, inherited ones included, in no fixed order, so the
        // order of the parameters is not defined. Fields annotated ExcludeFromQuery are skipped,
        // and a field that cannot be read is printed and skipped.
        Field[] fields = obj.getClass().getFields();
        for (int i = 0, size = fields.length; i < size; i++) {
            Field field = fields[i];
            String key = field.getName();
            try {
                boolean accessable = field.isAccessible();
                field.setAccessible(true);
                if (field.getAnnotation(ExcludeFromQuery.class) != null) {
                    continue;
                }

                Object value = field.get(obj);
                if (visitor != null) {
                    visitor.visit(key, value);
                }

                fields[i].setAccessible(accessable);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return outSidePair;
    }
}
