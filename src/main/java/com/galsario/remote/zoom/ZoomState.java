package com.galsario.remote.zoom;

import android.graphics.PointF;

import com.galsario.remote.utils.StLogger;

import java.util.Observable;

/**
 * Zoom factor, offsets and padding of the video on the surface; observers hear of changes.
 */
public class ZoomState extends Observable {

    public static interface ZoomPolicy {
        public void apply(ZoomState state, int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight);
    }

    public static interface ZoomPolicyFactory {
        public ZoomPolicy getPolicy();
    }

    private final static StLogger LOG = StLogger.getLogger("Lib.Client-Zoom", StLogger.LEVEL_DEBUG);

    private ZoomPolicyFactory policyFactory;
    private boolean zoomEnabled = true;

    private float maxZoom = 10;
    private float minZoom = 1;
    private float zoom = 1;//store latest threshold calculated for current zoom

    private int videoWidth = 0;
    private int videoHeight = 0;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    private int offsetY = 0;
    private int offsetX = 0;

    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;

    public ZoomState(ZoomPolicyFactory policy){
        setPolicyFactory(policy);
    }

    public void applyPolicy(){
        // Throws if no factory was set.
        ZoomPolicy policy = policyFactory.getPolicy();

        policy.apply(this, surfaceWidth, surfaceHeight, videoWidth, videoHeight);

        setChanged();
        notifyObservers();
    }

    public float getZoom(){
        return zoom;
    }

    public void setPolicyFactory(ZoomPolicyFactory policy){
        this.policyFactory = policy;
    }

    public ZoomPolicyFactory getPolicyFactory(){
        return this.policyFactory;
    }
    /**
     * calculate new zoom threshold
     *
     * @param zoom new zoom threshold
     * @param isAutoNotify true if want to notify the observers
     *
     * @return the zoom clamped between min and max zoom
     */
    public float setZoom(float zoom, boolean isAutoNotify){
        float oldZoom = this.zoom;

        // Caps at maxZoom before flooring at minZoom, so minZoom wins if it is above maxZoom.
        this.zoom = Math.min(this.maxZoom, zoom);
        this.zoom = Math.max(this.minZoom, this.zoom);

        if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setZoom z:" + zoom + " isAutoNotify:" + isAutoNotify + " zoom:" + this.zoom + " oz:" + oldZoom);

        if(oldZoom != this.zoom){
            setChanged();

            if(isAutoNotify){
                notifyObservers();
            }
        }

        return this.zoom;
    }

	/**
	 * Entry point to update video size
	 * @param width
	 * @param height
	 */
	public void setVideoSize(int width, int height) {

		if (LOG.isDebugEnabled())
			LOG.debug("ZoomState::setVideoSize width:" + width + " height:" + height);

		this.videoWidth = width;
		this.videoHeight = height;

        applyPolicy();
	}

    /**
	 * Entry point to update surface view size
	 * @param width
	 * @param height
	 */
	public void setSurfaceSize(int width, int height){

	    if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setSurfaceSize width:" + width + " height:" + height);

	    this.surfaceWidth = width;
	    this.surfaceHeight = height;

        applyPolicy();
    }

