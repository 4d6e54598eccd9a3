package com.iqiyi.feeds;

/**
 * The one-time card list of a payment: the bank-card choice, shown over the paying screen.
 */
public class WPopBankCardListFragment extends WBankCardListFragment {
}
