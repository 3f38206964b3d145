/*
 * Plain holder for one auction gift, with its ids, type, text and image fields, point counts and
 * rounds, each with a getter and setter. The fields are package-private, so code in this package
 * can read them without the accessors.
 */
package com.duowan.tqyx.model.activitycenter;

import java.util.ArrayList;
import java.util.List;

public class AuctionGiftData {
	/**
	 * Until they are set, the numeric fields read 0 and the string fields read null.
	 */
	int actId;
	int giftId;
	int actType;
	String imageUrl;
	String instr;
	String name;
	int userPoints;
	String descDetail;
	int left;
	int point;
	/**
	 * rounds starts as an empty list, so getRounds is non-null unless setRounds is given null. The
	 * getter returns the stored list itself, so changes to it change this object.
	 */
	List<AuctionRoundsData> rounds = new ArrayList<AuctionRoundsData>();

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getInstr() {
		return instr;
	}

	public void setInstr(String instr) {
		this.instr = instr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(int userPoints) {
		this.userPoints = userPoints;
	}

	public String getDescDetail() {
		return descDetail;
	}

	public void setDescDetail(String descDetail) {
		this.descDetail = descDetail;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public List<AuctionRoundsData> getRounds() {
		return rounds;
	}

	public void setRounds(List<AuctionRoundsData> rounds) {
		this.rounds = rounds;
	}
}
