/*
 * Holds the pingback parameters collected for one click, plus the resolved rpage, block and rseat,
 * and merges them into flat maps on request.
 */
package com.iqiyi.feeds;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.util.HashMap;
import java.util.Map;

public class ClickInfo {
    public final boolean pingbackEnabled = true;
    public final boolean showEnabled = true;
    public final boolean clickEnabled = true;
    /**
     * True when the matching field was taken from paramBuilder rather than extraBuilder; the
     * resolve methods in ClickInfoBuilder set these.
     */
    public boolean rpageInferred;
    public boolean blockInferred;
    public boolean rseatInferred;
    public ParamBuilder paramBuilder= ParamBuilder.newOne();
    public ParamBuilder extraBuilder = ParamBuilder.newOne() ;
    public String rpage;
    public String block;
    public String rseat;
	/**
	 * Later puts overwrite earlier keys. The order is paramBuilder's common, page, block and seat
	 * maps, then extraBuilder's block and seat, then the non-null rpage, block and rseat fields.
	 * For example, a seat entry rseat=a together with the field rseat=b yields b.
	 */
	public Map<String, String> getAllParams() {
        Map<String, String> params = new HashMap<>();
        params.putAll(paramBuilder.getCommonParam());
        params.putAll(paramBuilder.getPage());
        params.putAll(paramBuilder.getBlock());
        params.putAll(paramBuilder.getSeat());
        params.putAll(extraBuilder.getBlock());
        params.putAll(extraBuilder.getSeat());
        if (rpage != null) params.put("rpage", rpage);
        if (block != null) params.put("block", block);
        if (rseat != null) params.put("rseat", rseat);
        return params;
    }
    /**
     * Same merge order as getAllParams, but both seat maps and the rseat field are left out.
     */
    public Map<String, String> getParamsWithoutSeat() {
        Map<String, String> params = new HashMap<>();
        params.putAll(paramBuilder.getCommonParam());
        params.putAll(paramBuilder.getPage());
        params.putAll(paramBuilder.getBlock());
        params.putAll(extraBuilder.getBlock());
        if (rpage != null) params.put("rpage", rpage);
        if (block != null) params.put("block", block);
        return params;
    }

}
