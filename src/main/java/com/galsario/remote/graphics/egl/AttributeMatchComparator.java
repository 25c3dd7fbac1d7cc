/*
 * Ranks EglConfigWrapper objects by whether one EGL attribute equals a target value. Unequal
 * values that both miss the target compare as 0. With target 8, values 8 and 16 give 1 and values
 * 16 and 8 give -1, so an ascending sort puts matching configs last.
 */
package com.galsario.remote.graphics.egl;

import java.util.Comparator;

public class AttributeMatchComparator implements Comparator {
	private final int attribute;
	private final int target;
	

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTarget((EglConfigWrapper)lhs, (EglConfigWrapper)rhs);
	}

	
	public AttributeMatchComparator(int attribute, int target){
		this.attribute = attribute;
		this.target = target;
	}

	
	public int compareTarget(EglConfigWrapper lhs, EglConfigWrapper rhs) {
		int result = 0;

		Integer lhsValue = lhs.getAttribute(attribute);
		Integer rhsValue = rhs.getAttribute(attribute);
		if(lhsValue == null ? rhsValue != null : !lhsValue.equals(rhsValue)){
			if(lhsValue == target)
				result = 1;
			else if(rhsValue == target)
				result = -1;

		}

		return result;
	}
	
	
	
}
