/*
 * Formats a Double with the pattern 0.00, so 3.456 becomes 3.46 and 2 becomes 2.00.
 */
package com.tortenia.iboss.utils;

import java.text.DecimalFormat;

public class NumberUtil {
    // Double 转换为String
    public static String DoubleToString(Double db) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(db);
    }
    
}
