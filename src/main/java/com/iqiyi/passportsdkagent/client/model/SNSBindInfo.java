/*
 * Serializable record of one third-party binding with five fields and a getter and setter for
 * each. UserInfo keeps these as bind-map values and parcels them through Java serialization.
 */
package com.iqiyi.passportsdkagent.client.model;

import java.io.Serializable;

public class SNSBindInfo implements Serializable
{
	/**
	 * Pinned so that serialized maps still read back after the class changes.
	 */
	static final long serialVersionUID = -6632686273932716798L;
	String mAtoken;
	String mExpire;
	String mOuid;
	int    mSnstype;
	String mUname;
	


	public String getAtoken() {
		return mAtoken;
	}
	public String getExpire() {
		return mExpire;
	}
	public String getOuid() {
		return mOuid;
	}
	public int getSnstype() {
		return mSnstype;
	}
	public String getUname() {
		return mUname;
	}
	public void setAtoken(String atoken) {
		this.mAtoken = atoken;
	}
	public void setExpire(String expire) {
		this.mExpire = expire;
	}
	public void setOuid(String ouid) {
		this.mOuid = ouid;
	}
	public void setSnstype(int snstype) {
		this.mSnstype = snstype;
	}
	public void setUname(String uname) {
		this.mUname = uname;
	}
	
	
	
}
