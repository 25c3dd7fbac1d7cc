package com.galsario.remote.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoderTest {

	@Test
	public void textEncryptedUnderAPasswordDecryptsUnderIt() {
		assertEquals("remote data", Coder.decrypt("pass", Coder.encrypt("pass", "remote data")));
	}
}
