package com.iqiyi.x_imsdk.core.entity.model;

import java.io.Serializable;

/**
 * One jump link of a rich text message (see RichTxtModel's paramArray).
 */
public class RichTxtMsgJump implements Serializable {
    private static final long serialVersionUID = 1L;
}
