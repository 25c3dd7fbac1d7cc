/*
 * Maps the streamer listing: a required options element and a required servers list, plus optional
 * shared_servers and groups lists that stay null when absent.
 */
package com.galsario.remote.fulong.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongStreamers {

	@Element
	private FulongOptions options;

	/**
	 * Not inline, so its entries sit inside a wrapping servers element.
	 */
	@ElementList
	private List<FulongServer> servers;

	@ElementList(required = false)
	private List<FulongServer> shared_servers;

	@ElementList(required = false)
	private List<FulongGroup> groups;

	public FulongStreamers() {
	}

	public FulongOptions getOptions() {
		return options;
	}

	public List<FulongServer> getServers() {
		return servers;
	}

	public List<FulongServer> getSharedServers() {
		return shared_servers;
	}

	public List<FulongGroup> getGroups() {
		return groups;
	}
}
