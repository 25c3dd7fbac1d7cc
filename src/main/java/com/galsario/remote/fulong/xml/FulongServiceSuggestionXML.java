/*
 * Collects the text of each inline token element into a list of strings in document order; the
 * list itself is required.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongServiceSuggestionXML implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(entry = "token", inline = true)
	private List<String> tokens;

	public FulongServiceSuggestionXML() {
	}

	public List<String> getToken() {
		return tokens;
	}
}
