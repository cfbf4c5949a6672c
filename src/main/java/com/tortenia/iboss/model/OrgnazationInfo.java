/*
 * Empty class with no fields or methods, so any instance holds no data.
 */
package com.tortenia.iboss.model;

public class OrgnazationInfo {
}
