/*
 * Encrypts and decrypts strings with AES under a key derived from a password, exchanging the
 * ciphertext as hex text. encrypt derives the key, encrypts the string's bytes and hex-encodes the
 * result, and decrypt undoes those steps in reverse order. Both sides need the same password and
 * the same JCA provider defaults. Neither method throws: failures are logged through Digest.LOG.
 */
package com.galsario.remote.security;

import com.galsario.remote.utils.TypeConversion;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Coder {

    public static String encrypt(String password, String data) {
        String cipherHex= null;

        // A null input skips all work and the method returns null.
        if (data!= null) {
            byte[] cipher= null;

            try {
                // Generate the key hash for AES encryption...
                byte[] keyHash= deriveKey(password.getBytes());
                // getBytes uses the platform default charset, so the decrypting side must use the
                // same one to get identical text back.
                cipher= encryptBytes(keyHash, data.getBytes());

            } catch (Exception ex) {
                // Any failure is logged, not rethrown, and cipher keeps its null value.
                Digest.LOG.error("Coder::encrypt encrypt failed", ex);
            }

            cipherHex= TypeConversion.bytesToHex(cipher);
        }

        return cipherHex;
    }

    public static String decrypt(String password, String cipherHex) {
        String data= null;

        if (cipherHex !=null) {
            byte[] cipher = null;

            try {
                byte[] keyHash = deriveKey(password.getBytes());
                // The hex text is turned back into raw bytes before decryption, the inverse of the
                // bytesToHex step in encrypt.
                cipher = decryptBytes(keyHash,TypeConversion.hexToBytes(cipherHex));

            } catch (Exception ex) {
                Digest.LOG.error("Coder::decrypt decrypt failed", ex);
            }

            // The bytes are decoded with the platform default charset, matching the getBytes call
            // in encrypt.
            data= new String(cipher);
        }

        return data;
    }

    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
        // Generate a 128-bit key: the first half of the seed's SHA-256, the same on every
        // provider (a seeded SHA1PRNG is not: since Android 7 its output is random)
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
    }

    /**
     * The "AES" transformation takes the provider's default mode and padding, so decryptBytes must
     * build the same transformation with the same 16-byte key.
     */
    private static byte[] encryptBytes(byte[] keyHash, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(data);
    }

    private static byte[] decryptBytes(byte[] keyHash, byte[] cipher)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec= new SecretKeySpec(keyHash, "AES");
        Cipher cipherDecrypt= Cipher.getInstance("AES");
        cipherDecrypt.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipherDecrypt.doFinal(cipher);
    }
}
