package com.iqiyi.feeds;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host emulation of ARouter's class scan: on a device ARouter lists the route tables
 * (com.alibaba.android.arouter.routes.ARouter$$Root$$...) from the APK's dex files; the JVM has none,
 * so they are listed from the class path (the build's own tables and those inside the arouter-api AAR).
 */
@Implements(ClassUtils.class)
public class ShadowRouteClassScan {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        String folder = packageName.replace('.', '/');
        Enumeration<URL> places = ShadowRouteClassScan.class.getClassLoader().getResources(folder);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                String[] names = new File(place.toURI()).list();
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class")) classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                }
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(folder + "/") && name.endsWith(".class") && name.indexOf('/', folder.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
