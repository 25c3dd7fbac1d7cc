/*
 * Encrypts and decrypts strings with AES, using a key derived from a seed string, and carries the
 * ciphertext as uppercase hex text. encrypt goes seed → generateAesKey → aesEncrypt → bytesToHex,
 * and decrypt reverses that through hexToBytes and aesDecrypt. String-to-byte conversion uses the
 * platform default charset. Both methods catch and print every crypto exception. On such a
 * failure, encrypt returns an empty string because bytesToHex maps null to "", while decrypt
 * returns null.
 */
package com.galsario.streamer.crypto;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    public static String encrypt(String seed, String input) {
        String resp = null;
        byte[] data = null;
        if (input != null) {
            try {
                // A null seed throws here, and that exception is caught below, so encrypt then
                // returns "" instead of throwing.
                byte[] aesKey = generateAesKey(seed.getBytes());
                data = aesEncrypt(aesKey, input.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String encryptedData = bytesToHex(data);
            resp = encryptedData;
        }
        return resp;
    }

    public static String decrypt(String seed, String encrypted)
    {
        String resp = null;
        byte[] data = null;
        if (encrypted != null) {
            // Runs outside the try, so a non-hex character throws NumberFormatException to the
            // caller.
            byte[] encrypteByte = hexToBytes(encrypted);

            try {
                byte[] aesKey = generateAesKey(seed.getBytes());
                data = aesDecrypt(aesKey, encrypteByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
            resp = data != null ? new String(data) : null;
        }
        return resp;
    }

    // Derives a 128-bit AES key deterministically from the seed: the first half of its SHA-256
    // (a seeded SHA1PRNG is no such derivation: since Android 7 its output is random)
    private static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec rawKey = new SecretKeySpec(raw, "AES");
        // The transformation is given as plain "AES", so the provider's default mode and padding
        // apply to both directions.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, rawKey);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec rawKey = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, rawKey);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public static String stringToHex(String text)
    {
        return bytesToHex(text.getBytes());
    }

    public static String hexToString(String hex)
    {
        return new String( hexToBytes(hex));
    }

    public static byte[] hexToBytes(String txt)
    {
        // An odd-length string drops its last character, so "ABC" decodes to one byte.
        int l = txt.length()/2;
        byte[] data = new byte[l];
        for(int i=0 ; i < l ; ++i)
            data[i] = Integer.valueOf(txt.substring(i*2, i*2+2),16).byteValue();
        return data;
    }

    public static String bytesToHex(byte[] data)
    {
        if(data == null)
            return "";
        StringBuffer buf = new StringBuffer(data.length*2);
        for ( int i = 0 ; i < data.length ; ++i)
            appendHexByte( buf, data[i]);
        return buf.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte data)
    {
        // Masking removes the sign extension of a negative byte: for -1, (data>>4)&0x0F is 15, so
        // the output is "FF".
        buf.append(HEX_DIGITS.charAt((data>>4)&0x0F)).append(HEX_DIGITS.charAt(data&0x0F));
    }
}
