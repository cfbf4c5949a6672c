/*
 * Unchecked exception carrying only a message, so methods that throw it need not declare it.
 */
package com.tortenia.iboss.utils;

public class NoSuchPropertyException extends RuntimeException {
    public NoSuchPropertyException(String msg) {
        super(msg);
    }
}
