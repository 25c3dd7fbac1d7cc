/*
 * Maps a group element. id and name must be present when reading, while uuid and rdptype may be
 * missing and then read back as null.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "group")
public class FulongGroup {

	@Attribute
	protected String id;

	@Attribute
	protected String name;

	@Attribute(required = false)
	protected String uuid;

	@Attribute(required = false)
	protected String rdptype;

	public String getName() {
		return name;
	}

	public String getID() {
		return id;
	}

	public String getUuid() {
		return uuid;
	}

	public String getRdptype() {
		return rdptype;
	}
}
