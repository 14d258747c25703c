/*
 * Reports whether a string is non-null and not blank once trimmed.
 */
package com.syraro.utils;

/**
 * 字符串工具
 */
public class StrUtil {

	/**
	 * 字符串非空：不为null且去掉空白后不为空串
	 */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}
}
