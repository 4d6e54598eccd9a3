/*
 * Plain data for one clarity row: label text, int value and hint text.
 */
package com.iqiyi.feeds;

public class ClarityItem {

    public String label;

    public int value;

    public String hint;

}
