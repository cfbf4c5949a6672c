/*
 * Holds one static map from integer keys to boolean flags, which starts out null because it has no
 * initializer.
 */
package com.tortenia.iboss.utils;

import java.util.HashMap;

public class Globl {
    public static HashMap<Integer, Boolean> map;
}
