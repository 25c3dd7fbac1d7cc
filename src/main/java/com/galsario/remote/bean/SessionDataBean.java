/*
 * Models a session data message: a plugin id, a message type, a cursor hotspot, a size and a raw
 * byte payload. Its hex header is built from only the plugin id and the message type. No method
 * here assigns the hotspot or datasize fields, so they stay 0 unless deserialization fills them.
 */
package com.galsario.remote.bean;

import com.galsario.remote.utils.TypeConversion;

import java.io.Serializable;

import proguard.annotation.Keep;

@Keep
public class SessionDataBean implements Serializable {
	static final long serialVersionUID = 1L;
	public static final int INFTYPE_CURSOR = 0xff;
	public static final int INFTYPE_CLIPBOARD = 0xfd;

	private int pluginId;
	private int msgType;
	private int hotspotx = 0;
	private int hotspoty = 0;
	private int datasize = 0;
	private byte[] data = null;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		StringBuffer sbres = new StringBuffer();
		sbres.append("0x");
		// A null payload throws inside the loop and is caught, so it prints as 0x00.
		try {
			for (int i = 0; i < this.data.length; i++)
				sbres.append(String.format("%02X", this.data[i]));
		} catch (Exception e) {
			sbres.append("00");
		}

		sb.append(" pluginId:" + pluginId);
		sb.append(" msgType:" + msgType);
		sb.append(" hotspotx:" + hotspotx);
		sb.append(" hotspoty:" + hotspoty);
		sb.append(" datasize:" + datasize);
		sb.append(" data:" + sbres.toString());

		return sb.toString();
	}

	public int getPluginId() {
		return pluginId;
	}

	public void setPluginId(int pluginId) {
		this.pluginId = pluginId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getHotspotX() {
		return hotspotx;
	}

	public int getHotspotY() {
		return hotspoty;
	}

	public int getDataSize() {
		return datasize;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte data[]) {
		// Stores the caller's array itself, so later changes the caller makes show through here.
		// datasize is not updated to match.
		this.data = data;
	}

	public String getHeaderString() {
		return getHeaderString(pluginId, msgType);
	}

	/**
	 * Both values go through the int conversion, unlike the short-based header of SessionCmdBean,
	 * so the two chunks fill the 8-byte buffer back to back.
	 */
	public static String getHeaderString(int pluginId, int msgType) {
		byte[] hbuf = new byte[8];
		int offet = 0;

		byte[] btmp = TypeConversion.intToBytes(pluginId);
		int i = 0;
		for (i = 0; i < btmp.length; i++) {
			hbuf[offet + i] = btmp[i];
		}
		offet += i;

		btmp = TypeConversion.intToBytes(msgType);
		for (i = 0; i < btmp.length; i++) {
			hbuf[offet + i] = btmp[i];
		}
		offet += i;

		return TypeConversion.bytesToHex(hbuf);
	}
}