    /**
     * Clamp the given offset into the padded bounds and store it
     *
     * @param x
     * @param y
     * @param isAutoNotify true if want to notify the observers
     *
     */
    public void setOffset(int x, int y, boolean isAutoNotify){
        if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setOffset left:" + x + " top:" + y + " isAutoNotify:" + isAutoNotify);

        // Scaled video size; the space left over bounds where the offset may go.
        int outerWidth = (int) (videoWidth * zoom);
        int outerHeight = (int) (videoHeight * zoom);

        int innerWidth = surfaceWidth - outerWidth;
        int innerHeight = surfaceHeight - outerHeight;

        if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setOffset boundaryX:" + innerWidth + " boundaryY:" + innerHeight + " zoom:" + zoom);

        // Bounds run from paddingLeft to innerWidth minus paddingRight in either order, so video
        // smaller or larger than the surface both work.
        int offsetMinX = Math.min(0 + paddingLeft, innerWidth - paddingRight);
        int offsetMaxX = Math.max(0 + paddingLeft, innerWidth - paddingRight);

        int offsetMinY = Math.min(0 + paddingTop, innerHeight - paddingBottom);
        int offsetMaxY = Math.max(0 + paddingTop, innerHeight - paddingBottom);

        if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setOffset borderLeft:" + offsetMinX + " borderRight:" + offsetMaxX + " borderTop:" + offsetMinY + " borderBottom:" + offsetMaxY);

        x = x >= offsetMinX ? x : offsetMinX;
        x = x <= offsetMaxX ? x : offsetMaxX;

        y = y >= offsetMinY ? y : offsetMinY;
        y = y <= offsetMaxY ? y : offsetMaxY;

        if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setOffset final left:" + x + " top:" + y);

        if(offsetX != x || offsetY != y){
            offsetX = x;
            offsetY = y;
            setChanged();

            if(isAutoNotify){
                notifyObservers();
            }
        }
    }
    /**
     * Set the bottom padding and auto-pan the vertical offset according to the mode
     *
     * @param padding
     * @param mode UP, DOWN
     */
    public void setPadding(int padding, ZoomControl.AutoPanMode mode){

        if (LOG.isDebugEnabled())
            LOG.debug("ZoomState::setPadding bottom:" + padding + " mode:" + mode);

        // All padding except the bottom is reset to 0.
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = padding;
        paddingLeft = 0;

        int auto_y = offsetY;
        // Gap below the video: surface 1000, offset 100 and scaled height 800 give 100.
        int usedSpace = surfaceHeight - offsetY - (int) (videoHeight * zoom);
        switch( mode ){
        case UP:
            if(usedSpace > 0){
                // With a 150 padding, the UP case in that example lifts the offset to 1000-150-800
                // = 50.
                if( usedSpace < paddingBottom )
                    auto_y = surfaceHeight - paddingBottom - (int) (videoHeight * zoom);
            }else{
                auto_y = auto_y - paddingBottom;
            }
            break;
        case DOWN:
            if(usedSpace > paddingBottom){
                if(offsetY < 0){
                    // DOWN pulls a scrolled-up video back toward 0, never past it.
                    auto_y = Math.min(surfaceHeight - paddingBottom - (int) (videoHeight * zoom),0);
                }
            }
            break;
        case UNDEFINED:
        default:
        }

        setOffset(offsetX, auto_y, true);
    }

	/**
	 * Check if the coordinates are outside the video surface
	 * @param x
	 * @param y
	 *
	 * @return true if it is outside target area
	 */
	public boolean isSurfacePointOutside(float x, float y) {
		// Compares against the unscaled video size, not the surface.
		return x < 0 || x > videoWidth || y < 0 || y > videoHeight;
	}

    /**
     * To verify the converted video coordinate
     *
     * @param x float
     * @param y float
     *
     * @return true if converted point is outside the video
     */
	public boolean isVideoPointOutside(float x, float y) {
        float nx = (x - offsetX) / zoom;
        float ny = (y - offsetY) / zoom;
		return nx < 0 || nx > videoWidth || ny < 0 || ny > videoHeight;
	}

	public PointF toClampedVideoPoint(float x, float y) {
		PointF pt = screenToVideo(x, y);

		if (pt.x < 0) {
			// Clamps to 1 and to size-1, just inside the edge, not to 0.
			pt.x = 1;
		}

		if (pt.x > videoWidth) {
			pt.x = videoWidth - 1;
		}

		if (pt.y < 0) {
			pt.y = 1;
		}

		if (pt.y > videoHeight) {
			pt.y = videoHeight - 1;
		}

		return pt;
	}
    /**
     * Convert from surface view to video coordinate by calculating zoom ratio and x, y offsets
     *
     * @param x
     * @param y
     *
     * @return PointF
     */
	public PointF screenToVideo(float x, float y) {
		// Inverse of videoToScreen; zoom is never below minZoom.
		return new PointF((x - offsetX) / zoom, (y - offsetY) / zoom);
	}
    /**
     * Convert from video to surface view coordinate by calculating zoom ratio and x, y offsets
     *
     * @param x
     * @param y
     *
     * @return PointF
     */
	public PointF videoToScreen(float x, float y) {
		return new PointF(x * zoom + offsetX, y * zoom + offsetY);
	}
    /**
     * @return true if zooming support is enabled
     */
    public boolean isZoomEnabled(){
        return zoomEnabled;
    }
    /**
     * Enable or disable zooming support
     *
     * @param zoomEnabled true if enabling zooming support
     */
    public void setZoomEnabled(boolean zoomEnabled){
        this.zoomEnabled = zoomEnabled;
    }

    public int getOffsetY(){
        return offsetY;
    }

    public int getOffsetX(){
        return offsetX;
    }

    public int getPaddingTop(){
        return paddingTop;
    }

    public int getPaddingRight(){
        return paddingRight;
    }

    public int getPaddingBottom(){
        return paddingBottom;
    }

    public int getPaddingLeft(){
        return paddingLeft;
    }

    public int getVerticalSlack(){
        return surfaceHeight - (int) (videoHeight * zoom) - offsetY;
    }

    public int getHorizontalSlack(){
        return surfaceWidth - (int) (videoWidth * zoom) - offsetX;
    }

    public void setMinZoom(float minZoom){
        this.minZoom = minZoom;
    }

    public void notifyIfChanged(){
        if(hasChanged()){
            notifyObservers();
        }
    }
}
