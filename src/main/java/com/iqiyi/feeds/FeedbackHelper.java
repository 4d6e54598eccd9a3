/*
 * Sends the passport module's stored feedback history as a single feedback message. getInstance
 * returns a singleton that the holder class creates on first access. sendFeedbackHistory fetches
 * the history list from the passport module, joins the entries and passes the text and the contact
 * to the network module.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.LinkedList;

public class FeedbackHelper {

    public static FeedbackHelper getInstance() {
        return FeedbackHelper.InstanceHolder.instance;
    }

    static class InstanceHolder {
        public static FeedbackHelper instance = new FeedbackHelper();
    }

    private void sendFeedbackMessage(
            Context context, String communication, String feedback) {
        PassportHostApi module = PassportFacade.getNetworkModule();
        module.sendFeedback(context, communication, feedback);
    }

    public void sendFeedbackHistory(Context context, String contact) {
        ModuleCommunicationManager mm = ModuleCommunicationManager.getInstance();
        PassportModule module = (PassportModule) (ModuleCommunication) mm.getPassportModule();

        // The module's answer for a bean obtained with code 130 is cast to a LinkedList of String.
        // Nothing is sent when it is null or empty.
        PassportExBean pb = PassportExBean.obtain(130);
        LinkedList<String> history = (LinkedList<String>) module.getDataFromModule(pb);
        if (history != null && !history.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Each entry is followed by a blank line, so entries a and b become "a\n\nb\n\n".
            for (String item : history) {
                sb.append(item).append("\n\n");
            }
            sendFeedbackMessage(context, contact, sb.toString());
        }
    }

}
