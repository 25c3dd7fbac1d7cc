/*
 * Turns trackpad gestures into cursor movement over a remote video view. The tap, double-tap, zoom
 * and scroll listeners built in the constructor are handed to a GestureDetector by attachTo and
 * call back into this class through its package fields. moveCursor accelerates each finger delta
 * and clamps the result to both the remote frame size from serverInfo and the local surface. When
 * the cursor nears an edge with more video beyond it, part of the move becomes a pan of the
 * ZoomControl. Every change ends in trackpad.updateOverlayOffset with the new position.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.gesture.GestureDetector.OnDoubleTapListener;
import com.galsario.remote.gesture.GestureDetector.OnTapListener;
import com.galsario.remote.gesture.MultiGestureDetector.OnFingerScrollListener;
import com.galsario.remote.gesture.MultiGestureDetector.OnFingerZoomListener;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.zoom.ZoomControl;
import com.galsario.remote.zoom.ZoomState;

public class TrackpadGestureListener {
	final ServerInfoBean serverInfo;
		
	final StLogger logger = StLogger.getLogger("Lib.Client-Trackpad", StLogger.LEVEL_DEBUG);
	
	/**
	 * Cursor position in surface pixels; the constructor replaces these -1 start values.
	 */
	float cursorX=-1f;
	float cursorY=-1f;
	
	/**
	 * The origin for moveCursor's delta. moveCursor only reads it, and it is package-visible so
	 * other classes here can set it.
	 */
	PointF lastTouch = new PointF(-1f, -1f);
	
	/**
	 * Pixels at the bottom of the surface that moveCursor excludes from the vertical room before
	 * panning.
	 */
	private int mousePanelPadding = 0;
		
	private Handler handler; 
	
	private final DisplayMetrics metrics;
	private int surfaceWidth, surfaceHeight;
	
	Trackpad trackpad;
	ZoomControl zoomControl;
	
	private float sensitivity = 1.0f;
	private float acceleration = 1.0f;
	
	CursorAccelerator accelerator;
		
	private OnTapListener tapListener;	
	/**
	 * The same object as tapListener; attachTo registers it for both tap and tap-move events, and
	 * the double-tap pair works the same way.
	 */
	private OnTapListener tapListenerRef;	
	private OnDoubleTapListener doubleTapListener;	
	private OnDoubleTapListener doubleTapListenerRef;	

	private OnFingerZoomListener zoomListener;	
	private OnFingerScrollListener scrollListener;
	
	public TrackpadGestureListener(Context context, ServerInfoBean serverInfo, Trackpad trackpad) {
		if(logger.isVerboseEnabled()) { 
			logger.verbose("TrackpadOnGestureListener::constructor");
		}
		
		this.serverInfo = serverInfo;
		this.trackpad = trackpad;
		this.zoomControl = trackpad.getZoomControl();
		
		handler = new Handler();
				
		metrics = context.getResources().getDisplayMetrics();
				
		surfaceWidth = metrics.widthPixels;
		surfaceHeight = metrics.heightPixels;
		
		// Starts at the centre of the whole display, using integer division, until setSurfaceSize
		// supplies the real surface size.
		cursorX = surfaceWidth/2;
		cursorY = surfaceHeight/2;
		
		tapListener = new TrackpadTapListener(this);
		tapListenerRef = tapListener;
		doubleTapListener = new TrackpadDoubleTapListener(this);
		doubleTapListenerRef = doubleTapListener;
		
		zoomListener = new TrackpadZoomListener(this);
		scrollListener = new TrackpadScrollListener(this);
		
		accelerator = new CursorAccelerator(context);		
	}
	
	public void setSensitivity(float value) {
		sensitivity = value;
	}
	
	public void setAcceleration(float value) {
		acceleration = value;
	}
	
	public float getCursorX() {
		return cursorX;
	}
	
	public float getCursorY() {
		return cursorY;
	}
	
	public void setMousePanelPadding(int pixelValue) {
		if(logger.isVerboseEnabled()) {
			logger.verbose("TrackpadOnGestureListener::setMousePanelPadding "
					+ "value:"+pixelValue);
		}
		
		mousePanelPadding = pixelValue;
	}
	
	/**
	 * Integer division, so a width of 1081 centres at 540.
	 */
	public void recenterCursor() {
		//move cursor to center
		cursorX = surfaceWidth/2;
		cursorY = surfaceHeight/2;
		
		trackpad.updateOverlayOffset((int)cursorX, (int)cursorY);				
	}
	
	////////////////////////////
	//Touch/Gesture Listeners //
	////////////////////////////
	
	void moveCursor(MotionEvent me) {
				
		//calculate the delta
		float deltaX = me.getX() - lastTouch.x;
		// The delta is measured from whatever point lastTouch holds when this is called; this
		// method does not update it.
		float deltaY = me.getY() - lastTouch.y;
				
		//distance from the screen edge at which the view starts to pan
		float cursorScreenBoundaryX = surfaceWidth/3;
		// Integer division: a 900-pixel-wide surface gives a 300-pixel band.
		float cursorScreenBoundaryY = surfaceHeight/3;
		
		//accelerate
		deltaX = accelerator.accelerate(sensitivity, acceleration, deltaX, true);
		// Sensitivity and acceleration from the setters shape the raw finger delta before any
		// clamping.
		deltaY = accelerator.accelerate(sensitivity, acceleration, deltaY, false);
		
		// The proposed position is mapped into video coordinates and clamped to the remote frame,
		// 0 to width-1 and 0 to height-1, so the cursor cannot pass the picture's edge even when
		// the screen has room.
		ZoomState state = zoomControl.getState();
		//get video coordinates
		PointF p = state.screenToVideo(cursorX+deltaX, cursorY+deltaY);
		
		if (p.x < 0) { p.x = 0; }
		if (p.x >= serverInfo.getWidth()) { p.x = serverInfo.getWidth()-1; }
		if (p.y < 0) { p.y = 0; }
		if (p.y >= serverInfo.getHeight()) {p.y = serverInfo.getHeight()-1; }
			
		//transform back to screen coordinates
		PointF last = state.videoToScreen(p.x, p.y);
				
		// dx and dy are now the move that stays inside the video, and the next checks also keep
		// the cursor within 0 and the surface size.
		float dx = last.x-cursorX;
		float dy = last.y-cursorY;
		
		if (cursorX+dx < 0) { dx = -cursorX; }
		if (cursorX+dx > surfaceWidth) { dx = surfaceWidth - cursorX; }
		if (cursorY+dy < 0) { dy = -cursorY; }
		if (cursorY+dy > surfaceHeight) { dy = surfaceHeight - cursorY; }
				
		//remaining screen distance to the edge in the direction of movement
		float borderDx = (dx < 0) ? (cursorX+dx):(surfaceWidth-cursorX-dx);
		// Vertical room also excludes mousePanelPadding, so panning starts before the cursor
		// reaches that bottom strip.
		float borderDy = (dy < 0) ? (cursorY+dy):(surfaceHeight-mousePanelPadding-cursorY-dy);
		
		p = state.screenToVideo(cursorX+dx, cursorY+dy);
		
		
		// Video pixels left to the video edge in the direction of movement; multiplied by zoom
		// below to give how far the view could still pan on screen.
		float xborder = (dx < 0) ? p.x : serverInfo.getWidth() - p.x; 
		float yborder = (dy < 0) ? p.y : serverInfo.getHeight() - p.y;
		
		float zoom = state.getZoom();
		float panelDx = xborder*zoom;
		float panelDy = yborder*zoom;
		float realPanelDx = 0.0f;
		float realPanelDy = 0.0f;
			
		//pan the view when the cursor is near the edge and the video has more to show
		if ((borderDx < cursorScreenBoundaryX) && ((int)borderDx < (int)panelDx)) {
				
			//calculate offset.
			float offset = Math.min(dx, panelDx-borderDx);
				
			// Example: surfaceWidth 900 (band 300), cursorX 700 and dx 20 give borderDx 180. With
			// 420 video pixels left at zoom 2, panelDx is 840, so offset = min(20, 660) = 20: the
			// cursor stays still and the view pans 20 instead.
			dx -= offset;
					
			realPanelDx = offset;
		}
		
		// The same split applies vertically, with the bottom room reduced by the padding.
		if ((borderDy < cursorScreenBoundaryY) && ((int)borderDy < (int)panelDy)) {
			//calculate offset.
			float offset = Math.min(dy, panelDy-borderDy);
				
			dy -= offset;
				
			realPanelDy = offset;
		}
		
		// pan is called only when some part of the move was turned into panning.
		if (realPanelDx != 0 || realPanelDy != 0) {
			zoomControl.pan(realPanelDx, realPanelDy);
		}

		cursorX += dx;
		cursorY += dy;
		
		// The position is truncated to int for the overlay.
		trackpad.updateOverlayOffset((int)cursorX, (int)cursorY);				
	}
	
	public void setSurfaceSize(int width, int height) {
		if(logger.isVerboseEnabled()) {
			logger.verbose("TrackpadOnGestureListener::setSurfaceSize "
					+ "width:"+width+" "
					+ "height:"+height);
		}
		
		surfaceWidth = width;
		surfaceHeight = height;		
		
		// Recentering is posted rather than called, so it runs after the current message, with the
		// new size already stored.
		handler.post(new RecenterCursorRunnable(this));		
	}
	
	public OnDoubleTapListener getDoubleTapListener() {		
		return doubleTapListener;
	}
	
	/**
	 * Events reach this class only after this call; the four tap callbacks and the zoom and scroll
	 * listeners are all set at once.
	 */
	public void attachTo(GestureDetector detector) {
		detector.setOnTapListener(tapListener);
		detector.setOnTapMoveListener(tapListenerRef);
		
		detector.setOnDoubleTapListener(doubleTapListener);
		detector.setOnDoubleTapMoveListener(doubleTapListenerRef);
		
		detector.setOnFingerZoomListener(zoomListener);		
		detector.setOnFingerScrollListener(scrollListener);
	}
}
