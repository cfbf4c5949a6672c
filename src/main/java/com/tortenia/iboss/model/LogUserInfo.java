/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.tortenia.iboss.model;

public class LogUserInfo {
}
