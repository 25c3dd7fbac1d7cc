/*
 * Controls the browser title bar: a URL field plus close, share, join and overflow icons above a
 * WebView. The close icon's click handling and image come from the current TitleBarState, which
 * setMode and switchState replace and apply at once. Focusing the URL field starts editing: the
 * other icons are hidden and the delete image is shown. Losing focus restores the icons, hides the
 * keyboard and re-applies the state, and each change is reported to the handler. Submitting the
 * field loads the URL and switches to the loading state.
 */
package com.galsario.cobrowser;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;

public class TitleBarController {
	/**
	 * These are the modes setMode accepts; any other value leaves the state unchanged.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_LOADING = 1;
	public static final int MODE_EDITING = 2;

	static final StLogger LOG = StLogger.getLogger("ST-WebView", StLogger.LEVEL_DEBUG);
	private View titleBackground;
	private EditText urlField;
	private ImageView closeIcon;
	private ImageView shareIcon;
	private ImageView joinIcon;
	private ImageView overflowIcon;
	private Drawable deleteDrawable;
	private Drawable reloadDrawable;

	WebView webView = null;
	private Handler handler = null;
	/**
	 * Tracks focus of the URL field; setEditing only acts when this value changes.
	 */
	private boolean editing;
	/**
	 * Last URL passed to setUrl; restoreUrl writes it back into the field.
	 */
	private String url;
	TitleBarState state;

