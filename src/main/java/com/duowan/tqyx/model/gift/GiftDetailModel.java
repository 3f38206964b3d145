/*
 * Wraps one GiftDetailModelData object as data, which stays null until setData is called.
 */
package com.duowan.tqyx.model.gift;

import com.duowan.tqyx.model.BaseModel;

public class GiftDetailModel extends BaseModel {

	GiftDetailModelData data;

	public GiftDetailModelData getData() {
		return data;
	}

	public void setData(GiftDetailModelData data) {
		this.data = data;
	}


}
