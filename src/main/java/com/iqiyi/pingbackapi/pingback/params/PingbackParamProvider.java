/*
 * The abstract source of the shared values that BasePbParam, AppOpenPbParam and QosPbParam read in
 * their field initializers and constructors. An instance comes from
 * PingbackHelper.getParamProvider(), and its getters run during the construction of every param
 * object, so they are called often.
 */
package com.iqiyi.pingbackapi.pingback.params;

public abstract class PingbackParamProvider {
    public abstract String getU();

    public abstract String getPU();

    public abstract String getRN();

    public abstract String getP1();

    public abstract String getV();

    public abstract String getDFP();

    public abstract String getDE();

    public abstract String getOS();

    public abstract String getMKEY();

    public abstract String getNETWORK();

    public abstract String getMODEL();

    public abstract String getQYidV2();

    public abstract String getStime();

    public abstract String getIqid();

    public abstract String getBiqid();

    public abstract String getGps();

    public abstract String getOsv();

    public abstract String getWifimac();

    public abstract String getRE();

    public abstract String getRid();

    public abstract String getUType();

    public abstract String getIsLogin();

    public abstract String newCe();

}
