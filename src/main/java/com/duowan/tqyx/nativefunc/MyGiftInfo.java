/*
 * Empty class, used as the value type in MyGift's list maps.
 */
package com.duowan.tqyx.nativefunc;

public class MyGiftInfo {
}
