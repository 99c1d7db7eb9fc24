/*
 * Formats and parses dates with a new SimpleDateFormat per call, in the default locale and time
 * zone, so callers share no formatter state.
 */
package com.quavenor.lockscreen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 按 pattern 格式化日期，如 "yyyyMMddHHmmss"。
	 */
	public static String getString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按 pattern 解析日期，无法解析时返回 null。
	 */
	public static Date getDateObj(String dateStr, String pattern) {
		if (dateStr == null) {
			return null;
		}
		try {
			// parse ignores any text after a matching prefix.
			return new SimpleDateFormat(pattern).parse(dateStr);
		} catch (ParseException e) {
			LOG.zz("DateUtil", "e = " + e.getMessage(), "w");
			return null;
		}
	}
}
