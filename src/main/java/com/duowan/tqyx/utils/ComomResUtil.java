/*
 * Maps a gift label text to one of five label drawable ids.
 */
package com.duowan.tqyx.utils;

import com.duowan.tqyx.R;

public class ComomResUtil {
	
	/**
	 * Comparisons are exact and case-sensitive. The first label text and any unmatched text both
	 * give label_01.
	 */
	public static int getLabelFromText(String strLabel){
		int resId = R.drawable.label_01;
		if(strLabel.compareTo("新手卡") != 0){
			if(strLabel.compareTo("激活码") == 0){
				resId = R.drawable.label_02;
			}else if(strLabel.compareTo("珍惜") == 0){
				resId = R.drawable.label_03;
			}else if(strLabel.compareTo("独家") == 0){
				resId = R.drawable.label_04;
			}else if(strLabel.compareTo("特权") == 0){
				resId = R.drawable.label_05;
			}
		}
		
		return resId;
	}
}
