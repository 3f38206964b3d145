/*
 * BaseModel subclass whose data holds one gift entry and one goods entry, each null until set.
 */
package com.duowan.tqyx.model.activitycenter;

import com.duowan.tqyx.model.BaseModel;

public class AuctionModel extends BaseModel {
	/**
	 * As a non-static inner class, an instance needs an enclosing AuctionModel, as in model.new
	 * AuctionModelData().
	 */
	public class AuctionModelData {
		AuctionGiftData gift;
		AuctionGoodsData goods;

		public AuctionGiftData getGift() {
			return gift;
		}

		public void setGift(AuctionGiftData gift) {
			this.gift = gift;
		}

		public AuctionGoodsData getGoods() {
			return goods;
		}

		public void setGoods(AuctionGoodsData goods) {
			this.goods = goods;
		}
	}

	AuctionModelData data;

	public AuctionModelData getData() {
		return data;
	}

	public void setData(AuctionModelData data) {
		this.data = data;
	}

}
