/*
 * Parses a response string with fastjson into the model class given to the constructor. Any
 * Exception or Error during parsing yields null.
 */
package com.duowan.tqyx.network.netcallback;

import com.alibaba.fastjson.JSON;

public abstract class ResponseCallback<T> extends Callback<T> {
	private Class<T> modelClass;

	public ResponseCallback(Class<T> clazz) {
		this.modelClass = clazz;
	}

	@Override
	public T parseJson(String response) throws Exception{
		T o = null;
		try {
			o = JSON.parseObject(response, this.modelClass);
		} catch (Exception | Error e) {
		}
		return o;
	}
}
