/*
 * Computes MD5 and SHA-1 digests of byte arrays, returned either as raw bytes or as lowercase hex
 * from toHexString. Only sha1Digest turns the checked NoSuchAlgorithmException into an
 * AssertionError; the other methods declare it. sha1OfTwo hashes two arrays as one continuous
 * input.
 */
package com.galsario.streamer.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digest
{

    public static final String MD5_ALGORITHM = "MD5";
    public static final String SHA1_ALGORITHM = "SHA-1";

    public static byte[] md5Digest(byte[] input) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
        return md.digest(input);
    }
    public static String md5Hex(byte[] input) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
        return toHexString(md.digest(input));
    }

    public static byte[] sha1Digest(byte[] input)
    {
        try {
            MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM);
            return md.digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    public static String sha1Hex(byte[] input) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM);
        return toHexString(md.digest(input));
    }

    private static String toHexString(byte[] digest)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // For a negative byte, %02x still prints two digits: the byte -1 becomes "ff". The
            // output is lowercase, unlike CryptoUtils.bytesToHex.
            buffer.append(String.format("%02x", digest[i]));
        }
        return buffer.toString();
    }

    public static byte[] sha1OfTwo(byte[] input1, byte[] input2) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM);
        // A null input is skipped, so sha1OfTwo(null, b) equals the SHA-1 of b alone, and two
        // nulls give the SHA-1 of empty input.
        if (input1 != null)
            md.update(input1);
        if (input2 != null)
            md.update(input2);
        return md.digest();
    }

}
