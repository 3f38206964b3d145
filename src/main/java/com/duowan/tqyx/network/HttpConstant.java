/*
 * Holds the base address that CustomNetwork prefixes to every request path.
 */
package com.duowan.tqyx.network;

public class HttpConstant {
    public static String constAdrress = "https://api.example/";
}
