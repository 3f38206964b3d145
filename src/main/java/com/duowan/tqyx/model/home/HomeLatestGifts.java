/*
 * Adds no members to HomeGameType, so it carries the gift fields and giftType.
 */
package com.duowan.tqyx.model.home;

public class HomeLatestGifts extends HomeGameType {
}
