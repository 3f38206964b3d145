/*
 * Response whose data is a list of strings, empty rather than null until setData replaces it.
 */
package com.duowan.tqyx.model.gift;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GiftTaohao extends BaseModel {
	List<String> data = new ArrayList<String>();

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
