/*
 * Declares a single callback, refreshActivity, that implementers receive with an arbitrary object
 * argument.
 */
package com.tortenia.iboss.utils;

public interface DialogListener {
    public void refreshActivity(Object object);
}
