/*
 * Converts primitives to and from byte arrays, and bytes to and from hex text. The shared static
 * flag bigEndian sets the byte order for every conversion except bytesToIntBigEndian, which is
 * always big-endian.
 */
package com.galsario.remote.utils;

public class TypeConversion {
	private static final String HEX_CHARS = "0123456789ABCDEF";
	/**
	 * Process-wide: setting it changes the byte order for all callers; false means least
	 * significant byte first.
	 */
	public static boolean bigEndian = false;

	public static byte[] intToBytes(final int value) {
		final byte[] ret = new byte[4];

		for (int i = 0; i < 4; ++i) {
			if (bigEndian) {
				// For 0x01020304, big-endian gives 01 02 03 04 and little-endian gives 04 03 02
				// 01.
				ret[i] = (byte) (value >>> (32 - (i + 1) * 8));
			} else {
				ret[i] = (byte) (value >>> (i * 8));
			}
		}
		return ret;
	}

	public static byte[] shortToBytes(final short value) {
		final byte[] ret = new byte[2];

		for (int i = 0; i < 2; ++i) {
			if (bigEndian) {
				ret[i] = (byte) (value >>> (16 - (i + 1) * 8));
			} else {
				ret[i] = (byte) (value >>> (i * 8));
			}
		}
		return ret;
	}

	public static byte[] longToBytes(final long value) {
		final byte[] ret = new byte[8];

		for (int i = 0; i < 8; ++i) {
			if (bigEndian) {
				ret[i] = (byte) (value >>> (64 - (i + 1) * 8));
			} else {
				ret[i] = (byte) (value >>> (i * 8));
			}
		}
		return ret;
	}

	public static short bytesToShort(final byte[] data, final int offset) {
		short ret = 0;

		for (int i = offset; i < offset + 2; ++i) {
			if (bigEndian) {
				ret = (short) ((short) (ret << 8) | (data[i] & 0xFF));
			} else {
				// The shifted value is an int; the compound |= narrows it back to short.
				ret |= (data[i] & 0xff) << (i - offset) * 8;
			}

		}

		return ret;
	}	

	public static int bytesToInt(final byte[] data, final int offset) {
		int ret = 0;

		for (int i = offset; i < offset + 4; ++i) {
			if (bigEndian) {
				ret = (ret << 8) | (data[i] & 0xFF);
			} else {
				// Addition gives the same result as OR here, because each masked byte lands in its
				// own 8 bits.
				ret += (data[i] & 0xff) << (i - offset) * 8;
			}
		}
		return ret;
	}
	
	public static int bytesToIntBigEndian(final byte[] data, final int offset) {
		int ret = 0;

		for (int i = offset; i < offset + 4; ++i) {
			ret = (ret << 8) | (data[i] & 0xFF);
		}
		return ret;
	}

	public static long bytesToLong(final byte[] data, final int offset) {
		long ret = 0;

		for (int i = offset; i < offset + 8; ++i) {
			if (bigEndian) {
				ret = (ret << 8) | (data[i] & 0xFF);
			} else {
				// The long cast comes before the shift, so shifts of 32 to 56 reach the upper
				// bytes instead of wrapping as int shifts would.
				ret += ((long) (data[i] & 0xff)) << (i - offset) * 8;
			}
		}
		
		return ret;
	}


	public static String hexToString(String hex) {
		return new String(hexToBytes(hex));
	}

	public static byte[] hexToBytes(String hex) {
		// An odd trailing character is ignored; a non-hex pair makes Integer.valueOf throw
		// NumberFormatException.
		int len = hex.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++)
			bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
		return bytes;
	}

	public static String stringToHex(String text) {
		return bytesToHex(text.getBytes());
	}

	public static String bytesToHex(byte[] bytes) {
		// Null gives an empty string; other input gives two uppercase digits per byte.
		if (bytes == null)
			return "";

		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; ++i) {
			appendHexByte(sb, bytes[i]);
		}
		return sb.toString();
	}

	private static void appendHexByte(StringBuffer sb, byte b) {
		// For (byte)0xA5, the value is -91; the arithmetic shift gives -6, and masking it gives
		// 10, so "A" is written and then "5".
		sb.append(HEX_CHARS.charAt((b >> 4) & 0x0F)).append(HEX_CHARS.charAt(b & 0x0F));
	}
}
