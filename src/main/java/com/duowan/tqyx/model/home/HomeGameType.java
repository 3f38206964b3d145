package com.duowan.tqyx.model.home;

import com.duowan.tqyx.model.gift.AllGiftModelData;

/** A gift cell of the home lists: the gift item of the gift centre, with its gift type. */
public class HomeGameType extends AllGiftModelData {
	String giftType;

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}
}
