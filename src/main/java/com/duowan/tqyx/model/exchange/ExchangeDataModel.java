/*
 * Bean for an exchangeable product: id, name, count, point and vipPoint values, small and big
 * image URLs, tips, product type and an address, each with a getter and setter.
 */
package com.duowan.tqyx.model.exchange;

import com.duowan.tqyx.model.user.AddressModelData;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the id is computed from the class shape and changes
 * when fields change; the address field's AddressModelData must also be serializable when set, or
 * serializing fails.
 */
public class ExchangeDataModel implements Serializable {
	int productId;
	String name;
	int count;
	/**
	 * point and vipPoint are separate ints; nothing here chooses between them.
	 */
	int point;
	int vipPoint;
	String smallImageUrl;
	String bigImageUrl;
	String tips;
	int productType;
	AddressModelData address;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getVipPoint() {
		return vipPoint;
	}

	public void setVipPoint(int vipPoint) {
		this.vipPoint = vipPoint;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public AddressModelData getAddress() {
		return address;
	}

	public void setAddress(AddressModelData address) {
		this.address = address;
	}
}
