/*
 * Builds a RegistryMatcher that tells Simple XML how to convert text to and from PeerOS,
 * HardwareAddr and Inet4Address values, each through its own nested Transform.
 */
package com.galsario.remote.fulong.xml;

import java.net.Inet4Address;
import java.net.UnknownHostException;

import org.simpleframework.xml.transform.RegistryMatcher;
import org.simpleframework.xml.transform.Transform;

public class Transforms {

    public static RegistryMatcher getMatcher() {
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(PeerOS.class, EndpointOS_Transform.class);
        matcher.bind(HardwareAddr.class, HardwareAddr_Transform.class);
        matcher.bind(Inet4Address.class, Inet4Address_Transform.class);
        return matcher;
    }

    public static class EndpointOS_Transform implements Transform<PeerOS> {

        /**
         * Cached once, because values() returns a new array on every call.
         */
        final static PeerOS[] VALUES = PeerOS.values();

        /**
         * Indexes by ordinal, so "3" yields Windows. A negative or too-large number throws
         * ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
         */
        @Override
        public PeerOS read(String value) {
            return VALUES[Integer.parseInt(value)];
        }

        @Override
        public String write(PeerOS value) {
            return Integer.toString(value.ordinal());
        }

    }

    public static class HardwareAddr_Transform implements Transform<HardwareAddr> {

        @Override
        public HardwareAddr read(String value) {
            return new HardwareAddr(value);
        }

        @Override
        public String write(HardwareAddr value) {
            return value.toString();
        }

    }

    public static class Inet4Address_Transform implements Transform<Inet4Address> {

        /**
         * getByName may resolve a host name through a lookup, and the cast throws
         * ClassCastException when the text is an IPv6 address such as "::1".
         */
        @Override
        public Inet4Address read(String value) throws UnknownHostException {
            return (Inet4Address) Inet4Address.getByName(value);
        }

        @Override
        public String write(Inet4Address value) {
            return value.getHostAddress();
        }
    }
}
