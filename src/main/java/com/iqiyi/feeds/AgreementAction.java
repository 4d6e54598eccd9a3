/*
 * Popup action run on agreement: starts push initialization through PushInitializer, passing true.
 */
package com.iqiyi.feeds;

public class AgreementAction implements PopupAction {

    @Override
    public void execute() {

        PushInitializer.initPushIfNeeded(true);
    }
}
