/*
 * The search result fields of a game, extended with an int following value.
 */
package com.duowan.tqyx.model.game;

import com.duowan.tqyx.model.search.SearchResultData;

public class GameDetailData extends SearchResultData {
	int following;

	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}
}
