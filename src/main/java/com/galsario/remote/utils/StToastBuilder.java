/*
 * Shows short centred toasts holding either an icon or a text message. It reuses one Toast and
 * swaps in one of two pre-built containers per show call. Set methods only change a view's
 * content, while show methods also choose a background, attach the container and display it.
 */
package com.galsario.remote.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class StToastBuilder {
	private final Toast toast;
	private final RelativeLayout imageContainer;
	private final RelativeLayout textContainer;	

	private ImageView iconView;
	private TextView messageView;	

	public StToastBuilder(Context context) {
		// One params object centres both the icon and the text in their own container.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		imageContainer = new RelativeLayout(context);
		textContainer = new RelativeLayout(context);
		
		toast = new Toast(context);
		// Gravity centres the toast horizontally with zero x and y offsets.
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		
		iconView = new ImageView(context);
		imageContainer.addView(iconView, layoutParams);
		
		messageView = new TextView(context);
		textContainer.addView(messageView, layoutParams);
		
		// default setting
		messageView.setTextColor(Color.WHITE);
		// The single-argument setTextSize is in scaled pixels.
		messageView.setTextSize(32.0f);
	}

	public void showIcon(int imageResourceId) {
		showIcon(imageResourceId, 0);
	}

	public void showIcon(int imageResourceId, int backgroundResourceId) {
		iconView.setImageResource(imageResourceId);
		
		// Only a positive resource id gives the container that background. 0 shows the view in
		// its container with no background.
		imageContainer.setBackgroundResource(backgroundResourceId > 0 ? backgroundResourceId : 0);
		toast.setView(imageContainer);
		
		toast.show();
	}

	public void showMessage(String message) {
		showMessage(message, 0);
	}

	public void showMessage(int messageResourceId) {		
		showMessage(messageResourceId, 0);
	}
	
	public void showMessage(String message, int backgroundResourceId) {
		messageView.setText(message);
		
		// Negative ids are also turned into 0, so they clear the background rather than being
		// passed through.
		textContainer.setBackgroundResource(backgroundResourceId > 0 ? backgroundResourceId : 0);
		toast.setView(textContainer);
		
		toast.show();
	}

	public void showMessage(int messageResourceId, int backgroundResourceId) {
		messageView.setText(messageResourceId);
		
		textContainer.setBackgroundResource(backgroundResourceId > 0 ? backgroundResourceId : 0);
		toast.setView(textContainer);
		
		toast.show();
	}
	
	/**
	 * Changes the icon without showing it; the change appears the next time the image container is
	 * shown.
	 */
	public void setIcon(int imageResourceId) {
		iconView.setImageResource(imageResourceId);
	}
	
	public void setMessage(String string) {
		messageView.setText(string);
	}
}
