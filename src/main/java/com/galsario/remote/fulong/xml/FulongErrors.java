/*
 * Collects the repeated error elements and an optional flags list from a server error document,
 * and flattens each into a list of strings.
 */
package com.galsario.remote.fulong.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongErrors {
	@ElementList(required = false, inline = true)
	private List<FulongError> error;

	@ElementList(required = false)
	private List<FulongFlag> flags;

	private List<String> errorMsg;

	private List<String> errorFlags;


	/**
	 * Returns null when there are no errors. Otherwise it refills one cached list, so a list
	 * returned earlier changes on the next call.
	 */
	public List<String> getErrorMsg() {
		if (error != null && error.size() > 0) {
			if (errorMsg == null) {
				errorMsg = new ArrayList<String>();
			} else {
				errorMsg.clear();
			}
			for (FulongError e : error) {
				errorMsg.add(e.getErrorMsg());
			}

			return errorMsg;
		} 
		return null;
	}

	/**
	 * Caches the same way as getErrorMsg. It returns null when flags are absent or empty,
	 * otherwise the flag names in document order.
	 */
	public List<String> getFlags() {
		if (flags != null && flags.size() > 0 ) {
			if (errorFlags == null) {
				errorFlags = new ArrayList<String>();
			} else {
				errorFlags.clear();
			}
			for (FulongFlag f : flags) {
				errorFlags.add(f.getFlag());
			}
			return errorFlags;
		}
		return null;
	}
}
