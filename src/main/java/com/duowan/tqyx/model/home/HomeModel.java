/*
 * Nests five lists under one data field: games, latest gifts, and gift groups for mobile, client
 * and web games, with the last three sharing the HomeGameType element type. HomeModelData is an
 * inner class, so it exists only with an enclosing HomeModel.
 */
package com.duowan.tqyx.model.home;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HomeModel extends BaseModel {

	/**
	 * Starts null, unlike the lists inside it, until setData is called.
	 */
	HomeModelData data;

	public HomeModelData getData() {
		return data;
	}

	public void setData(HomeModelData data) {
		this.data = data;
	}

	public class HomeModelData {

		public List<HomeGameList> getGames() {
			return games;
		}

		public void setGames(List<HomeGameList> games) {
			this.games = games;
		}

		public List<HomeLatestGifts> getLatestGifts() {
			return latestGifts;
		}

		public void setLatestGifts(List<HomeLatestGifts> latestGifts) {
			this.latestGifts = latestGifts;
		}

		public List<HomeGameType> getMobileGameGifts() {
			return mobileGameGifts;
		}

		public void setMobileGameGifts(List<HomeGameType> mobileGameGifts) {
			this.mobileGameGifts = mobileGameGifts;
		}

		public List<HomeGameType> getClientGameGifts() {
			return clientGameGifts;
		}

		public void setClientGameGifts(List<HomeGameType> clientGameGifts) {
			this.clientGameGifts = clientGameGifts;
		}

		public List<HomeGameType> getWebGameGifts() {
			return webGameGifts;
		}

		public void setWebGameGifts(List<HomeGameType> webGameGifts) {
			this.webGameGifts = webGameGifts;
		}

		/**
		 * Each list starts empty and each setter keeps the passed list itself, so a getter returns
		 * null only after null has been set.
		 */
		List<HomeGameList> games = new ArrayList<HomeGameList>();
		List<HomeLatestGifts> latestGifts = new ArrayList<HomeLatestGifts>();
		List<HomeGameType> mobileGameGifts = new ArrayList<HomeGameType>();
		List<HomeGameType> clientGameGifts = new ArrayList<HomeGameType>();
		List<HomeGameType> webGameGifts = new ArrayList<HomeGameType>();

	}
}
