/*
 * Owns the on-screen cursor image: it positions the image inside the parent view, swaps between
 * the built-in arrow bitmap and bitmaps received over the data channel, and fades it in and out.
 * setDataReceiver registers a CursorDataHandler under headerKey. That handler decodes incoming
 * images, posts them back through the shared Handler and writes offsetX and offsetY, which moveTo
 * subtracts so the hotspot, not the image corner, lands on the target point. release unregisters
 * that handler.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.session.receiver.DataMessageReceiver;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.zoom.ZoomControl;

public class TrackpadCursor {	
	public static final int DELAY_MS=5000;
	/**
	 * The number of leading bytes CursorDataHandler skips in each payload before decoding the
	 * image.
	 */
	public static final int HEADER_SIZE=72;
	
	private DataMessageReceiver dataReceiver;	//bean receiver
	
	final StLogger logger= StLogger.getLogger("Lib.Client-Trackpad", StLogger.LEVEL_DEBUG);

	final Context context;
		
	private Trackpad trackpad;
	private ZoomControl zoomControl;		

	ImageView cursorImage;
	/**
	 * Hotspot offset in pixels, subtracted from the target point in moveTo. show resets it to 1
	 * for the built-in arrow, and CursorDataHandler sets it from each received image.
	 */
	int offsetX = 1;
	int offsetY = 1;
	
	private int surfaceWidth, surfaceHeight;
	
	/**
	 * Created on the constructing thread, so posted image updates run on that thread's looper;
	 * build this object on the UI thread.
	 */
	final Handler handler = new Handler();
	private final View parentView;
	
	/**
	 * The key under which the cursor data handler is added and later removed; both calls use this
	 * same string.
	 */
	private final String headerKey = SessionDataBean.getHeaderString(0, 255);
		
	public TrackpadCursor(Context context, View parentView, Trackpad trackpad) {		
		this.context = context;
		this.parentView = parentView;
		
		this.trackpad = trackpad;
		this.zoomControl = trackpad.getZoomControl();
		
		// Read at construction, these can be 0 if the parent has not been laid out yet; moveTo
		// reads them again on every call.
		surfaceWidth = this.parentView.getWidth();	    	
		surfaceHeight = this.parentView.getHeight();	    	
    	    	    		    	
    	cursorImage = (ImageView) parentView.findViewById(ViewIds.trackpad_cursor_image);
		
		if(logger.isVerboseEnabled()) {
			logger.verbose("TrackpadCursor::constructor "
					+ "mSurfaceWidth:"+surfaceWidth+" "
					+ "mSurfaceHeight:"+surfaceHeight);
		}
	}
	
	public void setSurfaceSize(int width, int height) {
		if(logger.isVerboseEnabled()) {
			logger.verbose("TrackpadCursor::setSurfaceSize "
					+ "width:"+width+" "
					+ "height:"+height);
		}
		
		surfaceWidth = width;
		surfaceHeight = height;
	}
	
	/**
	 * Places the image with margins so its hotspot sits at (x, y) in the parent. Near the right or
	 * bottom edge the far margin goes negative by the overrun: with a usable width of 1000, an
	 * image 32 wide and x = 980, r = 1000 - 32 - 980 = -12. A usable size of 0 or less skips that
	 * adjustment.
	 */
	public void moveTo(int x, int y) {
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		surfaceWidth = parentView.getWidth();
		surfaceHeight = parentView.getHeight();
				
		// The usable area is the parent size minus the zoom control's padding on both sides.
		final int l = surfaceWidth - zoomControl.getPaddingLeft() - zoomControl.getPaddingRight();
		final int t = surfaceHeight - zoomControl.getPaddingBottom() - zoomControl.getPaddingTop();
		final int w = cursorImage.getWidth();
		final int h = cursorImage.getHeight();
		
		int r=0, b=0;
		if(l>0 && x >= l-w) {
			r = l - w -x;
		}
		
		if(t>0 && y >= t-h) {
			b = t - h - y;
		}
		
		//shift the image by the cursor hotspot
		lp.setMargins(x - offsetX, y - offsetY, r, b);		
		
		cursorImage.setLayoutParams(lp);
	}
	
	public void show() {		
		if(logger.isVerboseEnabled()) logger.verbose("TrackpadCursor::show");
		
		// Releases any received bitmap before the default arrow replaces it.
		clearImage();
		
		offsetX = 1;
		offsetY = 1;
			
		Bitmap cursor = BitmapFactory.decodeResource(context.getResources(), DrawableIds.cursor);
		BitmapDrawable cursorDrawable = new BitmapDrawable(context.getResources(), cursor);
		
		cursorImage.setImageDrawable(cursorDrawable);
		
		Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		
		// Fades in only when the view is not already shown, so repeated calls do not restart the
		// animation.
		if(cursorImage.isShown() == false) {
			cursorImage.startAnimation(fadeIn);
			cursorImage.setVisibility(View.VISIBLE);			
		}
	}
		
	public void hide() {
		if(logger.isVerboseEnabled()) logger.verbose("TrackpadCursor::hide");
		
		Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		
		if(cursorImage.isShown()) {
			cursorImage.startAnimation(fadeOut);
			cursorImage.setVisibility(View.GONE);			
		}		
		
		clearImage();
	}
		
	/**
	 * Recycles the current bitmap and empties the view. Exceptions, including a drawable that is
	 * not a BitmapDrawable, are swallowed, so the view is still cleared.
	 */
	final void clearImage() {
		//release the old image
		try {
			BitmapDrawable drawable = (BitmapDrawable) cursorImage.getDrawable();
			if(drawable != null) {
				drawable.setCallback(null);	//unbind
				drawable.getBitmap().recycle();
			}
			
		} catch (Exception e) {
		}
		
		cursorImage.setImageBitmap(null);	//clear it
	}
	
	public void reset() {
		if(logger.isVerboseEnabled()) logger.verbose("TrackpadCursor::reset");
				
		//hide then show it so that the old bitmap drawable is released
		hide();
		
		//move it to the center
		moveTo(surfaceWidth/2, surfaceHeight/2);		
		
		show();		
	}
	
	/**
	 * Converts using the display density: at density 2.0, 5 dp gives 10.0.
	 */
	float dpToPx(int dp) {		
		float scale = context.getResources().getDisplayMetrics().density; 
		return scale * dp;
	}
	
	///////////////////
	//Bean Messaging //
	///////////////////
	public void setDataReceiver(DataMessageReceiver receiver) {		
		dataReceiver = receiver;
		// Each call adds a new handler, and only the latest receiver is kept for unregistering.
		dataReceiver.addHandler(headerKey, new CursorDataHandler(this));		
	}
	
	private void unregisterHandler() {
		if(dataReceiver != null) {
			dataReceiver.removeHandler(headerKey);			
		}
	}
	
	/**
	 * Unregisters the data handler; does nothing if setDataReceiver was never called.
	 */
	public void release() {		
		unregisterHandler();
	}
}
