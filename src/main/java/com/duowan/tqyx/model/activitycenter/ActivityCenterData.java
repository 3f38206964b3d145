/*
 * Bean of one activity center entry, with a getter and setter for each of its eleven fields.
 */
package com.duowan.tqyx.model.activitycenter;

public class ActivityCenterData {
	String imageUrl;
	String title;
	/**
	 * startTime and endTime are kept as strings; no date parsing happens here.
	 */
	String startTime;
	String endTime;
	int actType;
	/**
	 * Unset int ids stay 0, which a reader cannot tell apart from a real id of 0.
	 */
	int giftId;
	/**
	 * giftType is a String, while actType and taskType are ints.
	 */
	String giftType;
	int goodsId;
	String actUrl;
	int taskType;
	int actId;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}
}
