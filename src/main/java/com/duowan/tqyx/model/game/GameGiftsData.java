/*
 * Gift item of AllGiftModelData plus got and status, both kept as strings rather than ints.
 */
package com.duowan.tqyx.model.game;

import com.duowan.tqyx.model.gift.AllGiftModelData;

public class GameGiftsData extends AllGiftModelData {
	String got;
	String status;

	public String getGot() {
		return got;
	}

	public void setGot(String got) {
		this.got = got;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
