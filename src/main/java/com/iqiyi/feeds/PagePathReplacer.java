/*
 * Maps numeric view types to route paths and plugs into ARouter as its PathReplaceService. A
 * static block scans PagePath's public static String constants. For each one shaped like
 * /word/digits, it stores the full path under its trailing number. forString rewrites purely
 * numeric paths through that map and leaves the rest unchanged; forUri changes nothing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.iqiyi.routeapi.router.page.PagePath;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/routeapi/pathreplace")
public class PagePathReplacer implements PathReplaceService {
    static Map<String, String> pathMap = new HashMap<>();

    static {
        // 遍历PagePath中定义的路径常量，建立viewType到路径的映射关系
        Field[] fields = PagePath.class.getFields();
        for (Field field : fields) {
            try {
                if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                    if (!field.isAccessible()) field.setAccessible(true);
                    String path = String.valueOf(field.get(PagePath.class));
                    // For example, "/app/1002" matches and is stored under "1002", while
                    // "/app/detail" or "/a/b/1" are skipped. If two constants end in the same
                    // number, the one scanned later wins.
                    Pattern p = Pattern.compile("^\\/\\w+\\/\\d+$");
                    Matcher m = p.matcher(path);
                    if (m.find()) {
                        int lastSlashPos = path.lastIndexOf("/");
                        pathMap.put(path.substring(lastSlashPos + 1), path);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static String lookupPath(String typeString) {
        try {
            // An unknown type yields null from the map; callers such as RouteNavigator check the
            // result for emptiness.
            return pathMap.get(typeString);
        } catch (Exception e) {
            return typeString;
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String forString(String path) {
        Pattern p = Pattern.compile("^\\d+$");
        Matcher m = p.matcher(path);
        if (m.find()) {
            try {
                // A numeric path with no entry in the map returns null rather than the original
                // path.
                return pathMap.get(path);
            } catch (Exception e) {
                return path;
            }
        }
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }
}
