/*
 * Splits and joins lists kept as one string with a separator between items.
 */
package com.quavenor.lockscreen.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/**
	 * 按分隔符拆分字符串。分隔符按字面匹配，不是正则表达式。
	 * A null or empty string gives an empty array, and empty parts (as in "a;;b") are left out,
	 * so every element is a real name.
	 */
	public static String[] getStringsWithSeparate(String s, String separate) {
		List<String> parts = new ArrayList<String>();
		if (s != null && s.length() > 0) {
			if (separate == null || separate.length() == 0) {
				// An empty separator would match at every index and never advance, so the whole
				// string becomes one part.
				parts.add(s);
			} else {
				int start = 0;
				int i;
				// For "a;;b;" with ";": "a" is added, the empty gap is skipped, "b" is added, and
				// the trailing separator adds nothing.
				while ((i = s.indexOf(separate, start)) != -1) {
					if (i > start) {
						parts.add(s.substring(start, i));
					}
					start = i + separate.length();
				}
				if (start < s.length()) {
					parts.add(s.substring(start));
				}
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * 用分隔符连接字符串。old 为空时只返回 add，否则返回 old + separate + add。
	 */
	public static String joinStringWithSeparate(String old, String add, String separate) {
		if (old == null || old.length() == 0) {
			return add;
		}
		return old + separate + add;
	}
}
