package com.iqiyi.feeds;

/** The result of the login environment check that the verify pages read: risk level and verify type. */
public interface InspectInfo {
    int getLevel();

    int getAuthType();
}
