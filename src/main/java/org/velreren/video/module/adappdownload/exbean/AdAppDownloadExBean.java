package org.velreren.video.module.adappdownload.exbean;

/** A request to the ad-app download module; its callers set no field. */
public class AdAppDownloadExBean {
}
