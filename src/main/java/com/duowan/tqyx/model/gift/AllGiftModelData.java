/*
 * Bean of one gift entry (image, name, label, object type, external URL, gift id, action type),
 * the base of GameGiftsData and HomeGameType.
 */
package com.duowan.tqyx.model.gift;

public class AllGiftModelData {
	String imageUrl;
	String name;
	String label;
	int objType;
	String externalUrl;
	int giftId;
	/**
	 * actType is a String here, while ActivityCenterData keeps its actType as an int.
	 */
	String actType;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public String getExternalUrl() {
		return externalUrl;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}
}
