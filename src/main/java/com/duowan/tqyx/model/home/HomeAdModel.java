/*
 * Holds a list of ad entries, each an inner HomeAdModelData object with link, image, text, id,
 * type and position fields. Only getGiftType does more than return its field: it normalises the
 * stored gift type and maps two short codes to longer type names.
 */
package com.duowan.tqyx.model.home;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HomeAdModel extends BaseModel {

	List<HomeAdModelData> data = new ArrayList<HomeAdModelData>();

	public List<HomeAdModelData> getData() {
		return data;
	}

	public void setData(List<HomeAdModelData> data) {
		this.data = data;
	}

	/**
	 * Inner, non-static class, so each entry needs an enclosing HomeAdModel instance to be
	 * created.
	 */
	public class HomeAdModelData {

		int taskType;
		String externalUrl;
		String adImageUrl;
		String adText;
		int actId;
		int objType;
		String giftType;
		int pos;

		public int getTaskType() {
			return taskType;
		}

		public void setTaskType(int taskType) {
			this.taskType = taskType;
		}

		public String getExternalUrl() {
			return externalUrl;
		}

		public void setExternalUrl(String externalUrl) {
			this.externalUrl = externalUrl;
		}

		public String getAdImageUrl() {
			return adImageUrl;
		}

		public void setAdImageUrl(String adImageUrl) {
			this.adImageUrl = adImageUrl;
		}

		public String getAdText() {
			return adText;
		}

		public void setAdText(String adText) {
			this.adText = adText;
		}

		public int getActId() {
			return actId;
		}

		public void setActId(int actId) {
			this.actId = actId;
		}

		public int getObjType() {
			return objType;
		}

		public void setObjType(int objType) {
			this.objType = objType;
		}

		// Lower-cases the stored type and maps "fh"/"tq" to their activity type names
		public String getGiftType() {
			// Null yields an empty string rather than null.
			if (giftType == null) {
				return "";
			} else {
				// Overwrites the field with its lower-cased form, so after the first call the
				// stored value stays lower case. For example, "FH" becomes "fh" and returns
				// "ACT_KA", while "Card" is stored and returned as "card".
				giftType = giftType.toLowerCase();
				if (giftType.compareTo("fh") == 0) {
					return "ACT_KA";
				} else if (giftType.compareTo("tq") == 0) {
					return "ACT_TEQUAN";
				} else {
					return giftType;
				}
			}
		}

		public void setGiftType(String giftType) {
			this.giftType = giftType;
		}

		public int getPos() {
			return pos;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}
	};

}
