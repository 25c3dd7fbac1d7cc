/*
 * A FulongNotification read from a systemcrisis element; it adds no fields of its own.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Root;

@Root(name = "systemcrisis")
public class FulongSystemcrisis extends FulongNotification {

	public FulongSystemcrisis() {
	}

}
