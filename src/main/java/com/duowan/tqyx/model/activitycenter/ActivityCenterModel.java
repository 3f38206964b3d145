/*
 * BaseModel subclass carrying a list of ActivityCenterData. data starts as an empty list, and
 * getData returns that same list object.
 */
package com.duowan.tqyx.model.activitycenter;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterModel extends BaseModel {
	List<ActivityCenterData> data = new ArrayList<ActivityCenterData>();

	public List<ActivityCenterData> getData() {
		return data;
	}

	public void setData(List<ActivityCenterData> data) {
		this.data = data;
	}
}
