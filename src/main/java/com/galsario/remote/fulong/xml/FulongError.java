/*
 * Holds the text content of one error element from a server response.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "error")
public class FulongError {
	@Text
	private String error;

	public String getErrorMsg() {
		return error;
	}
}
