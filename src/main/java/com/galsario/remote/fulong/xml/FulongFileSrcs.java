/*
 * Gathers the file elements found inline under the root into a single list.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongFileSrcs implements Serializable {
	private static final long serialVersionUID = 1L;

	@ElementList(required = false, inline = true)
	private List<FulongFileSrc> list;

	public List<FulongFileSrc> getFileSrcList() {
		return list;
	}

}