	public TitleBarController(final Activity activity,
							  final View titleBar,
							  final WebView webView,
							  final Handler handler) {
		titleBackground = titleBar.findViewById(R.id.title_bg);
		urlField = (EditText) titleBar.findViewById(R.id.main_fullbar_edittext);
		closeIcon = (ImageView)titleBar.findViewById(R.id.main_fullbar_close_icon);
		shareIcon = (ImageView)titleBar.findViewById(R.id.main_fullbar_share_icon);
		joinIcon = (ImageView)titleBar.findViewById(R.id.main_fullbar_join_icon);
		overflowIcon = (ImageView)titleBar.findViewById(R.id.main_fullbar_overflow);

		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates to the current state, which setMode sets at the end of the
				// constructor.
				state.onClick(TitleBarController.this);
			}
		});
		urlField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("TitleBarStateContext::onFocusChange EditText focused:" + hasFocus);
				}

				// Gaining or losing focus is the only thing that sets the editing flag.
				setEditing(hasFocus);
				if (!hasFocus) {
					// Hide the soft keyboard.
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
				}
			}
		});

		urlField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String url = v.getText().toString();
				Uri uri = Uri.parse(url);
				if (TextUtils.isEmpty(uri.getScheme())) {
					url = "http://" + url;
				}
				TitleBarController.this.webView.loadUrl(url);

				// Clearing focus ends editing through the focus listener, which re-applies the old
				// state. This happens before the loading state is set, so the loading icon wins.
				v.clearFocus();
				setMode(MODE_LOADING);

				// The URL is stored with any added scheme and written back into the field.
				setUrl(url);
				// Returning true marks the editor action as handled.
				return true;
			}
		});

		this.webView = webView;
		this.handler = handler;
		deleteDrawable = activity.getResources().getDrawable(R.drawable.main_fullbar_delete_selector);
		reloadDrawable = activity.getResources().getDrawable(R.drawable.main_fullbar_reload_selector);
		showDeleteIcon();
		shareIcon.setVisibility(View.VISIBLE);
		joinIcon.setVisibility(View.VISIBLE);
		overflowIcon.setVisibility(View.VISIBLE);

		editing = false;

		// setMode must come last, because applying NormalTitleState needs closeIcon and
		// deleteDrawable to be set above.
		setMode(MODE_NORMAL);
	}

	/**
	 * Re-enables the views that saveState disabled. Only the close and share flags are read back;
	 * the other views get fixed values. A null bundle leaves the bar as it is.
	 */
	public void restoreState(Bundle bundle) {
		if (null != bundle) {
			closeIcon.setEnabled(bundle.getBoolean("mCloseIcon"));
			shareIcon.setEnabled(bundle.getBoolean("mShareIcon"));
			shareIcon.setVisibility(View.VISIBLE);
			joinIcon.setImageLevel(0);
			overflowIcon.setEnabled(true);
			urlField.setEnabled(true);
			urlField.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the close, share and join enabled flags, then disables and hides the bar's controls.
	 * With a null outState the flags go into a local Bundle and only the view changes remain.
	 */
	public void saveState(Bundle outState) {
		Bundle bundle = outState;
		if (null == bundle) {
			bundle = new Bundle();
		}
		bundle.putBoolean("mCloseIcon", closeIcon.isEnabled());
		bundle.putBoolean("mShareIcon", shareIcon.isEnabled());
		bundle.putBoolean("mJoinIcon", joinIcon.isEnabled());

		closeIcon.setEnabled(false);
		shareIcon.setEnabled(false);
		shareIcon.setVisibility(View.GONE);
		// The join icon's image level switches between its images; restoreState sets it back to 0.
		joinIcon.setImageLevel(1);
		overflowIcon.setEnabled(false);
		urlField.setEnabled(false);
		urlField.setVisibility(View.INVISIBLE);
	}

	public void setUrl(String url) {
		this.url = url;
		urlField.setText(url);
	}

	/**
	 * Acts only on a real change, so each flip of editing sends exactly one message 6.
	 */
	private void setEditing(boolean editing) {
		if (this.editing != editing) {
			this.editing = editing;
			if (this.editing) {
				shareIcon.setVisibility(View.GONE);
				joinIcon.setVisibility(View.GONE);
				overflowIcon.setVisibility(View.GONE);
				showDeleteIcon();
			} else {
				shareIcon.setVisibility(View.VISIBLE);
				joinIcon.setVisibility(View.VISIBLE);
				overflowIcon.setVisibility(View.VISIBLE);
				// Leaving edit mode re-applies the current state, so the close icon shows that
				// state's image instead of delete.
				state.apply(this);
			}
			// Message 6 tells the handler whether the URL field is being edited.
			Message msg = handler.obtainMessage(6, this.editing ? 1 : 0, 0);
			handler.sendMessage(msg);
		}
	}

	final boolean isEditing() {
		return editing;
	}

	/**
	 * The comparison is by reference, against the drawable loaded in the constructor.
	 */
	final void showDeleteIcon() {
		if (closeIcon.getDrawable() != deleteDrawable) {
			closeIcon.setImageDrawable(deleteDrawable);
		}
	}

	final void showCloseIcon() {
		if (closeIcon.getDrawable() != deleteDrawable) {
			closeIcon.setImageDrawable(deleteDrawable);
		}
	}

	final void showReloadIcon() {
		if (closeIcon.getDrawable() != reloadDrawable) {
			closeIcon.setImageDrawable(reloadDrawable);
		}
	}

	final void stopLoading() {
		webView.stopLoading();
	}

	final void reloadPage() {
		webView.reload();
	}

	/**
	 * reset in TitleBarState uses this to empty the field; the stored url keeps its value.
	 */
	final void clearUrl() {
		urlField.setText("");
	}

	final void restoreUrl() {
		urlField.setText(this.url);
	}

	/**
	 * The old state gets no exit call; the new one is applied immediately.
	 */
	void switchState(TitleBarState state) {
		this.state = state;
		this.state.apply(this);
	}

	public void setMode(int mode) {
		switch (mode) {
			case MODE_NORMAL:
				switchState(new NormalTitleState(this));
				break;
			case MODE_LOADING:
				switchState(new StopLoadingTitleState(this));
				break;
			case MODE_EDITING:
				switchState(new EditingTitleState(this));
				break;
		}
	}
}
