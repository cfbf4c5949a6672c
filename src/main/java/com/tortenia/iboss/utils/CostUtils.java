/*
 * Normalizes amount strings by their fractional part as plain text, truncating rather than
 * rounding: one method pads or cuts to two decimals, one pads or cuts to six, and one drops the
 * dot and everything after it.
 */
package com.tortenia.iboss.utils;

import java.util.regex.Pattern;

public class CostUtils {
	 /**
	    * 字符串截取小数点保留小数后两位
	 * @param string  金额
	 * @return
	 */
	public static   String stringSpilt(String string) {
			if (string .contains("."))
			{
				 // The dot is quoted because split takes a regular expression, where a bare dot
				 // would match any character.
				 String[] strings = string.split(Pattern.quote("."));
				// For example, 12.345 becomes 12.34, 12.5 becomes 12.50, and 12.34 is returned
				// unchanged.
				if (strings[1].length()>2)
				{
					String substring = strings[1].substring(0, 2);
					
					string = strings[0]+"."+substring;
				}else if (strings[1].length()==1) {
					string = string+"0";
				}			
			}else {
				// A whole number such as 7 becomes 7.00.
				string = string +".00";
			}
			return string;
		}
	/**
	    * 字符串截取小数点保留小数后6位例（1.123456小数点后6位）金额
	 * @param string  金额
	 * @return
	 */
	public static   String stringSpiltadd(String string) {
			if (string .contains("."))
			{
				 String[] strings = string.split(Pattern.quote("."));
				// For example, 1.1234567 becomes 1.123456, and 1.1 is padded to 1.100000.
				if (strings[1].length()>6)
				{
					String substring = strings[1].substring(0, 6);
					
					string = strings[0]+"."+substring;
				}else if (strings[1].length()==1) {
					string = string+"00000";
				}else if (strings[1].length()==2) {
					string = string+"0000";
				}else if (strings[1].length()==3) {
					string = string+"000";
				}else if (strings[1].length()==4) {
					string = string+"00";
				}else if (strings[1].length()==5) {
					string = string+"0";
				}			
			}else {
				string = string +".000000";
			}
			return string;
		}
	/**
	    * 字符串去掉小数点后面的
	 * @param string  金额
	 * @return
	 */
	public static   String AwayDot(String string) {
			if (string .contains("."))
			{
				 String[] strings = string.split(Pattern.quote("."));
				// For example, 12.99 becomes 12, with no rounding up.
				string = strings[0];			
			}
			return string;
		}
}
