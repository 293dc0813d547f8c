/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16 digest bytes as 32 lowercase hex
 * characters.
 */
package com.welbelix.fusionsdk.util;

import java.security.MessageDigest;

/**
 * MD5 工具类
 */
public class MkMD5 {

	/**
	 * 字符串(UTF-8)的MD5, 32位小写十六进制; 出错时返回""
	 */
	public static String stringToMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed as ff. %02x
				// pads a small value such as 10 to 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return "";
		}
	}
}
