/*
 * Derives the 20-byte SHA-1 keys used to probe and authenticate against a server. probeKeyFactory
 * hashes either a lowercased id or a key string plus hex-decoded salt. sha1AuthFactory picks one
 * of three hash recipes from a bit field or a ServerBean and combines a hardware address, a key
 * and an optional random string. Probe hashing returns a fresh zero-filled array on empty input or
 * failure, while auth hashing returns null on failure, so callers must handle both results.
 */
package com.galsario.remote.utils;

import android.text.TextUtils;

import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.security.Digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StKeyManager {
	/**
	 * Size in bytes of a SHA-1 digest; the probe helpers allocate this length as their fallback
	 * result.
	 */
	public final static int DIGEST_LENGTH = 20;
	
	static final StLogger logger = StLogger.create("ST-Main", StLogger.LEVEL_DEBUG);	

	public static class probeKeyFactory {

		public enum PROBE_TYPE {
			PROBE_TYPE_MASK_SPID,  //SHA1(lowercase(spid))
			PROBE_TYPE_MASK_SC_SRS //SHA1(scKey + hex-decoded srsKey)
		}

		/**
		 * Dispatches on type alone, so each branch reads only the arguments it needs: SC_SRS
		 * ignores spid and SPID ignores both keys.
		 */
		public static byte[] getProbeKey(final PROBE_TYPE type,final String spid, final String scKey, final String srsKey) {
	        byte[] probKey;
	        switch (type) {
	            case PROBE_TYPE_MASK_SC_SRS:
	                probKey =  hashKeyAndSalt(scKey, srsKey);
	                break;
	            case PROBE_TYPE_MASK_SPID:
	                probKey = hashSpid(spid);
	                break;
	            default:
	                probKey = new byte[DIGEST_LENGTH];
	                break;
	        }
	        return probKey;
	    }

	    //SHA1(Stream Connection Key, SRS_KEY)
		private static byte[] hashKeyAndSalt(String scKey, String srsKey) {
	        byte[] probeKey = new byte[DIGEST_LENGTH];
	        // An empty key or salt skips hashing and returns the freshly allocated DIGEST_LENGTH
	        // array.
	        if (TextUtils.isEmpty(scKey) || TextUtils.isEmpty(srsKey)) {
	            return probeKey;
	        }
	        try {
	            // String.getBytes uses the platform default charset, which is UTF-8 on Android, so
	            // the digest matches only peers hashing the same bytes.
	            byte[] scKeyBytes = scKey.getBytes();
	            byte[] salt = new byte[srsKey.length()];
	            // Bad hex throws here and is caught below, which leaves probeKey as the unhashed
	            // fallback array.
	            byte[] srsKeyBytes = TypeConversion.hexToBytes(srsKey);

	            //concat
	            MessageDigest digest = MessageDigest.getInstance("SHA-1");
	            if (scKeyBytes != null)
	                digest.update(scKeyBytes);
	            if (srsKeyBytes != null)
	                digest.update(srsKeyBytes);
	            probeKey = digest.digest();
	        } catch (Exception e) {
	            StKeyManager.logger.error("StKeyManager::getProbeKey hash failed", e);
	        }
	        return probeKey;
	    }

	    //SHA1(lowercase(spid))
	    private static byte[] hashSpid(String spid) {
	        byte[] probeKey = new byte[DIGEST_LENGTH];
	        String lCaseSpid;
	        if (TextUtils.isEmpty(spid)) {
	            return probeKey;
	        }
	        try {
	            // Only NoSuchAlgorithmException is caught; any other exception propagates to
	            // getProbeKey's caller.
	            MessageDigest sha = MessageDigest.getInstance("SHA-1");
	            // toLowerCase uses the default locale, so the same spid can yield different bytes
	            // under locales with special case rules.
	            lCaseSpid = spid.toLowerCase();
	            byte[] scKeyBytes = lCaseSpid.getBytes();
	            probeKey = sha.digest(scKeyBytes);
	        } catch (NoSuchAlgorithmException e) {
	            StKeyManager.logger.error("StKeyManager::getProbeKey hash failed", e);
	        }
	        return probeKey;
	    }
	}

	public static class sha1AuthFactory {

	    private final static StLogger logger = StLogger.create("ST-Main", StLogger.LEVEL_DEBUG);

	    /**
	     * Bit 1 is tested before bit 4, so bit 1 wins when both are set. For example, flags 5 hash
	     * hwAddr+randomString, flags 4 use the security recipe, and flags 0 or 2 hash
	     * hwAddr+scKey.
	     */
	    public static byte[] buildSha1Auth(int sessionFlags, String hwAddr, String scKey, String randomString) {
	        byte[] sha1Auth;

	        //check simple auth
	        if ((sessionFlags & 1) > 0) {
	            sha1Auth = hashAuthBase(hwAddr, randomString);
	        } else if ((sessionFlags & 4) > 0) {
	            sha1Auth = hashAuthSecurity(hwAddr, scKey, randomString);
	        } else {
	            sha1Auth = hashAuthBase(hwAddr, scKey);
	        }

	        return sha1Auth;
	    }

	    /**
	     * Same bit rules as buildSha1Auth, but the flags come from bean.getMacForceAuth() and a
	     * shared bean bypasses them.
	     */
	    public static byte[] buildSha1AuthFromBean(ServerBean bean, String hwAddr, String scKey, String randomString) {
	        byte[] sha1Auth;

	        int macForceAuth = bean.getMacForceAuth();

	        // shared session takes priority over the force auth flags
	        if (bean.isShared()) {
	            sha1Auth = hashSharedAuth(bean.getSharedToken(), bean.getSharedCredential(), randomString);
	            return sha1Auth;
	        }

	        if ((macForceAuth & 1) > 0) {
	            sha1Auth = hashAuthBase(hwAddr, randomString);
	        } else if ((macForceAuth & 4) > 0) {
	            sha1Auth = hashAuthSecurity(hwAddr, scKey, randomString);
	        } else {
	            sha1Auth = hashAuthBase(hwAddr, scKey);
	        }

	        return sha1Auth;
	    }

	    /**
	     * The key a viewer connects with: the bean's rules of buildSha1AuthFromBean over the login
	     * id, the account password and the server password.
	     */
	    public static byte[] createAuthKey(ServerBean bean, String loginId, String password, String serverPassword) {
	        return buildSha1AuthFromBean(bean, loginId, password, serverPassword);
	    }

	    /**
	     * The hello key for a server's force-auth flags, by the rules of buildSha1Auth.
	     */
	    public static byte[] createHelloKey(int forceAuth, String loginId, String password, String serverPassword) {
	        return buildSha1Auth(forceAuth, loginId, password, serverPassword);
	    }

	    // SHA1(hwAddr + scKey)
	    private static byte[] hashAuthBase(String hwAddr, String scKey) {
	        // Java string concatenation turns a null argument into the text "null" instead of
	        // throwing.
	        String _token = hwAddr + scKey;
	        byte[] sha1Bytes = null;
	        try {
	            sha1Bytes = Digest.sha1(_token.getBytes());
	        } catch (Exception e) {
	            if (logger.isErrorEnabled())
	                logger.error("SessionConnectThread::generateSha1AuthBase encryptSHA:" + e.toString());
	        }
	        return sha1Bytes;
	    }

	    // SHA1(hwAddr + scKey, SHA1(randomString))
	    private static byte[] hashAuthSecurity(String hwAddr, String scKey, String randomString) {
	        byte[] sha1Bytes = null;
	        try {
	            MessageDigest sha = MessageDigest.getInstance("SHA-1");
	            // The digest covers the bytes of hwAddr+scKey followed by the raw 20-byte SHA-1 of
	            // randomString. When randomString is empty the second part is skipped and the
	            // result equals hashAuthBase(hwAddr, scKey).
	            sha.update((hwAddr + scKey).getBytes());
	            if (!TextUtils.isEmpty(randomString)) {
	                try {
	                    // A failure here is swallowed, so the digest completes without the random
	                    // part.
	                    sha.update(Digest.sha1(randomString.getBytes()));
	                } catch (Exception e) {}
	            }
	            sha1Bytes = sha.digest();

	        } catch (Exception e) {
	            if (logger.isErrorEnabled())
	                logger.error("SessionConnectThread::generateSha1AuthSecurity encryptSHA:", e);
	        }
	        return sha1Bytes;
	    }

	    /**
	     * Hashes the token bytes, then the hex-decoded key, then SHA-1 of randomString if it is
	     * non-empty. A null token or bad hex lands in the outer catch and the method returns null.
	     */
	    private static byte[] hashSharedAuth(String _token, String _key, String randomString) {
	        byte[] sha1Bytes = null;
	        try {
	            MessageDigest sha = MessageDigest.getInstance("SHA-1");
	            sha.update(_token.getBytes());
	            sha.update(TypeConversion.hexToBytes(_key));

	            if (!TextUtils.isEmpty(randomString)) {
	                try {
	                    sha.update(Digest.sha1(randomString.getBytes()));
	                } catch (Exception e) {}
	            }
	            sha1Bytes = sha.digest();

	        } catch (Exception e) {
	            if (logger.isErrorEnabled())
	                logger.error("SessionConnectThread::generateSha1SharedAuth encryptSHA:", e);
	        }
	        return sha1Bytes;
	    }
	}
}
