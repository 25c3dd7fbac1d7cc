package com.galsario.cobrowser.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galsario.streamer.crypto.CryptoUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the strings the app stores (the account password) with AES under a key made once per
 * install: 128 random bits kept in the app's private "cipher" preferences. (The key itself is kept:
 * a seeded SHA1PRNG does not give the same key twice on Android.)
 */
public class StringCipher {
	private static final String PREFS_NAME = "cipher";
	private static final String KEY_KEY = "KEY_AES";

	private final SecretKeySpec key;

	private StringCipher(byte[] key) {
		this.key = new SecretKeySpec(key, "AES");
	}

	public static synchronized StringCipher getInstance(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String key = prefs.getString(KEY_KEY, null);
		if (key == null) {
			byte[] bytes = new byte[16];
			new SecureRandom().nextBytes(bytes);
			key = CryptoUtils.bytesToHex(bytes);
			prefs.edit().putString(KEY_KEY, key).commit();
		}
		return new StringCipher(CryptoUtils.hexToBytes(key));
	}

	/**
	 * The empty string stays empty, so "no password" reads back as such.
	 */
	public String encrypt(String clear) throws GeneralSecurityException {
		if (TextUtils.isEmpty(clear)) {
			return clear;
		}
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return CryptoUtils.bytesToHex(cipher.doFinal(clear.getBytes()));
	}

	/**
	 * Throws when the value was not encrypted under this install's key.
	 */
	public String decrypt(String encrypted) throws GeneralSecurityException {
		if (TextUtils.isEmpty(encrypted)) {
			return encrypted;
		}
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(CryptoUtils.hexToBytes(encrypted)));
	}
}
