/*
 * Wraps fastjson serialization and parsing so that any failure yields null instead of propagating.
 */
package com.duowan.tqyx.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
	private static final String TAG = "JsonUtil";
	
	public static String toString(Object object) {
		String json = null;
		try {
			json = JSON.toJSONString(object);
		} catch (Exception e) {
		} catch (Error e) {
		}
		return  json;
	}

	public static<T> T parseObject(String json, Class<T> clazz) {
		T rspObject = null;
		// Errors are caught as well as exceptions, so every failure becomes a null result, and
		// callers must treat null as failure.
		try {
			 rspObject = JSON.parseObject(json, clazz);
		} catch (Exception e) {
		} catch(Error throwable){
			
		}
		return rspObject;
	}
	
}
