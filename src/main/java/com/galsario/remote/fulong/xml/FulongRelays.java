/*
 * Wraps an inline, optional list of relay entries; getRelayList returns null, not an empty list,
 * when none are present.
 */
package com.galsario.remote.fulong.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongRelays {
	@ElementList(required = false, inline = true)
	private List<FulongRelayXML> list = null;

	public List<FulongRelayXML> getRelayList() {
		return list;
	}
}
