package com.duowan.tqyx.network.netcallback;

import com.alibaba.fastjson.JSON;

public abstract class ResponseCallback extends Callback {
	private Class modelClass;

	public ResponseCallback(Class clazz) {
		this.modelClass = clazz;
	}

	/**
	 * Any Exception or Error from fastjson is swallowed here, so bad JSON yields null rather than
	 * a throw.
	 */
	@Override
	public Object parseJson(String response) throws Exception{
		Object o = null;
		try {
			o = JSON.parseObject(response, this.modelClass);
		} catch (Exception | Error e) {
		}
		return o;
	}
}
