/*
 * A page-hide pingback with t "30" that carries how long the page stayed open, plus sub-page and
 * custom fields. Its validity is looser than the base rule: an rpage key in params stands in for
 * an empty rpage field.
 */
package com.iqiyi.pingbackapi.pingback.params;

import java.util.Map;

public class PageHidePbParam extends BaseActPbParam {

    public String tm;//当前页面停留时长ms
    public String s2;
    public String s3;
    public String s4;
    public String contid;
    public String ce;
    public Map<String, String> params;

    public PageHidePbParam(String rpage) {
        super("30", rpage);
    }

    @Override
    public boolean isValided() {
        // With an empty rpage field but a "rpage" key in params, this returns true, so
        // BaseActPbParam.send still sends it.
        return super.isValided() ||
                (params != null && params.containsKey("rpage"))
                ;
    }

    public PageHidePbParam setTm(String tm) {
        this.tm = tm;
        return this;
    }

    public PageHidePbParam setS2(String s2) {
        this.s2 = s2;
        return this;
    }

    public PageHidePbParam setS3(String s3) {
        this.s3 = s3;
        return this;
    }

    public PageHidePbParam setS4(String s4) {
        this.s4 = s4;
        return this;
    }

    public PageHidePbParam setContid(String contid) {
        this.contid = contid;
        return this;
    }

    public PageHidePbParam setCe(String ce) {
        this.ce = ce;
        return this;
    }

    /**
     * Replaces the whole map, unlike ClickPbParam's merging version.
     */
    public PageHidePbParam setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public void send() {
        // Stamps the root page even when the param is invalid; super.send then checks validity and
        // stamps it again before sending.
        RootPageHolder.appendRootPage(this);
        super.send();
    }
}
