package com.galsario.remote.fulong.xml;

/**
 * A network interface's hardware (MAC) address, written as "00:11:22:33:44:55". A missing address
 * (an interface without one gives null) is kept as six zero bytes, as FulongContact reads it.
 */
public class HardwareAddr {
	private final byte[] bytes;

	public HardwareAddr(byte[] bytes) {
		this.bytes = (bytes != null) ? bytes.clone() : new byte[6];
	}

	/**
	 * Reads hex pairs separated by colons; a null or empty text gives the zero address.
	 */
	public HardwareAddr(String text) {
		this(parse(text));
	}

	private static byte[] parse(String text) {
		if (text == null || text.length() == 0)
			return null;
		String[] parts = text.split(":");
		byte[] result = new byte[parts.length];
		for (int i = 0; i < parts.length; i++)
			result[i] = (byte) Integer.parseInt(parts[i], 16);
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0)
				sb.append(':');
			sb.append(String.format("%02x", bytes[i] & 0xff));
		}
		return sb.toString();
	}
}
