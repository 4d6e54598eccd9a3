package com.iqiyi.news;

import java.io.Serializable;

/**
 * A feed card's computed paddings, kept in its temp info; nothing here reads a field of it.
 */
public class CardPaddingInfo implements Serializable {
}
