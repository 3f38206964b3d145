/*
 * Turns a URL's query string into a key-value map. URLRequest takes the part after the first ?,
 * and URLRequestParam splits it on & and then on the first =.
 */
package com.duowan.tqyx.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

	/**
	 * 链接中“?”后的参数部分，没有参数时为 null
	 */
	public static String TruncateUrlPage(String strUrl) {
		int index = strUrl.indexOf('?');
		// A URL with no ? and one ending in ? both count as having no query.
		return index < 0 || index == strUrl.length() - 1 ? null : strUrl.substring(index + 1);
	}

	/**
	 * 解析链接中的参数
	 */
	public static Map<String, String> URLRequest(String strUrl) {
		String strParam = TruncateUrlPage(strUrl);
		return strParam == null ? new HashMap<String, String>() : URLRequestParam(strParam);
	}

	/**
	 * 解析 a=1&b=2 形式的参数
	 */
	public static Map<String, String> URLRequestParam(String strParam) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : strParam.split("&")) {
			int index = pair.indexOf('=');
			// Pairs with no = or with an empty key are skipped. A repeated key keeps its last
			// value (a=1&a=2 gives a=2), and a=b=c maps a to b=c.
			if (index > 0) {
				map.put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
		return map;
	}
}
