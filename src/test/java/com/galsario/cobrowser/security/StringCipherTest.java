package com.galsario.cobrowser.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galsario.cobrowser.preference.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringCipherTest {

	@Test
	public void storedPasswordIsEncryptedUnderThisInstallsKey() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		new PreferenceStore(context).setPassword("s3cret pass");
		String stored = prefs.getString("KEY_PASSWORD", null);
		assertFalse(stored.contains("s3cret"));
		assertEquals("s3cret pass", new PreferenceStore(context).getPassword());

		// Another install (a new key) cannot read it; a value that is no cipher text reads as nothing.
		context.getSharedPreferences("cipher", Context.MODE_PRIVATE).edit().clear().commit();
		assertNotEquals("s3cret pass", new PreferenceStore(context).getPassword());
		prefs.edit().putString("KEY_PASSWORD", "not a cipher text").commit();
		assertNull(new PreferenceStore(context).getPassword());
	}
}
