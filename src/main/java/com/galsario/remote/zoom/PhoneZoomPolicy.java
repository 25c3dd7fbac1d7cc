package com.galsario.remote.zoom;

import com.galsario.remote.utils.StLogger;

public class PhoneZoomPolicy implements ZoomState.ZoomPolicy {

	private static final StLogger LOG = StLogger.getLogger("Lib.Client-Zoom", StLogger.LEVEL_DEBUG);

	/**
	 * Apply zoom policy
	 * <ol>
	 * <li>calculate zoom ratio by surface view / video screen size</li>
	 * <li>zoomMinimum = minimum of width or height ratio</li>
	 * <li>zoomMaximum = maximum of width or height ratio</li>
	 * </ol>
	 * @param state
	 * @param surfaceWidth
	 * @param surfaceHeight
	 * @param videoWidth
	 * @param videoHeight
	 */
	@Override
	public void apply(ZoomState state, int surfaceWidth, int surfaceHeight, int videoWidth,
                      int videoHeight){

		float zoomWidth = (float) surfaceWidth / (float) videoWidth;
		float zoomHeight = (float) surfaceHeight / (float) videoHeight;

        try {

            float zoomMinimum = Math.min(zoomWidth, zoomHeight);
            // Fill the surface; px 0 and py place the video's bottom edge at the surface bottom.
            float zoom = Math.max(zoomWidth, zoomHeight);

            int px = 0;
            int py = surfaceHeight - (int) (videoHeight * zoom);

            // With zoom disabled the video shows at 1:1 and centred.
            if(!state.isZoomEnabled()){
                zoom = 1;
                px = (int) (surfaceWidth - videoWidth * zoom) / 2;
                py = (int) (surfaceHeight - videoHeight * zoom) / 2;
            }

            // A landscape surface always fits and centres, overriding the disabled-zoom case.
            if(surfaceWidth > surfaceHeight){
                zoom = Math.min(zoomWidth, zoomHeight);
                px = (int) (surfaceWidth - videoWidth * zoom) / 2;
                py = (int) (surfaceHeight - videoHeight * zoom) / 2;
            }

            if (LOG.isDebugEnabled())
                LOG.debug("ZoomPolicyPhone::apply zoomX:" + zoomWidth
                        + " zoomY:" + zoomHeight
                        + " zoom:" + zoom
                        + " zoomMin:" + zoomMinimum
                        + " offsetLeft:" + px
                        + " offsetTop:" + py);

            // The fit ratio becomes the floor, so the user cannot zoom out below full view.
            state.setMinZoom(zoomMinimum);
            //force to notify all observers
            state.setZoom(zoom, true);
            state.setOffset(px, py, true);

        }catch(Exception ex){
            if(LOG.isErrorEnabled())
                LOG.error("ZoomPolicyPhone::apply " +  ex.toString());
        }
	}

}
