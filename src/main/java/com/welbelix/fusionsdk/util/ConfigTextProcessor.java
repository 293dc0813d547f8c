/*
 * Strips a single leading U+FEFF byte order mark from config text. Null and any other text pass
 * through unchanged.
 */
package com.welbelix.fusionsdk.util;

/**
 * 配置文件文字的预处理: 配置是明文JSON, 只去掉开头的BOM。
 */
public class ConfigTextProcessor {

	public static String process(String text) {
		if (text != null && text.startsWith("\uFEFF")) {
			return text.substring(1);
		}
		return text;
	}
}
