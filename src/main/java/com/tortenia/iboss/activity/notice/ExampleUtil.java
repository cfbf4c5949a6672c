/*
 * A single static helper for blank-string checks.
 */
package com.tortenia.iboss.activity.notice;

/**
 * 推送消息的小工具
 */
public class ExampleUtil {
	/** null、空串或只有空白时为true */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
