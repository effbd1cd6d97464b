/*
 * Stand-in for Baidu location's LocationClient (com.baidu.location): the location service is not
 * available here; the privacy consent is accepted and does nothing.
 */
package com.baidu.location;

public class LocationClient {

    public static void setAgreePrivacy(boolean agree) {
    }
}
