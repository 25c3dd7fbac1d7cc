/*
 * Orders EglConfigWrapper objects by the bits of one EGL attribute that a mask selects. The result
 * is the difference of the masked values: with mask 4, values 5 and 1 give 4 - 0 = 4, so an
 * ascending sort puts the first config later.
 */
package com.galsario.remote.graphics.egl;

import java.util.Comparator;

public class AttributeMaskComparator implements Comparator{
	private final int attribute;
	private final int mask;

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareMasked((EglConfigWrapper)lhs, (EglConfigWrapper)rhs);
	}

	public AttributeMaskComparator(int attribute, int mask){
		this.attribute = attribute;
		this.mask = mask;
	}

	public int compareMasked(EglConfigWrapper lhs, EglConfigWrapper rhs) {
		int result;

		Integer lhsValue = lhs.getAttribute(attribute);
		Integer rhsValue = rhs.getAttribute(attribute);
		if(lhsValue == rhsValue)
			result = 0;
		else
			result = (lhsValue & mask) - (rhsValue & mask);

		return result;
	}

}
