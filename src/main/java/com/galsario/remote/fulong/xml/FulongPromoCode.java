/*
 * Maps a promo code element. Its text is the code, and the optional until attribute is returned as
 * a string, or null when it is missing.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class FulongPromoCode {

	@Text
	private String code;

	@Attribute(name = "until", required = false)
	private String until;

	public String getUntil() {
		return until;
	}

	public String getCode() {
		return code;
	};

}
