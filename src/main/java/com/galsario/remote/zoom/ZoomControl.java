package com.galsario.remote.zoom;

import android.util.SparseIntArray;

import com.galsario.remote.utils.StLogger;

import java.util.Observer;

/**
 * Facade over ZoomState for gestures and bottom padding; picks a pad or phone policy.
 */
public class ZoomControl {

    private static final StLogger LOG = StLogger.getLogger("Lib.Client-Zoom", StLogger.LEVEL_DEBUG);

	private final ZoomState state;
	// bottom padding per view id
    private final SparseIntArray paddingBottoms = new SparseIntArray();

	public enum AutoPanMode {
		UP, UNDEFINED, DOWN
	}

	public ZoomControl(boolean isPad) {
        this.state = new ZoomState(new ZoomPolicySelector(this, isPad));
	}

    public ZoomState getState(){
        return state;
    }

	public void setSurfaceSize(int width, int height) {
		state.setSurfaceSize(width, height);
	}

    public void setVideoSize(int width, int height){
        state.setVideoSize(width, height);
    }

    public void setZoomEnabled(boolean enabled){
        state.setZoomEnabled(enabled);
    }

    public void setZoomPolicyFactory(ZoomState.ZoomPolicyFactory policy){
        state.setPolicyFactory(policy);
    }

    public ZoomState.ZoomPolicyFactory getZoomPolicyFactory(){
        return state.getPolicyFactory();
    }

	/**
	 * Pinch & Zoom entry point
	 * override previous zoom setup, store and calculate differences between previous and current zoom
	 *
	 * @param scale new absolute zoom factor
	 * @param focusX
	 * @param focusY
	 */
	public void zoom(float scale, float focusX, float focusY) {

        if(!state.isZoomEnabled()){
            if(LOG.isWarnEnabled()) LOG.warn("ZoomControl::zoom zooming support disabled");
            return;
        }

        if(LOG.isDebugEnabled()) LOG.debug("ZoomControl::zoom f:" + scale + " x:" + focusX + " y:" + focusY);

		float oldZoom = state.getZoom();

        // Suppresses the notify; notifyIfChanged at the end sends a single update for zoom and
        // offset together.
        float zoom = state.setZoom(scale, false);

		// Relative change, e.g. 2 to 3 gives 0.5; oldZoom is at least minZoom, so it is nonzero
		// while minZoom is positive.
		float scaleDelta = (zoom - oldZoom) / oldZoom;

		// Shifts the offset so the focus point stays put: at focus 100, offset 0 and delta 0.5 the
		// offset moves by 50 to -50.
		float offsetX = (focusX - state.getOffsetX()) * scaleDelta;
		float offsetY = (focusY - state.getOffsetY()) * scaleDelta;

		if (LOG.isDebugEnabled())
			LOG.debug("ZoomControl::zoom oldZoom:" +  oldZoom + " newZoom:" + zoom);
		if (LOG.isDebugEnabled())
			LOG.debug("ZoomControl::zoom scale:" + scaleDelta + " dx:" + offsetX + " dy:" + offsetY);

		if (offsetX != 0 || offsetY != 0) {
			int x = state.getOffsetX() - (int) offsetX;
			int y = state.getOffsetY() - (int) offsetY;
            state.setOffset(x, y, false);
		}

        state.notifyIfChanged();
	}

	/**
	 * Panning and Dragging entry point
	 * override previous zoom setup, store and calculate coordinate difference between pointer
	 * previous vs. current position
	 *
	 * @param dx delta panning in X axis
	 * @param dy delta panning in Y axis
	 */
	public void pan(float dx, float dy) {

		if (LOG.isDebugEnabled())
			LOG.debug("ZoomControl::pan dx:" + dx + " dy:" + dy);

		if (dx != 0 || dy != 0) {

            int x = state.getOffsetX() - (int) dx;
            int y = state.getOffsetY() - (int) dy;

            // Clamped and notified at once, unlike zoom.
            state.setOffset(x, y, true);
		}
	}

	/**
	 * store the bottom padding of a view and apply the sum of all stored bottom paddings
	 *
	 * @param view
	 * @param bottom
	 * @param mode
	 */
	public void setPaddingBottom(int view, int bottom, AutoPanMode mode) {
        if (LOG.isDebugEnabled()) LOG.debug("ZoomControl::setPaddingBottom viewId:" + view + " bottom:" + bottom + " mode:" + mode);
		int totalBottom = 0;

		paddingBottoms.put(view, bottom);

		// Sums the padding of every view, e.g. 40 and 60 give 100.
		for (int i = 0; i < paddingBottoms.size(); ++i) {
			totalBottom += paddingBottoms.get(paddingBottoms.keyAt(i));
		}

        state.setPadding(totalBottom, mode);
	}

    public void refresh(){
        state.applyPolicy();
    }

    public int getPaddingTop(){
        return state.getPaddingTop();
    }

    public int getPaddingBottom(){
        return state.getPaddingBottom();
    }

    public int getPaddingLeft(){
        return state.getPaddingLeft();
    }

    public int getPaddingRight(){
        return state.getPaddingRight();
    }
	/**
	 * Override all other observers
	 *
	 * @param observer
	 */
	public void setObserver(Observer observer) {
        // Removes all observers, including ones added elsewhere, before adding this one.
        state.deleteObservers();
        state.addObserver(observer);
	}

	public void addObserver(Observer observer) {
		state.addObserver(observer);
	}

	public void removeObserver(Observer observer) {
        state.deleteObserver(observer);
	}

}
