/*
 * Turns any value into text and maps null to an empty string.
 */
package com.norvotra.hrs.commons.string;

/**
 * 字符串工具
 */
public class StringDUtil {

	/**
	 * null 转为空字符串，其他取其文本
	 */
	public static String changeNullToEmpty(Object value) {
		return value == null ? "" : value.toString();
	}
}
