/*
 * Holds the single AnimatorHelper, created when the JVM first initializes this class, which
 * happens on the first getInstance call.
 */
package com.iqiyi.news.widgets.interest.helper;

class AnimatorHelperHolder {
    final static AnimatorHelper animatorHelper = new AnimatorHelper();
    private AnimatorHelperHolder(){}
}
