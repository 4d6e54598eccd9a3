package org.velreren.video.module.adappdownload.exbean;

/** The ad-app download module's answer about one download; its callers read no field. */
public class AdAppDownloadBean {
}
