/*
 * Reads device network state through Android system services, including the Wi-Fi IP and MAC,
 * connectivity and the active network type. It also converts between address forms and lists local
 * IPv4 addresses from java.net interfaces. The int forms of IPv4 addresses keep the first octet in
 * the lowest byte. So intToIp decodes the values made by ipv4ToInt and ipToLong (for the latter,
 * once cast to int), and it reads getWifiIpAddress values in the same order. hexToBytes and
 * getMacAddressBytes turn a colon-separated MAC string into raw bytes.
 */
package com.galsario.streamer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils
{
    public static final String EMPTY_MAC_ADDRESS = "00:00:00:00:00:00";

    // Method to get the IP address of the current Wi-Fi connection
    public static int getWifiIpAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            return wifiInfo.getIpAddress();
        } else {
            // 0 stands for "no connection info" and is indistinguishable from an all-zero address.
            return 0;
        }
    }

    // Returns the Wi-Fi MAC address, or defaultMac when it cannot be read
    public static String getMacAddress(Context context, String defaultMac)
    {
        String macAddress = null;
        try {
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Any failure here, including a missing WifiInfo, is caught and leaves macAddress
            // null, so defaultMac is returned.
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (macAddress != null) {
            return macAddress;
        }
        return defaultMac;
    }

    public static byte[] getMacAddressBytes(Context context)
    {
        String mac = getMacAddress(context, null);
        if (mac != null) {
            // Removing the colons makes a MAC such as "AA:BB:CC:DD:EE:FF" a 12-digit hex string,
            // which decodes to 6 bytes.
            mac = mac.replaceAll("[:]", "");
            return hexToBytes(mac);
        }
        return null;
    }

    public static byte[] hexToBytes(String s)
    {
        if (s == null || s.equals(""))
            return null;
        // Uppercasing is required because hexDigitValue searches only uppercase digits.
        s = s.toUpperCase();
        // An odd trailing character is ignored.
        int sz = s.length() / 2;
        char[] hexChars = s.toCharArray();
        byte[] d = new byte[sz];
        for (int i = 0; i < sz; i++) {
            int msb = NetworkUtils.hexDigitValue(hexChars[i * 2]) << 4;
            int lsb = NetworkUtils.hexDigitValue(hexChars[i * 2 + 1]);
            // Example: "0A" gives msb 0 and lsb 10, so the byte is 10. A character outside 0-9A-F
            // yields -1 from hexDigitValue, which corrupts that byte instead of throwing.
            d[i] = (byte)(msb | lsb);
        }
        return d;
    }

    protected static byte hexDigitValue(char hexDigit)
    {
        return (byte)("0123456789ABCDEF".indexOf(hexDigit));
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // True as soon as any network reports connected, not just the active one.
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // On a malformed part, the value accumulated so far is returned
    public static long ipToLong(String strIp)
    {
        long res = 0;
        try {
            String[] parts = strIp.split("\\.");
            for (int i = parts.length - 1; i >= 0; i--) {
                int n = Integer.parseInt(parts[i]);
                res = (res << (8)) + n;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String intToIp(int i)
    {
        return (i >> 0 & 0xFF) + "." + (i >> 8 & 0xFF) + "." + (i >> 16 & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public static String bytesToMacString(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        try {
            for (byte b : bytes) {
                sb.append(String.format("%02X:", b));
            }
            // The trailing colon becomes a space, which trim removes. An empty array makes
            // setCharAt(-1) throw and a null array throws in the loop, so both produce "NULL".
            sb.setCharAt(sb.length() - 1, ' ');
        } catch (Exception e) {
            sb.append("NULL");
        }

        return sb.toString().trim();
    }

    public static String getNetworkType(Context context)
    {
        // Codes: "0" for no active network or an unlisted type, "1" Ethernet, "2" Wi-Fi, "3" any
        // mobile variant or WiMAX.
        String networkType = "0";
        ConnectivityManager networkManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = networkManager.getActiveNetworkInfo();
        if (network != null) {
            switch (network.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = "1";
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    networkType = "2";
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_WIMAX:
                    networkType = "3";
                    break;
            }
        }
        return networkType;
    }
    public static void collectIpv4Addresses(final NetworkInterface networkInterface,
                                            final List<Inet4Address> addresses, final boolean isNoLocalAddress) {
        // Results are appended to the caller's list, so one list can gather addresses from many
        // interfaces.
        final Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

        while (inetAddresses.hasMoreElements()) {
            final InetAddress inetAddress = inetAddresses.nextElement();

            // Keep IPv4 only; when filtering, keep only site-local addresses
            if (inetAddress instanceof Inet4Address) {
                boolean  excluded;

                // Filtering keeps only private-range addresses; any address that fails
                // isSiteLocalAddress is excluded even if none of the other checks match.
                if (isNoLocalAddress) {
                    excluded = inetAddress.isLinkLocalAddress() ||
                            inetAddress.isAnyLocalAddress() ||
                            inetAddress.isLoopbackAddress() ||
                            !inetAddress.isSiteLocalAddress();
                } else {
                    excluded = false;
                }

                if (!excluded)
                    addresses.add((Inet4Address) inetAddress);
            }
        }
    }

    public static Collection<Inet4Address> getIpv4Addresses(boolean isFilter) {

        final List<Inet4Address> results = new ArrayList<>();
        Enumeration<NetworkInterface> networkInterfaces;

        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            // If the interfaces cannot be listed, an empty list is returned instead of an error.
            return results;
        }

        while (networkInterfaces.hasMoreElements()) {
            final NetworkInterface networkInterface = networkInterfaces.nextElement();
            collectIpv4Addresses(networkInterface, results, isFilter);
        }

        return results;
    }

    /**
     * inverse of {@link InetAddress#getAddress()}
     *
     * @see InetAddress#getAddress()
     */
    public static int ipv4ToInt(final Inet4Address address) {
        final byte[] bytes = address.getAddress();

        int value = 0;
        value += (bytes[0] & 0xFF);
        value += ((bytes[1] & 0xFF) << 8);
        value += ((bytes[2] & 0xFF) << 16);
        value += ((bytes[3] & 0xFF) << 24);

        return value;
    }
}
