/*
 * One game of a home list: name, image URL and int game id, each with a getter and setter.
 */
package com.duowan.tqyx.model.home;

public class HomeGameList {
	String name;
	String imageUrl;
	int gameId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
