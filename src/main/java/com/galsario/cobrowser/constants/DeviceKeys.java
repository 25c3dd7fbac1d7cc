/*
 * Holds string keys for device type, client device type and screen size, plus two type values,
 * Handset and Tablet.
 */
package com.galsario.cobrowser.constants;

public class DeviceKeys {

    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String CLIENT_DEVICE_TYPE = "CLIENT_DEVICE_TYPE";
    public static final String DEVICE_SCREEN_SIZE = "DEVICE_SCREEN_SIZE";
    public static final String DEVICE_SCREEN_SIZE_DP = "DEVICE_SCREEN_SIZE_DP";

    public static final String VALUE_HANDSET = "Handset";
    public static final String VALUE_TABLET = "Tablet";
}
