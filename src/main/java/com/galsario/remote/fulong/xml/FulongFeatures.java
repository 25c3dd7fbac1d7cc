/*
 * Holds the feature elements that sit directly under the root, with no wrapper element.
 */
package com.galsario.remote.fulong.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongFeatures {

	@ElementList(required = false, inline = true)
	private List<FulongFeature> list;

	public List<FulongFeature> getFeatureList() {
		return list;
	}

}
