/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.iqiyi.feeds;

public class FeedsPlaceholder {
}
