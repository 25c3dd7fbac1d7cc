/*
 * Chains comparators over EglConfigWrapper objects. They are tried in the order given and the
 * first nonzero result decides, so earlier comparators take priority. With no comparators, every
 * pair compares as 0.
 */
package com.galsario.remote.graphics.egl;

import java.util.Comparator;

public class CompositeComparator implements Comparator{
	private final Comparator<EglConfigWrapper> comparators[];
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareWithAll((EglConfigWrapper)lhs, (EglConfigWrapper)rhs);
	}
	
	public CompositeComparator(Comparator<EglConfigWrapper>... comparators){
		this.comparators = comparators;
	}


	public int compareWithAll(EglConfigWrapper lhs, EglConfigWrapper rhs) {
		int result = 0;
		for(Comparator<EglConfigWrapper> c : comparators){
			result = c.compare(lhs, rhs);

			if(result != 0)
				break;
		}

		return result;
	}
}
