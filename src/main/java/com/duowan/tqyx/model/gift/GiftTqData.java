/*
 * Plain holder for one gift entry. It carries the same condition, count, points and status fields
 * as GiftFhData, plus an image URL, a name and two integer ids. The condition getter turns the
 * stored code into a display label. Every other accessor reads or writes its field as is, with
 * ints defaulting to zero and strings to null.
 */
package com.duowan.tqyx.model.gift;

public class GiftTqData{
	
	String getCodeCondition;
	// Maps the condition code to its display label; unknown codes are returned as is
	public String getGetCodeCondition() {
		// Null maps to the COMMON label, so the result is never null.
		if(getCodeCondition==null){
		return "普通领取" ;
		}else if(getCodeCondition.compareTo("COMMON")==0){
			return "普通领取" ;
		}else if(getCodeCondition.compareTo("TDOU")==0){
			return "积分" ;
		}else if(getCodeCondition.compareTo("TURN_TABLE")==0){
			return "转盘抽奖" ;
		}else if(getCodeCondition.compareTo("TURN_TABLE_JGG")==0){
			return "礼包抽奖(九宫格)" ;
		}else if(getCodeCondition.compareTo("AUCTION")==0){
			return "竞拍" ;
		}else if(getCodeCondition.compareTo("EXAM")==0){
			return "答题" ;
		}else if(getCodeCondition.compareTo("KEY")==0){
			return "兑换码领号" ;
		}else if(getCodeCondition.compareTo("DAILY")==0){
			return "每日礼包" ;
		}else if(getCodeCondition.compareTo("PUBLIC_AUCTION")==0){
			return "竞拍" ;
		}else if(getCodeCondition.compareTo("TIME_FRAME")==0){
			return "整点出发" ;
		}else if(getCodeCondition.compareTo("SMS")==0){
			return "短信领号" ;
		} else{
			return getCodeCondition;
		}
	}

	public void setGetCodeCondition(String getCodeCondition) {
		this.getCodeCondition = getCodeCondition;
	}

	public int getPrivId() {
		return privId;
	}

	public void setPrivId(int privId) {
		this.privId = privId;
	}

	public int getPrivType() {
		return privType;
	}

	public void setPrivType(int privType) {
		this.privType = privType;
	}

	public int getMeetedCondition() {
		return meetedCondition;
	}

	public void setMeetedCondition(int meetedCondition) {
		this.meetedCondition = meetedCondition;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getCountdown() {
		return countdown;
	}

	public void setCountdown(long countdown) {
		this.countdown = countdown;
	}

	public String getGot() {
		return got;
	}

	public void setGot(String got) {
		this.got = got;
	}

	public int getGotCount() {
		return gotCount;
	}

	public void setGotCount(int gotCount) {
		this.gotCount = gotCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getActivationIntro() {
		return activationIntro;
	}

	public void setActivationIntro(String activationIntro) {
		this.activationIntro = activationIntro;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Declared after the accessors, which Java permits; these start as null or zero until the
	 * setters run.
	 */
	String got;
	int gotCount;
	String imageUrl;
	String activationIntro;
	String name;
	int points;
	int status;
	int privId;
	int privType;
	int meetedCondition;
	String desc;
	/**
	 * Kept as a long, unlike the int fields.
	 */
	long countdown;
	
}
