package com.galsario.remote.session;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;

public class ControlPanelIcon$DragShadowRegion extends Region {

		/**
		 * Moves s by the smallest offset that fits it inside the nearest rectangle of this region;
		 * returns true only when s moved.
		 */
		public boolean snapInside(Rect s) {
			boolean isAdjusted = false;

			int adjX = 0;
			int adjY = 0;

			// already inside?
			if (!quickContains(s)) {
				// find the nearest region
				RegionIterator it = new RegionIterator(this);
				Rect r = new Rect();
				int min = -1;

				while (it.next(r)) {
					int dx = 0;
					int dy = 0;
					if (s.left < r.left) {
						dx = r.left - s.left;
					}
					if (s.right > r.right) {
						dx = r.right - s.right;
					}
					if (s.top < r.top) {
						dy = r.top - s.top;
					}
					if (s.bottom > r.bottom) {
						dy = r.bottom - s.bottom;
					}
					// The offset with the smallest squared length wins; min of -1 marks no
					// candidate yet.
					if (min == -1 || (dx * dx + dy * dy) < min) {
						adjX = dx;
						adjY = dy;
						min = dx * dx + dy * dy;
					}
				}
			}

			// apply adjustment
			s.offset(adjX, adjY);
			isAdjusted = adjX != 0 || adjY != 0;

			return isAdjusted;
		}
	}
