package com.galsario.remote.session;

/**
 * Receives the point the panel should centre on, or (-1, -1) for the default corner.
 */
public interface ControlPanelIcon$OnPositionUpdateListener {
		void onPositionUpdate(int x, int y);
	}
