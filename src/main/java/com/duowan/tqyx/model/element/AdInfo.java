/*
 * Adds no members to IndexAd2InfoPlan.AdInfo; it is the element type of AdInfoEntity's list.
 */
package com.duowan.tqyx.model.element;

import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;

public class AdInfo extends IndexAd2InfoPlan.AdInfo {
}
