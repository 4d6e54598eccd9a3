/*
 * A page-show pingback with t "22" and sub-page levels s2 to s4. Sending it also offers its pages
 * to RootPageHolder as candidate root pages.
 */
package com.iqiyi.pingbackapi.pingback.params;

import java.util.Map;

public class PageShowPbParam extends BaseActPbParam {
    public String s2;//当前二级页
    public String s3;//当前三级页
    public String s4;//当前四级页
    public String contid;//当前内容ID
    public String ce;
    public Map<String, String> params;//自定义参数

    public String hu;


    public PageShowPbParam(String rpage) {
        super("22", rpage);
    }

    @Override
    public void send() {
        // Each call replaces the root page only if the value matches a key-page pattern, and s2,
        // applied second, wins when both match; for example, rpage "homepage" with s2 "mine"
        // leaves the root as "mine", which super.send then stamps. The update happens even if the
        // param later fails validation.
        RootPageHolder.updateRootPage(rpage);
        RootPageHolder.updateRootPage(s2);
        super.send();
    }

    public PageShowPbParam setS2(String s2) {
        this.s2 = s2;
        return this;
    }

    public PageShowPbParam setS3(String s3) {
        this.s3 = s3;
        return this;
    }

    public PageShowPbParam setS4(String s4) {
        this.s4 = s4;
        return this;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setContid(String contid) {
        this.contid = contid;
    }

    public PageShowPbParam setCe(String ce) {
        this.ce = ce;
        return this;
    }

    public PageShowPbParam setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

}
