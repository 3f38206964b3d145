/*
 * Detail of one gift: image, name, game id, following value, activation intro, a single fhGift and
 * a list of tqGifts.
 */
package com.duowan.tqyx.model.gift;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailModelData {
	String imageUrl;
	String giftName;
	int gameId;
	int following;
	String activationIntro;
	/**
	 * fhGift has no default and stays null until set.
	 */
	GiftFhData fhGift;
	/**
	 * Starts as an empty list so getTqGifts is non-null until setTqGifts replaces it, possibly
	 * with null.
	 */
	List<GiftTqData> tqGifts = new ArrayList<GiftTqData>();

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	public String getActivationIntro() {
		return activationIntro;
	}

	public void setActivationIntro(String activationIntro) {
		this.activationIntro = activationIntro;
	}

	public GiftFhData getFhGift() {
		return fhGift;
	}

	public void setFhGift(GiftFhData fhGift) {
		this.fhGift = fhGift;
	}

	public List<GiftTqData> getTqGifts() {
		return tqGifts;
	}

	public void setTqGifts(List<GiftTqData> tqGifts) {
		this.tqGifts = tqGifts;
	}
}
