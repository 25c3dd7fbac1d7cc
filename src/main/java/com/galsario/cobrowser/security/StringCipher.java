package com.galsario.cobrowser.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galsario.streamer.crypto.CryptoUtils;

import java.security.SecureRandom;

/**
 * Encrypts the strings the app stores (the account password) with AES under a key made once per
 * install: a random seed kept in the app's private "cipher" preferences.
 */
public class StringCipher {
	private static final String PREFS_NAME = "cipher";
	private static final String SEED_KEY = "KEY_SEED";

	private final String seed;

	private StringCipher(String seed) {
		this.seed = seed;
	}

	public static synchronized StringCipher getInstance(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String seed = prefs.getString(SEED_KEY, null);
		if (seed == null) {
			byte[] bytes = new byte[16];
			new SecureRandom().nextBytes(bytes);
			seed = CryptoUtils.bytesToHex(bytes);
			prefs.edit().putString(SEED_KEY, seed).commit();
		}
		return new StringCipher(seed);
	}

	/**
	 * The empty string stays empty, so "no password" reads back as such.
	 */
	public String encrypt(String clear) {
		return TextUtils.isEmpty(clear) ? clear : CryptoUtils.encrypt(seed, clear);
	}

	public String decrypt(String encrypted) {
		return TextUtils.isEmpty(encrypted) ? encrypted : CryptoUtils.decrypt(seed, encrypted);
	}
}
