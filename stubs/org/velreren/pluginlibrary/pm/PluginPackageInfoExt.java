// Stand-in for the plug-in host framework's (pluginlibrary) package extension record; the plugin center maps its short fields one by one.
package org.velreren.pluginlibrary.pm;

import java.io.Serializable;

public class PluginPackageInfoExt implements Serializable {
    public int a;
    public String b;
    public String c;
    public String d;
    public int e;
    public String f;
    public int g;
    public String h;
    public String i;
    public String j;
    public int k;
    public int l;
    public long m;
    public String n;
    public int o;
    public int p;
    public String q;
    public String r;
    public String s;
    /** Source type; "assets" marks a built-in plugin. */
    public String t;
    public int u;
    public int v;
    public String w;
    public String x;
    public String y;
    public int z;
    public String A;
    public String B;
    public String C;
    public String D;
    public String E;
    public int F;
    public int G;
}
