/*
 * Formats, parses and shifts dates with hutool's DateUtil, using the pattern constants below. Both
 * day-shift helpers return text in the same pattern they are given, and getPlusDays also parses
 * its input with that pattern.
 */
package com.norvotra.hrs.commons.date;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 日期工具
 */
public class DateDUtil {

	public static final String yyyyMMdd = "yyyyMMdd";
	public static final String yyyyMMddHHmmss = "yyyyMMddHHmmss";
	public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

	public static String getCurrentDate(String pattern) {
		return DateToStr(pattern, new Date());
	}

	public static String DateToStr(String pattern, Date date) {
		return DateUtil.format(date, pattern);
	}

	public static Date strToDate(String pattern, String date) {
		return DateUtil.parse(date, pattern);
	}

	/**
	 * 指定日期的前 days 天
	 */
	public static String getForthDays(String pattern, Date date, int days) {
		// Days are negated, so a positive count moves backwards and a negative count moves
		// forwards.
		return DateToStr(pattern, DateUtil.offsetDay(date, -days));
	}

	/**
	 * 指定日期（按 pattern 解析）的后 days 天
	 */
	public static String getPlusDays(String pattern, String date, int days) {
		// The input must match the pattern, because the same pattern both parses it and formats
		// the shifted result.
		return DateToStr(pattern, DateUtil.offsetDay(strToDate(pattern, date), days));
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getTheCurrentTime() {
		return getCurrentDate(yyyy_MM_dd_HH_mm_ss);
	}
}
