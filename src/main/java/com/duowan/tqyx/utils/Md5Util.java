/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.duowan.tqyx.utils;

import java.security.MessageDigest;

public class Md5Util {

	/**
	 * 字符串（UTF-8）的 MD5，32 位小写十六进制
	 */
	public static String md5s(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking gives a value in 0..255, so each byte prints as exactly two digits, e.g.
			// byte -1 prints as ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
