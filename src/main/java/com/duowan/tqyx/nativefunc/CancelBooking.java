/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.tqyx.nativefunc;

public class CancelBooking {
}
