/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.tqyx.model.user;

public class PlayerArea {
}
