/*
 * Holds a list of ExchangeDataModel entries on top of the BaseModel fields.
 */
package com.duowan.tqyx.model.exchange;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ExchangeModel extends BaseModel {

	/**
	 * Starts empty, so getData gives a list unless setData passes null.
	 */
	List<ExchangeDataModel> data = new ArrayList<ExchangeDataModel>();

	public List<ExchangeDataModel> getData() {
		return data;
	}

	public void setData(List<ExchangeDataModel> data) {
		this.data = data;
	}

}
