/*
 * Pages a dialog through a ViewFlipper with swipe gestures, optional next and previous buttons and
 * a row of indicator dots. In DYNAMIC_MODE, subclasses register page layouts with addFlipperPage
 * from addSubContentView, and only the current page is inflated. In STATIC_MODE, the flipper's own
 * children from the layout are the pages. onCreate sets the content view, which runs
 * onContentChanged to find the views, rebuild the page list and create the dots. bind then shows
 * the page at viewIndex, and the switch methods move viewIndex and call switchIndicator, which all
 * of them share.
 */
package com.galsario.remote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.galsario.remote.drawable.AnimationIds;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.StyleIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.StLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class FlipperDialog extends Dialog implements View.OnTouchListener {
	final StLogger logger = StLogger.getLogger("Lib.Client-View", StLogger.LEVEL_DEBUG);

	/**
	 * One dot per page; the index in this list equals the page index.
	 */
	private List<View> indicatorViews = new ArrayList();

	/**
	 * Layout resource ids of the pages in DYNAMIC_MODE, in page order.
	 */
	private List<Integer> pageIds = new ArrayList();

	private View contentView;
	private LinearLayout indicatorLayout;
	private View previousPageView;
	private View nextPageView;
	private ViewFlipper viewFlipper;
	/**
	 * Current page, from 0 to viewCount - 1; viewCount is fixed when the dots are built.
	 */
	private int viewIndex = 0;
	private int viewCount = 0;
	private FlipperMode mode = FlipperMode.DYNAMIC_MODE;

	/**
	 * Fed by onTouch on the content view.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		// Returning true from onDown keeps the detector tracking the gesture, which is needed for
		// onFling to be reported.
		public boolean onDown(MotionEvent e) {
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// For example, down at x=300 and up at x=150 gives 150 > 120 and moves to the next
			// page; down at 150 and up at 300 gives -150 and moves back. Any exception thrown
			// while flipping is caught, and the fling still counts as handled.
			try {
				// a horizontal swipe of more than 120 px flips the page
				if (e1.getX() - e2.getX() > 120.0F) {
					switchNextPage();
				} else if (e1.getX() - e2.getX() < -120.0F) {

					switchPreviousPage();

				}
			} catch (Exception e) {
			}

			return true;
		}
	};

	/**
	 * Shared by the next and previous buttons and routed by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (logger.isDebugEnabled()) {
				logger.debug("FlipperDialog::OnClickListener::onClick");
			}
			if (v.getId() == ViewIds.page_next)
				FlipperDialog.this.switchNextPage();
			else if (v.getId() == ViewIds.page_previous)
				FlipperDialog.this.switchPreviousPage();
		}
	};

	/**
	 * This initializer uses gestureListener, so it must stay below that field; getContext() is
	 * usable because the superclass constructor has already run.
	 */
	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			this.gestureListener);

	private final Animation fadeInAnimation;

	private final Animation fadeOutAnimation;

	private final Animation pushLeftInAnimation;

	private final Animation pushLeftOutAnimation;

	private final Animation pushRightInAnimation;

	private final Animation pushRightOutAnimation;

	public FlipperDialog(Context context) {
		this(context, StyleIds.TransparentDialog);
	}

	/**
	 * All six animations are loaded once here and reused for every flip and button fade.
	 */
	public FlipperDialog(Context context, int theme) {
		super(context, theme);
		this.fadeInAnimation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		this.fadeOutAnimation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);
		this.pushLeftInAnimation = AnimationUtils.loadAnimation(context,
				AnimationIds.push_left_in);
		this.pushLeftOutAnimation = AnimationUtils.loadAnimation(context,
				AnimationIds.push_left_out);
		this.pushRightInAnimation = AnimationUtils.loadAnimation(context,
				AnimationIds.push_right_in);
		this.pushRightOutAnimation = AnimationUtils.loadAnimation(context,
				AnimationIds.push_right_out);
	}

	/**
	 * Must be called before the content view is set, because initIndicatorViews reads the mode to
	 * count the pages.
	 */
	public void setMode(FlipperMode mode) {
		if (this.logger.isDebugEnabled())
			this.logger.debug("FlipperDialog::setMode mode:" + mode);
		this.mode = mode;
	}

	public View getContentView() {
		return this.contentView;
	}

	protected abstract int getLayoutId();

	protected int getFlipperId() {
		return ViewIds.ViewFlipper01;
	}

	protected int getIndicatorId() {
		return ViewIds.page_indicator;
	}

	/**
	 * switchIndicator enables only the current page's dot, so this drawable's enabled state is
	 * what tells it apart from the others.
	 */
	public int getIndicatorDrawableId() {
		return DrawableIds.indicator_black_selector;
	}

	/**
	 * Inflating and setting the content makes the framework call onContentChanged, which rebuilds
	 * the view references, the page ids and the dots. changeOrientation relies on this as well.
	 */
	public void setDefaultContentView() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::setDefaultContentView");
		}
		this.contentView = getLayoutInflater().inflate(getLayoutId(), null);
		this.contentView.setOnTouchListener(this);
		setContentView(this.contentView);
	}

	/**
	 * Margins are in pixels, 2 on each side; initIndicatorViews builds its own equivalent params
	 * and also centers them.
	 */
	public LinearLayout.LayoutParams createIndicatorParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.leftMargin = 2;
		params.rightMargin = 2;
		return params;
	}

	protected void onCreate(Bundle args) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::onCreate");
		}
		// FEATURE_NO_TITLE must be requested before setContentView, so it precedes
		// setDefaultContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setDefaultContentView();

		super.onCreate(args);
	}

	/**
	 * The layout must contain the indicator layout and the flipper, because initIndicatorViews
	 * dereferences them; the next and previous buttons are optional. resetPageIds must come before
	 * initIndicatorViews, since the dynamic page count is taken from pageIds.
	 */
	public void onContentChanged() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::onContentChanged");
		}
		this.indicatorLayout = ((LinearLayout) getContentView()
				.findViewById(getIndicatorId()));
		this.viewFlipper = ((ViewFlipper) getContentView().findViewById(
				getFlipperId()));
		this.nextPageView = getContentView().findViewById(ViewIds.page_next);
		this.previousPageView = getContentView().findViewById(
				ViewIds.page_previous);
		if (this.nextPageView != null) {
			this.nextPageView.setOnClickListener(this.clickListener);
		}
		if (this.previousPageView != null) {
			this.previousPageView.setOnClickListener(this.clickListener);
		}
		resetPageIds();

		initIndicatorViews();

		super.onContentChanged();
	}

	/**
	 * Clearing first keeps a second inflation, such as after changeOrientation, from registering
	 * each page twice.
	 */
	private void resetPageIds() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::addSubContentView");
		}
		this.pageIds.clear();

		addSubContentView();
	}

	/**
	 * Hook in which subclasses call addFlipperPage for each DYNAMIC_MODE page.
	 */
	protected void addSubContentView() {
	}

	private void initIndicatorViews() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::initIndicatorView mMode:"
					+ this.mode);
		}
		this.indicatorViews.clear();
		this.indicatorLayout.removeAllViews();
		// For example, three registered pages in DYNAMIC_MODE, or three flipper children in
		// STATIC_MODE, give viewCount 3 and three dots.
		if (FlipperMode.DYNAMIC_MODE == this.mode)
			this.viewCount = this.pageIds.size();
		else if (FlipperMode.STATIC_MODE == this.mode) {
			this.viewCount = this.viewFlipper.getChildCount();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.leftMargin = 2;
		params.rightMargin = 2;
		params.gravity = Gravity.CENTER;
		for (int i = 0; i < this.viewCount; i++) {
			ImageView imageView = new ImageView(getContext());

			imageView.setImageResource(getIndicatorDrawableId());
			this.indicatorViews.add(imageView);
			this.indicatorLayout.addView(imageView, params);
		}
		// A single page, or none, shows no dots.
		this.indicatorLayout.setVisibility(this.viewCount < 2 ? View.GONE : View.VISIBLE);
		if (this.logger.isDebugEnabled())
			this.logger.debug("FlipperDialog::initIndicatorView mViewCount:"
					+ this.viewCount);
	}

	protected void onBind(Bundle args) {
	}

	/**
	 * Both buttons are hidden first, so the isShown checks in switchIndicator fade in exactly the
	 * ones the current page needs.
	 */
	public void bind(Bundle args) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::bind args:" + args + " mMode:"
					+ this.mode);
		}
		onBind(args);
		if (this.nextPageView != null)
			this.nextPageView.setVisibility(View.INVISIBLE);
		if (this.previousPageView != null)
			this.previousPageView.setVisibility(View.INVISIBLE);
		switch (this.mode) {
		case DYNAMIC_MODE:
			// Only the current page exists as a child: showFlipperPage(0) inflates
			// pageIds[viewIndex] and inserts it at position 0 of the emptied flipper.
			this.viewFlipper.removeAllViews();
			showFlipperPage(0);
			break;
		case STATIC_MODE:
			this.viewFlipper.setDisplayedChild(this.viewIndex);
		}

		switchIndicator(this.viewIndex);
	}

	public void switchIndicator(int id) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::switchIndicator index:" + id
					+ " size:" + this.indicatorViews.size());
		}
		// Every dot is disabled, then the current one is enabled; an out-of-range id is only
		// logged and leaves every dot disabled.
		for (View v : this.indicatorViews) {
			v.setEnabled(false);
		}
		try {
			this.indicatorViews.get(id).setEnabled(true);
		} catch (IndexOutOfBoundsException ex) {
			if (this.logger.isErrorEnabled()) {
				this.logger.error("FlipperDialog::switchIndicator ex:"
						+ ex.toString());
			}
		}
		// Buttons are managed only when both exist. For example, with 3 pages and id 2, previous
		// fades in if hidden and next fades out.
		if ((this.nextPageView != null) && (this.previousPageView != null)) {
			if (id == 0) {
				if (this.previousPageView.isShown()) {
					this.previousPageView.startAnimation(this.fadeOutAnimation);
					this.previousPageView.setVisibility(View.INVISIBLE);
				}
			} else if (!this.previousPageView.isShown()) {
				this.previousPageView.startAnimation(this.fadeInAnimation);
				this.previousPageView.setVisibility(View.VISIBLE);
			}
			if (id == this.indicatorViews.size() - 1) {
				if (this.nextPageView.isShown()) {
					this.nextPageView.startAnimation(this.fadeOutAnimation);
					this.nextPageView.setVisibility(View.INVISIBLE);
				}
			} else if (!this.nextPageView.isShown()) {
				this.nextPageView.startAnimation(this.fadeInAnimation);
				this.nextPageView.setVisibility(View.VISIBLE);
			}
		}

		onPageChanged(id, this.indicatorViews.size());
	}

	public void addFlipperPage(int resId) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::addFlipperPage id:" + resId);
		}
		this.pageIds.add(resId);
	}

	/**
	 * index is the insertion position in the flipper, not the page: the layout always comes from
	 * viewIndex, and -1 appends at the end.
	 */
	protected void showFlipperPage(int index) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::showFlipperPage index:" + index
					+ " mViewIndex:" + this.viewIndex);
		}
		this.viewFlipper.addView(getLayoutInflater().inflate(
				this.pageIds.get(this.viewIndex), null),
				index);
	}

	protected void onPageChanged(int index, int count) {
	}

	protected void switchPreviousPage() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::switchPreviousPage");
		}
		// DYNAMIC trace, with children [A] and A displayed at 0: index - 1 = -1 appends B, giving
		// [A,B]; showPrevious wraps from 0 to child 1 (B), and removeViewAt(0) leaves [B].
		if (this.viewIndex > 0) {
			this.viewIndex -= 1;
			this.viewFlipper.setInAnimation(this.pushRightInAnimation);
			this.viewFlipper.setOutAnimation(this.pushRightOutAnimation);
			if (FlipperMode.DYNAMIC_MODE == this.mode) {
				int index = this.viewFlipper.getDisplayedChild();
				showFlipperPage(index - 1);
				this.viewFlipper.showPrevious();
				this.viewFlipper.removeViewAt(index);
			}
			else if (FlipperMode.STATIC_MODE == this.mode) {
				this.viewFlipper.showPrevious();
			}
			switchIndicator(this.viewIndex);
		}
	}

	protected void switchNextPage() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::switchNextPage");
		}
		// DYNAMIC trace: [A] becomes [A,B], showNext displays B at 1, and removeViewAt(0) leaves
		// [B] with viewIndex already advanced.
		if (this.viewIndex < this.viewCount - 1) {
			this.viewIndex += 1;
			this.viewFlipper.setInAnimation(this.pushLeftInAnimation);
			this.viewFlipper.setOutAnimation(this.pushLeftOutAnimation);
			if (FlipperMode.DYNAMIC_MODE == this.mode) {
				showFlipperPage(-1);
				this.viewFlipper.showNext();
				this.viewFlipper.removeViewAt(0);
			}
			else if (FlipperMode.STATIC_MODE == this.mode) {
				this.viewFlipper.showNext();
			}
			switchIndicator(this.viewIndex);
		}
	}

	/**
	 * Rebuilds the content for the new orientation while keeping viewIndex; the orientation value
	 * itself is only logged.
	 */
	public void changeOrientation(int orientation) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::changeOrientation orientation:"
					+ orientation);
		}
		setDefaultContentView();
	}

	public Bundle onSaveInstanceState() {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::onSaveInstanceState");
		}
		Bundle savedInstanceState = super.onSaveInstanceState();
		savedInstanceState.putInt("mViewIndex", this.viewIndex);
		return savedInstanceState;
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::onRestoreInstanceState");
		}
		// A missing key reads as 0, which returns to the first page.
		this.viewIndex = savedInstanceState.getInt("mViewIndex");
		super.onRestoreInstanceState(savedInstanceState);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

	protected int getViewIndex() {
		return this.viewIndex;
	}

	/**
	 * Clamps to 0..viewCount-1; for example, with viewCount 3, -4 becomes 0 and 5 becomes 2. It
	 * relies on viewCount, so it belongs after the dots have been built.
	 */
	public void setViewIndex(int index) {
		if (index < 0)
			this.viewIndex = 0;
		else if (index >= this.viewCount)
			this.viewIndex = (this.viewCount - 1);
		else
			this.viewIndex = index;
	}

	protected int getViewCount() {
		return this.viewCount;
	}

	public void dismiss() {
		super.dismiss();
		if (this.logger.isDebugEnabled()) {
			this.logger.debug("FlipperDialog::dismiss");
		}
		// The next bind therefore starts again from the first page.
		this.viewIndex = 0;
		// STATIC_MODE pages are the layout's own children, which bind only shows again.
		if (FlipperMode.DYNAMIC_MODE == this.mode)
			this.viewFlipper.removeAllViews();
		// Drops views still running an out animation from the last flip.
		this.viewFlipper.clearDisappearingChildren();
	}

	public static enum FlipperMode {
		STATIC_MODE, DYNAMIC_MODE;
	}
}
