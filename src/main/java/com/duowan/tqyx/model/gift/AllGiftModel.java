/*
 * Carries a list of AllGiftModelData entries on top of the BaseModel fields.
 */
package com.duowan.tqyx.model.gift;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AllGiftModel extends BaseModel {

	List<AllGiftModelData> data = new ArrayList<AllGiftModelData>();

	public List<AllGiftModelData> getData() {
		return data;
	}

	/**
	 * Stores the given list itself, so passing null makes getData return null.
	 */
	public void setData(List<AllGiftModelData> data) {
		this.data = data;
	}

}
