/*
 * Builds PushMessageEntity objects from raw text or a JSONObject by passing either one straight to
 * the matching constructor.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class PushMessageFactory {


	public PushMessageEntity createFromString(String content){
		PushMessageEntity entity = new PushMessageEntity(content);
		return entity;
	}

	public PushMessageEntity createFromJson(JSONObject json){
		PushMessageEntity entity = new PushMessageEntity(json);
    	return entity;
	}
}
