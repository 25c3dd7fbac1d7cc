/*
 * Maps the attributes of a contact element and converts two of them: the colon-separated MAC
 * string into bytes, and the flag string into a boolean. name, kind and port must be present when
 * reading; the other attributes may be absent.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class FulongContact implements Serializable {
	private static final long serialVersionUID = 1L;
	@Attribute
	private String name;
	@Attribute
	private String kind;
	@Attribute(required = false)
	private String addr;
	@Attribute
	private int port;
	@Attribute(required = false)
	private String key;
	@Attribute(required = false)
	private String macaddr;
	@Attribute(required = false)
	private String useapiaddr;
	@Attribute(required = false)
	private String mask;
	@Attribute(required = false)
	private String fqdn;

	public String getName() {
		return name;
	}

	public String getKind() {
		return kind;
	}

	public String getAddr() {
		return addr;
	}

	public int getPort() {
		return port;
	}

	public String getKey() {
		return key;
	}

	/**
	 * A missing attribute gives six zero bytes. Otherwise colons are stripped first, so "0a:0b"
	 * becomes "0a0b" and then the bytes 10 and 11.
	 */
	public byte[] getMacAddr() {
		if (macaddr != null)
			return hexStringToByteArray(macaddr.replaceAll(":", ""));
		else
			return new byte[6];
	}

	public boolean useAPIAddr() {
		// Only the text 1 counts as true; any other value, or a missing attribute, gives false.
		if (useapiaddr != null)
			return "1".equalsIgnoreCase(useapiaddr);
		else
			return false;
	}

	public String getFqdn() {
		return fqdn;
	}

	public String getMask() {
		return mask;
	}

	/**
	 * Reads two hex digits per byte and drops a trailing odd digit, so "abc" yields a single byte
	 * from "ab". A non-hex pair throws NumberFormatException.
	 */
	private static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i + 1 < len; i += 2) {
			data[i / 2] = (byte) ((Integer.valueOf(s.substring(i, i + 2), 16))
					.byteValue());
		}
		return data;
	}
}
