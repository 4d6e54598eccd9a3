/*
 * Supplies extra string params per card action; handleCardClick merges them into the action JSON.
 */
package com.iqiyi.feeds;

import java.util.HashMap;

public interface ParamProvider {

    HashMap<String, String> getParams(CardEntityProvider wrapper, String actionName);
}
