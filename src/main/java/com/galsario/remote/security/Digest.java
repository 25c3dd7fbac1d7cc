/*
 * Computes MD5 and SHA-1 digests of byte arrays, as raw bytes or as lower-case hex. Every method
 * gets a fresh MessageDigest, so no digest state carries over between calls. The class also holds
 * the logger that Coder writes its failures to.
 */
package com.galsario.remote.security;

import com.galsario.remote.utils.StLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for computing message digests.
 */
public abstract class Digest {
    public static final String SHA1_ALGORITHM= "SHA-1";
    public static final String MD5_ALGORITHM= "MD5";


    static final StLogger LOG= StLogger.getLogger("Lib.Client-Security", StLogger.LEVEL_DEBUG);


    public static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md5= MessageDigest.getInstance(MD5_ALGORITHM);
        return md5.digest(data);
    }

    public static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md5= MessageDigest.getInstance(MD5_ALGORITHM);
        byte[] md5data= md5.digest(data);

        return toHex(md5data);
    }

    public static byte[] sha1(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest sha1con = MessageDigest.getInstance(SHA1_ALGORITHM);
        return sha1con.digest(data);
    }

    public static String sha1Hex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest sha1con= MessageDigest.getInstance(SHA1_ALGORITHM);
        byte[] sha1data= sha1con.digest(data);

        return toHex(sha1data);
    }

    /**
     * Each byte becomes two hex digits, with a negative byte formatted unsigned: -1 gives ff and
     * 10 gives 0a. A 16-byte MD5 digest yields 32 characters, and a 20-byte SHA-1 digest yields
     * 40.
     */
    private static String toHex(byte[] data) {
        StringBuffer hexData = new StringBuffer();
        for (int i= 0; i< data.length; i++)
            hexData.append(String.format("%02x", data[i]));

        return hexData.toString();
    }

    /**
     * Hashes data1 followed by data2 as one stream and skips a null side; with both null, the
     * result is the SHA-1 of empty input.
     */
    public static byte[] sha1Pair(byte[] data1, byte[] data2) throws NoSuchAlgorithmException {
        MessageDigest sha1con= MessageDigest.getInstance(SHA1_ALGORITHM);
        if (data1!= null)
            sha1con.update(data1);
        if (data2!= null)
            sha1con.update(data2);

        return sha1con.digest();
    }
}
