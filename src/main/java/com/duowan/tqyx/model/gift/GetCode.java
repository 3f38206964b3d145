/*
 * Adds a single string data value to the BaseModel fields; it starts null.
 */
package com.duowan.tqyx.model.gift;

import com.duowan.tqyx.model.BaseModel;

public class GetCode extends BaseModel {

	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
