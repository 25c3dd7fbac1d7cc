/*
 * Reads a required groups list element whose children are group entries.
 */
package com.galsario.remote.fulong.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongGroups {
	@ElementList
	private List<FulongGroup> groups;

	public List<FulongGroup> getGroups() {
		return groups;
	}

}
