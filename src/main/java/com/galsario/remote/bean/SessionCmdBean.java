/*
 * Models a session command made of a plugin id, a message type, two int parameters and a byte
 * payload that setRes normalises to a fixed length. The plugin id, message type and wparam can be
 * packed back to back into an 8-byte buffer and rendered as hex through TypeConversion, either
 * from an instance or statically.
 */
package com.galsario.remote.bean;

import com.galsario.remote.utils.TypeConversion;

import java.io.Serializable;

import proguard.annotation.Keep;

@Keep
public class SessionCmdBean implements Serializable {
	static final long serialVersionUID = 1L;
	/**
	 * setRes always keeps a payload of this size: it zero-pads shorter input and truncates longer
	 * input.
	 */
	private static final int MAX_RES_LEN = 52;

	private short pluginId;
	private short msgType;
	private int wparam;
	private int lparam;
	private byte[] res = null;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		StringBuffer sbres = new StringBuffer();
		sbres.append("0x");
		// A null payload throws inside the loop and is caught, so it prints as 0x00.
		try {
			for (int i = 0; i < this.res.length; i++)
				sbres.append(String.format("%02X", this.res[i]));
		} catch (Exception e) {
			sbres.append("00");
		}

		sb.append(" pluginId:" + pluginId);
		sb.append(" msgType:" + msgType);
		sb.append(" wparam:" + wparam);
		sb.append(" lparam:" + lparam);
		sb.append(" res:" + sbres.toString());

		return sb.toString();
	}

	/**
	 * The short is widened to int, so its sign is kept: a stored short -1 returns -1.
	 */
	public int getPluginId() {
		return pluginId;
	}

	public void setPluginId(short pluginId) {
		this.pluginId = pluginId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(short msgType) {
		this.msgType = msgType;
	}

	public int getWparam() {
		return wparam;
	}

	public void setWparam(int wparam) {
		this.wparam = wparam;
	}

	public int getLparam() {
		return lparam;
	}

	public void setLparam(int lparam) {
		this.lparam = lparam;
	}

	public byte[] getRes() {
		return res;
	}

	public void setRes(byte res[]) {
		// The field is replaced with a fresh zero-filled array before the argument is read. A null
		// argument therefore throws and leaves an all-zero payload. A 10-byte input fills indices
		// 0 to 9 and leaves 10 to 51 at zero, while an 80-byte input keeps only its first 52
		// bytes.
		this.res = new byte[MAX_RES_LEN];
		int len = res.length > MAX_RES_LEN ? MAX_RES_LEN : res.length;
		for (int i = 0; i < len; i++)
			this.res[i] = res[i];
	}

	public String getHeaderString() {
		return getHeaderString(pluginId, msgType, wparam);
	}

	/**
	 * Each value's bytes are copied into hbuf in order, and offet advances by each chunk's length.
	 * All three chunks must fit in the 8 bytes, and any unused tail stays zero before hex
	 * conversion.
	 */
	public static String getHeaderString(short pluginId, short msgType, int wparam) {
		byte[] hbuf = new byte[8];
		int offet = 0;

		byte[] btmp = TypeConversion.shortToBytes(pluginId);
		int i = 0;
		for (i = 0; i < btmp.length; i++) {
			hbuf[offet + i] = btmp[i];
		}
		// After the loop, i equals the chunk length, so it serves as the advance.
		offet += i;

		btmp = TypeConversion.shortToBytes(msgType);
		for (i = 0; i < btmp.length; i++) {
			hbuf[offet + i] = btmp[i];
		}
		offet += i;

		btmp = TypeConversion.intToBytes(wparam);
		for (i = 0; i < btmp.length; i++) {
			hbuf[offet + i] = btmp[i];
		}
		offet += i;

		return TypeConversion.bytesToHex(hbuf);
	}
}
