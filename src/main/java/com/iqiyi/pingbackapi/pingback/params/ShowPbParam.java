/*
 * Builds a show pingback: callers fill display fields through chained setters, send() hands the
 * base-class send to the act pingback poster, and isValided() requires both block and ce. The view
 * constructor reads ce and rpage from the view itself. Every setter returns this, so calls can be
 * chained in any order before send().
 */
package com.iqiyi.pingbackapi.pingback.params;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.PingbackHelper;

import java.util.Map;

/** 展示Pingback
 *
 */
public class ShowPbParam extends BaseActPbParam {

    public String block;
    public String rnlist;
    public String itemlist;
    public String hu;

    /**
     * Extra fields that can stand in for block and ce during validation; setParams adopts the
     * first map it gets and merges later ones into it.
     */
    public Map<String, String> params;

    public String contid;
    public String s2;
    public String s4;
    public String qitan_id;
    public String r;
    public String ce;
    public String position;
    public String classifyId;

    public ShowPbParam(String contid) {
        super("21", contid);
    }

    /**
     * Starts with an empty contid, then pulls ce and rpage from the view's pingback info through
     * PingbackHelper.
     */
    public ShowPbParam(View view) {
        this("");
        setCe(PingbackHelper.viewPingbackInfo().getCe(view));
        rpage = PingbackHelper.viewPingbackInfo().getRpage(view);
    }

    /**
     * The first call stores the caller's map itself, so later calls putAll into that same
     * caller-owned map. If params is still null, a null map just leaves it null.
     */
    public ShowPbParam setParams(Map<String, String> map) {
        if (params == null)
            params = map;
        else if (map != null)
            params.putAll(map);
        return this;
    }

    public ShowPbParam setRpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public ShowPbParam setBlock(String block) {
        this.block = block;
        return this;
    }

    public ShowPbParam setRnlist(String rnlist) {
        this.rnlist = rnlist;
        return this;
    }

    public ShowPbParam setItemlist(String itemlist) {
        this.itemlist = itemlist;
        return this;
    }

    public ShowPbParam setContid(String contid) {
        this.contid = contid;
        return this;
    }

    public ShowPbParam seQitan_id(String qitan_id){
        this.qitan_id = qitan_id;
        return this;
    }

    public ShowPbParam setR(String r){
        this.r = r;
        return this;
    }

    public ShowPbParam setCe(String ce){
        this.ce = ce;
        return this;
    }

    public ShowPbParam setS2(String s2){
        this.s2 = s2;
        return this;
    }
    public ShowPbParam setS4(String s4){
        this.s4 = s4;
        return this;
    }



    public ShowPbParam setClassifyId(String classifyId) {
        this.classifyId = classifyId;
        return this;
    }



    /**
     * Formats contid and r, for example contid "123" and r "5" give "show_123_5"; a null field
     * formats as "null".
     */
    private String buildUniqKey() {
        return String.format("show_%s_%s", contid, r);
    }

    @Override
    public void send() {
        // Runs the inherited send inside a Runnable given to the act pingback poster. Inside the
        // anonymous class, ShowPbParam.super is needed to reach BaseActPbParam.send rather than
        // this override, which would post again.
        PingbackHelper.actPingback().post(new Runnable() {
            @Override
            public void run() {
                ShowPbParam.super.send();
            }
        });
    }

    @Override
    public boolean isValided() {
        if (!super.isValided()
            )
            return false;

        // An empty block field is accepted only if params has a "block" key. The key alone is
        // enough, even with an empty value; ce follows the same rule.
        if (TextUtils.isEmpty(block)) {
            if (params == null || !params.containsKey("block"))
                return false;
        }
        if (TextUtils.isEmpty(ce)) {
            if (params == null || !params.containsKey("ce")){
                return false;
            }
        }

        return true;
    }
}
