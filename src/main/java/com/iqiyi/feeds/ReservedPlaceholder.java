/*
 * Empty class that declares no fields, methods or constructors of its own.
 */
package com.iqiyi.feeds;

public class ReservedPlaceholder {

}
