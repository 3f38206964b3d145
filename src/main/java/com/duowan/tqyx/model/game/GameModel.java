/*
 * Nests game details and two gift lists under a single data field of a BaseModel subtype.
 * GameModelData is an inner class, so each of its instances is tied to an enclosing GameModel.
 */
package com.duowan.tqyx.model.game;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GameModel extends BaseModel {

	/**
	 * Starts null until setData is called, unlike the lists inside it.
	 */
	GameModelData data;

	public GameModelData getData() {
		return data;
	}

	public void setData(GameModelData data) {
		this.data = data;
	}

	/**
	 * Not static, so creating one directly needs an existing GameModel instance.
	 */
	public class GameModelData {

		GameDetailData gameDetail;

		public GameDetailData getGameDetail() {
			return gameDetail;
		}

		public void setGameDetail(GameDetailData gameDetail) {
			this.gameDetail = gameDetail;
		}

		public List<GameGiftsData> getRelateGifts() {
			return relateGifts;
		}

		public void setRelateGifts(List<GameGiftsData> relateGifts) {
			this.relateGifts = relateGifts;
		}

		public List<GameGiftsData> getLatestGifts() {
			return latestGifts;
		}

		public void setLatestGifts(List<GameGiftsData> latestGifts) {
			this.latestGifts = latestGifts;
		}

		/**
		 * Both lists start empty, and the setters store the given lists themselves.
		 */
		List<GameGiftsData> relateGifts = new ArrayList<GameGiftsData>();
		List<GameGiftsData> latestGifts = new ArrayList<GameGiftsData>();

	}
}
