package com.galsario.remote.zoom;

import com.galsario.remote.utils.StLogger;

public class PadZoomPolicy implements ZoomState.ZoomPolicy {

    private static final StLogger LOG = StLogger.getLogger("lib.Client.Zoom", StLogger.LEVEL_DEBUG);
    /**
     * Apply zoom policy
     * <ol>
     * <li>calculate zoom ratio by surface view / video screen size</li>
     * <li>zoomMinimum = minimum of width or height ratio</li>
     * <li>zoom = minimum of width or height ratio, video centered</li>
     * </ol>
     * @param state
     * @param surfaceWidth
     * @param surfaceHeight
     * @param videoWidth
     * @param videoHeight
     */
    @Override
    public void apply(ZoomState state, int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight){

        // A zero video size gives infinite or NaN ratios; float division does not throw, so the
        // catch does not fire.
        float zoomWidth = (float) surfaceWidth / (float) videoWidth;
        float zoomHeight = (float) surfaceHeight / (float) videoHeight;

        try {
            float zoomMinimum = Math.min(zoomWidth, zoomHeight);
            // Fit inside the surface, e.g. surface 2000x1200 and video 1000x1000 give 1.2, with
            // px=(2000-1200)/2=400, py=0.
            float zoom = Math.min(zoomWidth, zoomHeight);

            int px = (int) (surfaceWidth - videoWidth * zoom) / 2;
            int py = (int) (surfaceHeight - videoHeight * zoom) / 2;

            if (LOG.isDebugEnabled())
                LOG.debug("ZoomPolicyPad::apply zoomX:" + zoomWidth
                        + " zoomY:" + zoomHeight
                        + " zoom:" + zoom
                        + " zoomMin:" + zoomMinimum
                        + " offsetLeft:" + px
                        + " offsetTop:" + py);

            // Set before setZoom so the new zoom is floored against the new minimum.
            state.setMinZoom(zoomMinimum);
            //force to notify all observers
            state.setZoom(zoom, true);
            state.setOffset(px, py, true);

        }catch(Exception ex){
            if(LOG.isErrorEnabled())
                LOG.error("ZoomPolicyPad::apply " +  ex.toString());
        }
    }
}
