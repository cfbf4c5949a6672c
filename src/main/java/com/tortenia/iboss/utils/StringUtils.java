package com.tortenia.iboss.utils;

import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern DECIMAL = Pattern.compile("^-?[0-9]+\\.[0-9]+$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when the text is a number with a fractional part, such as "1.5"; a whole number such
	 * as "3" is not a decimal.
	 */
	public static boolean isDecimal(String str) {
		return str != null && DECIMAL.matcher(str).matches();
	}
}
