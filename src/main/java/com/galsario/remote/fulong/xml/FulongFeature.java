/*
 * Maps one feature element. code, kind and time_left are required; purchasable and renewed_at are
 * optional.
 */
package com.galsario.remote.fulong.xml;

import android.text.TextUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "feature")
public class FulongFeature {
	@Attribute
	protected String code;

	@Attribute
	protected String kind;

	@Attribute
	protected String time_left;

	@Attribute(required = false)
	protected String purchasable;

	@Attribute(required = false)
	protected String renewed_at;

	public String getCode() {
		return code;
	}

	public String getKind() {
		return kind;
	}

	public String getTimeLeft() {
		return time_left;
	}

	/**
	 * Only the text no, in any letter case, gives false. A missing or empty attribute counts as
	 * purchasable.
	 */
	public boolean getPurchasable() {
		return (TextUtils.isEmpty(purchasable) ? true
				: (purchasable.equalsIgnoreCase("no") ? false : true));
	}
}
