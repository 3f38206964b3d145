/*
 * Holds a list of AuctionRecordData that starts empty; getData returns that same list object.
 */
package com.duowan.tqyx.model.activitycenter;

import java.util.ArrayList;
import java.util.List;

public class AuctionRecord {
	List<AuctionRecordData> data = new ArrayList<AuctionRecordData>();

	public List<AuctionRecordData> getData() {
		return data;
	}

	public void setData(List<AuctionRecordData> data) {
		this.data = data;
	}
}
