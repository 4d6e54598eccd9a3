/*
 * Receives visibility changes for a loading view and two network-error backgrounds.
 */
package com.iqiyi.news.widgets.relation;

public interface MovieRelationImpl{
    void changeLoading(int visible);

    void changeNetworkErrBg(int noNetVisible, int netErrVisible);
}
