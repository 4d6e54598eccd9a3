/*
 * Inherits InterflowTransferActivity unchanged, adding no behaviour of its own.
 */
package com.iqiyi.feeds;

public class InterflowTransferProxyActivity extends InterflowTransferActivity {
}
