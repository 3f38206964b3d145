/*
 * Converts dp to pixels by display density, rounding half up: 10dp at density 1.5 gives 15px.
 */
package com.duowan.tqyx.utils;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
