package com.iqiyi.feeds;

/** The base of the wallet's pay-password pages: a pay page hosting their fragments. */
public class WalletBaseActivity extends PayBaseActivity {
}
