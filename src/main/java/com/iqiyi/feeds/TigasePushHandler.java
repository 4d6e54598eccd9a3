/*
 * Pulls the message field out of a JSON string for the superclass factory; unparsable input passes
 * null, a missing field an empty string.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class TigasePushHandler extends PushMessageFactory
{
    @Override
    public PushMessageEntity createFromString(String s)
    {
        String message = null;
        try
        {
            message = new JSONObject(s).optString("message", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return super.createFromString(message);
    }
}
