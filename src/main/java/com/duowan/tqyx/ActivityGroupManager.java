package com.duowan.tqyx;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one tab's view at a time in the content frame of MainActivityGroup.
 */
public class ActivityGroupManager {
	private FrameLayout container = null;

	public void setContainer(FrameLayout container) {
		this.container = container;
	}

	public void showContainer(int num, View view) {
		container.removeAllViews();
		container.addView(view);
	}
}
